/* Stand-in for the meeting SDK's avatar view: shows the image file, else the resource, else a disc with the name's
 * first letter. */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrozo.videobox.util.NameAvatarDrawable;
import com.belrozo.videobox.util.PathAvatarDrawable;

public class AvatarView extends AppCompatImageView {
    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(AvatarParamsBuilder params) {
        if (params == null) {
            setImageDrawable(null);
            return;
        }
        if (!TextUtils.isEmpty(params.path)) {
            PathAvatarDrawable drawable = new PathAvatarDrawable(params.path);
            if (drawable.isValid()) {
                setImageDrawable(drawable);
                return;
            }
        }
        if (params.resId != 0) {
            setImageResource(params.resId);
        } else {
            setImageDrawable(new NameAvatarDrawable(params.name, null));
        }
    }

    public static class AvatarParamsBuilder {
        private String name;
        private String path;
        private int resId;

        public AvatarParamsBuilder setName(String name, String id) {
            this.name = name;
            return this;
        }

        public AvatarParamsBuilder setResource(int resId, String id) {
            this.resId = resId;
            return this;
        }

        public AvatarParamsBuilder setPath(String path) {
            this.path = path;
            return this;
        }
    }
}
