// Stand-in for ShowHidePasswordEditText (com.scottyab), which no registry serves: a password
// EditText; a long press shows or hides the typed text.
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ShowHidePasswordEditText extends AppCompatEditText {

    public ShowHidePasswordEditText(Context context) {
        this(context, null);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Here a long press toggles visibility and no eye icon is drawn, unlike the library, where
        // a tap on its icon toggles it.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
                boolean hidden = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                setInputType((getInputType() & InputType.TYPE_MASK_CLASS)
                        | (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                setSelection(length());
                return true;
            }
        });
    }
}
