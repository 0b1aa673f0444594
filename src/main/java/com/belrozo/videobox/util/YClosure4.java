package com.belrozo.videobox.util;

import com.belrozo.videobox.view.ZMGifView;

final class YClosure4 implements ImageLoadListener {
    final ImageLoader imageLoader;
    final ZMGifView val$view;
    final ImageLoadListener val$l;

    YClosure4(ImageLoader imageLoader, ZMGifView zMGifView, ImageLoadListener imageLoadListener) {
        this.imageLoader = imageLoader;
        this.val$view = zMGifView;
        this.val$l = imageLoadListener;
    }

    @Override
    public final void onLoadSuccess(String str) {
        if (this.val$view.getVisibility() != 0) {
            this.val$view.setVisibility(0);
        }
        ImageLoader.access$139000(this.imageLoader, str);
        if (this.val$l != null) {
            this.val$l.onLoadSuccess(str);
        }
    }

    @Override
    public final void onLoadFailed(String str, GifException gifException) {
        if (this.val$l != null) {
            this.val$l.onLoadFailed(str, gifException);
        }
    }
}
