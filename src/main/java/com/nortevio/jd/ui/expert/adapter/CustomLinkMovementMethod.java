/*
 * Handles touches on a TextView's text. A press on a ClickableSpan selects that span's text and a
 * release on it runs the span's click; both are consumed. Any other press or release clears the
 * selection and returns false, so the event is not taken.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens only links that are touched; any other touch on the text is not consumed, so the row
 * under the text still gets its click.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod instance;

    /**
     * Built lazily on the first call and shared by every caller after that.
     */
    public static CustomLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Moves the touch from view coordinates into layout coordinates by removing padding
            // and adding scroll. For example, x=50 with 16px left padding and scrollX 0 lands at
            // layout x=34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // A zero-length range finds the spans that cover that character. Only the first span
            // found is used.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                return true;
            }
            // A press or release outside every link drops any earlier link selection, so a link
            // pressed but released elsewhere stays unhighlighted.
            Selection.removeSelection(buffer);
        }
        return false;
    }
}
