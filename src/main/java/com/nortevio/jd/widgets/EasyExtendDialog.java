/*
 * Builds a pop-up from a Dialog whose content is a FrameLayout holding the caller's layout on a
 * rounded coloured background. The setters only record settings and return this for chaining,
 * except setTouchOutsideDismiss, which goes straight to the dialog. show() must come last: it
 * reads width mode, dim amount, gravity and margin, measures the container, and positions the
 * window against the attached view's on-screen location.
 */
package com.nortevio.jd.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A pop-up menu shown next to a view: the given layout on a rounded background of the chosen
 * colour, over a tinted screen. Each child of the layout is a menu item; a click goes to the
 * listener, and the pop-up closes when the listener returns true.
 */
public class EasyExtendDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    private final Context context;
    private final Dialog dialog;
    private final FrameLayout container;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    /**
     * Only its alpha byte is used, as the dim amount; with the default of 0 nothing is dimmed.
     */
    private int outsideColor = 0x00000000;
    private int marginDp;

    public EasyExtendDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        // The default background is opaque dark grey with 4 dp corners; a later setBackgroundColor
        // replaces the whole drawable.
        setBackgroundColor(0xff333333);
    }

    public interface OnItemClickListener {
        boolean onItemClick(View item);
    }

    public EasyExtendDialog setOneLevelLayoutWithClickListener(ViewGroup layout, final OnItemClickListener listener) {
        // Only direct children get click listeners; views nested deeper inside them do not.
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setOnClickListener(item -> {
                // A listener returning false leaves the pop-up open, for example for an item that
                // toggles in place.
                if (listener.onItemClick(item)) {
                    dialog.dismiss();
                }
            });
        }
        // Clearing first lets a second call replace the layout instead of stacking both.
        container.removeAllViews();
        container.addView(layout);
        return this;
    }

    public EasyExtendDialog setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(4));
        container.setBackground(background);
        return this;
    }

    public EasyExtendDialog setLocationByAttachedView(View view) {
        attachedView = view;
        return this;
    }

    /** GRAVITY_BOTTOM (1) below the attached view, GRAVITY_TOP (0) above it. */
    public EasyExtendDialog setGravity(int gravity) {
        // Any value other than GRAVITY_TOP is treated as below.
        this.gravity = gravity;
        return this;
    }

    public EasyExtendDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    /** True: as wide as the screen; false: as wide as the layout. */
    public EasyExtendDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    /** The tint over the rest of the screen, and the gap in dp between pop-up and view. */
    public EasyExtendDialog setOutsideColorAndTrans(int color, int marginDp) {
        this.outsideColor = color;
        this.marginDp = marginDp;
        return this;
    }

    public EasyExtendDialog show() {
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the container's rounded background as the
            // only visible frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, 0x80000000 gives 128/255, about 0.5; the RGB part is ignored because
            // the dim layer is always black.
            params.dimAmount = (outsideColor >>> 24) / 255f;
            params.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (attachedView != null) {
                int[] location = new int[2];
                attachedView.getLocationOnScreen(location);
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                // Measured here because placing the pop-up above the view needs its height before
                // the window is laid out.
                container.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, matchParent ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                params.gravity = Gravity.TOP | Gravity.END;
                // x counts from the right edge because gravity is END: with a screen 1080 px wide
                // and a view at x 900 that is 100 px wide, x is 80, so the pop-up's right edge
                // lines up with the view's right edge.
                params.x = Math.max(0, screenWidth - location[0] - attachedView.getWidth());
                // Above the view, y is clamped at 0 so a tall pop-up is not pushed off the top of
                // the screen.
                params.y = gravity == GRAVITY_TOP
                        ? Math.max(0, location[1] - container.getMeasuredHeight() - dp(marginDp))
                        : location[1] + attachedView.getHeight() + dp(marginDp);
            }
            window.setAttributes(params);
        }
        dialog.show();
        return this;
    }

    private int dp(int value) {
        // The result is truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
