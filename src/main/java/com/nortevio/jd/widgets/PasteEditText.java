/*
 * Adds nothing to EditText; its three constructors pass straight through, so it can be inflated
 * from XML with or without a style attribute.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat input field.
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
