/*
 * Stand-in for OtpView (com.mukesh), which no registry serves: a one-line text field that takes at
 * most as many characters as it has item boxes (setItemCount); the typed text is the answer.
 */
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setItemCount(int count) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        setEms(Math.max(count, 1));
    }
}
