package com.dorlarel.dorlarel.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Holds one field whose hint changes with the form (zip code or postal code). The field stays a
 * direct child, so the form's error mark, two levels up, is found.
 */
public class DorlaRelTextInputLayout extends FrameLayout {

    public DorlaRelTextInputLayout(Context context) {
        super(context);
    }

    public DorlaRelTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DorlaRelTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHint(CharSequence hint) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setHint(hint);
            }
        }
    }
}
