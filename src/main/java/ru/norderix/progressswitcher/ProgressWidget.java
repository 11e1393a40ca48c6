/*
 * Decides which of four overlapping layers is visible inside one FrameLayout. The constructor only
 * resolves layout ids. The state views are built once by ensureStateViews, which is called from
 * onFinishInflate and again at the start of every public method, so a widget created in code also
 * gets them on first use. That step records the children present at that moment as content and
 * then appends the three state views above them. After that, apply sets visibility for all layers
 * from the state code.
 */
package ru.norderix.progressswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches between four states: content (the children given in the layout), progress, empty and
 * error. The state views come from the layouts named by the attributes progressViewLayout,
 * emptyViewLayout and errorViewLayout, else from the app's ps_progress_view, ps_empty_view and
 * ps_error_view, else are built here. They are inflated with the widget, so views inside them can
 * be looked up from the screen's root. A new widget shows progress.
 */
public class ProgressWidget extends FrameLayout {
    /**
     * Only apply writes these codes into state, and the is...Displayed queries read them back.
     */
    private static final int CONTENT = 0, PROGRESS = 1, EMPTY = 2, ERROR = 3;

    /**
     * Captured once; a child added after the state views exist is not in this list, so state
     * changes never hide it.
     */
    private final List<View> contentViews = new ArrayList<>();
    private View progressView;
    private View emptyView;
    private View errorView;
    private int progressLayout, emptyLayout, errorLayout;
    /**
     * Starts at PROGRESS, so the apply at the end of ensureStateViews shows the progress view
     * without a fade.
     */
    private int state = PROGRESS;

    public ProgressWidget(Context context) {
        this(context, null);
    }

    public ProgressWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressLayout = layoutAttr(attrs, "progressViewLayout", "ps_progress_view");
        emptyLayout = layoutAttr(attrs, "emptyViewLayout", "ps_empty_view");
        errorLayout = layoutAttr(attrs, "errorViewLayout", "ps_error_view");
    }

    /**
     * Matches the attribute by its bare name, whatever its namespace. The first match holding a
     * resource reference wins. Otherwise it falls back to the layout named defaultName in the app
     * package, and getIdentifier gives 0 when there is none, which makes ensureStateViews build a
     * plain view instead.
     */
    private int layoutAttr(AttributeSet attrs, String attr, String defaultName) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attr.equals(attrs.getAttributeName(i))) {
                    // A literal value rather than a reference reads as 0 here, so the search goes
                    // on and may end at the default name.
                    int id = attrs.getAttributeResourceValue(i, 0);
                    if (id != 0) {
                        return id;
                    }
                }
            }
        }
        return getResources().getIdentifier(defaultName, "layout", getContext().getPackageName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so they become the content views.
        ensureStateViews();
    }

    private void ensureStateViews() {
        // A non-null progressView marks the views as built; without this guard, each call would
        // add the children to contentViews again and add the state views again.
        if (progressView != null) {
            return;
        }
        // Must come before the addView calls below, or the state views would be counted as
        // content.
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (progressLayout != 0) {
            // Inflating with this as the parent but not attached yields FrameLayout layout params
            // from the layout's root; the view is added explicitly further down.
            progressView = inflater.inflate(progressLayout, this, false);
        } else {
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(new ProgressBar(getContext()), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            progressView = frame;
        }
        emptyView = emptyLayout != 0 ? inflater.inflate(emptyLayout, this, false) : centeredText("暂无数据");
        errorView = errorLayout != 0 ? inflater.inflate(errorLayout, this, false) : centeredText("加载失败");
        // Added after the content, so the state views draw above it, in the order progress, empty,
        // error.
        addView(progressView);
        addView(emptyView);
        addView(errorView);
        apply(state, false);
    }

    private View centeredText(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private void apply(int newState, boolean animate) {
        // Builds the views if a show method is called before inflation has finished.
        ensureStateViews();
        state = newState;
        for (View view : contentViews) {
            // GONE rather than INVISIBLE, so hidden layers take no space when the frame measures.
            view.setVisibility(newState == CONTENT ? VISIBLE : GONE);
        }
        progressView.setVisibility(newState == PROGRESS ? VISIBLE : GONE);
        emptyView.setVisibility(newState == EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(newState == ERROR ? VISIBLE : GONE);
        if (animate) {
            // A 200 ms fade from transparent to opaque on the newly shown layer only; the layers
            // being hidden disappear at once.
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(200);
            // Content has no single view, so null here means every content child is faded in.
            View shown = newState == PROGRESS ? progressView : newState == EMPTY ? emptyView : newState == ERROR ? errorView : null;
            if (shown != null) {
                shown.startAnimation(fadeIn);
            } else {
                for (View view : contentViews) {
                    view.startAnimation(fadeIn);
                }
            }
        }
    }

    public void showContent() {
        showContent(false);
    }

    public void showContent(boolean animate) {
        apply(CONTENT, animate);
    }

    /**
     * Progress and error are always switched without a fade.
     */
    public void showProgress() {
        apply(PROGRESS, false);
    }

    public void showEmpty() {
        showEmpty(false);
    }

    public void showEmpty(boolean animate) {
        apply(EMPTY, animate);
    }

    public void showError() {
        apply(ERROR, false);
    }

    public boolean isContentDisplayed() {
        return state == CONTENT;
    }

    public boolean isProgressDisplayed() {
        return state == PROGRESS;
    }

    public boolean isEmptyViewDisplayed() {
        return state == EMPTY;
    }

    public boolean isErrorViewDisplayed() {
        return state == ERROR;
    }

    /**
     * Sets the text of the view with textViewId inside the empty view.
     */
    public void setEmptyText(String text, int textViewId) {
        ensureStateViews();
        // Does nothing if the id is absent from the empty view or names a view that is not a
        // TextView.
        View view = emptyView.findViewById(textViewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Sets the text of the error view's error_text, or of its first text view.
     */
    public void setErrorText(String text) {
        ensureStateViews();
        // The id is looked up by name at runtime and is 0 when the app defines no error_text.
        int id = getResources().getIdentifier("error_text", "id", getContext().getPackageName());
        View view = id != 0 ? errorView.findViewById(id) : null;
        // If there is no usable error_text, the first TextView found depth-first is used, so
        // custom error layouts still get the text.
        TextView textView = view instanceof TextView ? (TextView) view : firstText(errorView);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * A pre-order, depth-first search that returns the view itself when it is a TextView. For
     * example, a LinearLayout holding an ImageView and then a TextView yields that TextView, and a
     * layout with no TextView yields null.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
