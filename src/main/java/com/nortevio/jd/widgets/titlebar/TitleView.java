/*
 * Draws a title bar with a title text, a slot for a custom widget, and a left and a right action,
 * each an optional text and icon inside a clickable container. The constructor inflates
 * common_title into this view and binds the children before reading the XML attributes, so the
 * bound fields exist when initView uses them. Clicks on either container go to an
 * OnActionClickListener. When an XML leftOnClick or rightOnClick names a method,
 * DeclaredOnClickListener handles that side instead and finds the method by reflection on the
 * surrounding Context. updateTitle later repaints both sides and the title from a CommonTitle,
 * using the same visibility rules as the XML path.
 */
package com.nortevio.jd.widgets.titlebar;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.data.CommonTitle;
import com.nortevio.jd.R;
import com.nortevio.tools.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Title控件
 */
public class TitleView extends RelativeLayout {

    @BindView(R.id.rl_left_action)
    RelativeLayout leftActionContainer;

    @BindView(R.id.tv_left_action)
    TextView leftAction;

    @BindView(R.id.iv_left_action)
    ImageView leftIcon;

    @BindView(R.id.rl_right_action)
    RelativeLayout rightActionContainer;

    @BindView(R.id.tv_right_action)
    TextView rightAction;

    @BindView(R.id.iv_right_action)
    ImageView rightIcon;

    @BindView(R.id.tv_title)
    TextView titleText;

    @BindView(R.id.rl_custom_widget)
    RelativeLayout customLayout;

    /**
     * These values are read once from XML in initAttrs; updateTitle does not change them.
     */
    private String leftActionText;
    private Drawable leftActionImage;
    private String rightActionText;
    private Drawable rightActionImage;
    private String title;
    /**
     * A method name from XML; when set, it replaces the listener-based click handler on its side.
     */
    private String rightOnClick;
    private String leftOnClick;
    private View customActionView;
    /**
     * Receives container clicks unless a declared onClick method has replaced that side's handler.
     */
    private OnActionClickListener listener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with this view as root attaches the layout's children here, so
        // ButterKnife.bind must come after.
        View view = inflate(context, com.nortevio.jd.R.layout.common_title, this);
        ButterKnife.bind(this, view);
        // Attributes are read before initView so that initView can decide visibility from them.
        init(attrs, 0);
    }


    public void setOnActionListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * This replaces whatever handler initView installed on the container, including a declared
     * onClick method.
     */
    public void setOnLeftClickListener(OnClickListener onLeftClickListener) {
        leftActionContainer.setOnClickListener(onLeftClickListener);
    }

    public void setOnRightClickListener(OnClickListener onRightClickListener) {
        rightActionContainer.setOnClickListener(onRightClickListener);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
        initView();
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        // With a null attrs set, every getString and getDrawable below returns null, so both sides
        // start hidden.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTitleView, defStyle, 0);
        try {
            leftActionText = a.getString(R.styleable.CommonTitleView_leftActionText);
            leftActionImage = a.getDrawable(R.styleable.CommonTitleView_leftActionImage);
            rightActionText = a.getString(R.styleable.CommonTitleView_rightActionText);
            rightActionImage = a.getDrawable(R.styleable.CommonTitleView_rightActionImage);
            title = a.getString(R.styleable.CommonTitleView_titleText);
            rightOnClick = a.getString(R.styleable.CommonTitleView_rightOnClick);
            leftOnClick = a.getString(R.styleable.CommonTitleView_leftOnClick);
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            a.recycle();
        }
    }

    private void initView() {
        // A side counts as visible when it has non-empty text or an icon. For example, an icon
        // with no text shows the container but leaves the text view gone.
        boolean leftVisible = false;
        boolean rightVisible = false;
        if (!TextUtils.isEmpty(leftActionText)) {
            leftAction.setVisibility(VISIBLE);
            leftAction.setText(leftActionText);
            leftVisible = true;
        } else {
            leftAction.setVisibility(GONE);
        }
        if (leftActionImage != null) {
            leftIcon.setImageDrawable(leftActionImage);
            leftVisible = true;
        }

        if (!TextUtils.isEmpty(rightActionText)) {
            rightAction.setVisibility(VISIBLE);
            rightAction.setText(rightActionText);
            rightVisible = true;
        } else {
            rightAction.setVisibility(GONE);
        }
        if (rightActionImage != null) {
            rightIcon.setImageDrawable(rightActionImage);
            rightVisible = true;
        }

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        // This default handler reads listener at click time, so setOnActionListener may be called
        // after construction.
        leftActionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickedLeftAction();
                }
            }
        });
        // A hidden side uses INVISIBLE rather than GONE, so it keeps its layout space.
        if (leftVisible) {
            leftActionContainer.setVisibility(VISIBLE);
            // A declared method replaces the default handler set just above, so
            // OnActionClickListener is not called for this side.
            if (leftOnClick != null) {
                leftActionContainer.setOnClickListener(new DeclaredOnClickListener(this, leftOnClick));
            }
        } else {
            leftActionContainer.setVisibility(INVISIBLE);
        }

        rightActionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickedRightAction();
                }
            }
        });
        if (rightVisible) {
            rightActionContainer.setVisibility(VISIBLE);
            if (rightOnClick != null) {
                rightActionContainer.setOnClickListener(new DeclaredOnClickListener(this, rightOnClick));
            }
        } else {
            rightActionContainer.setVisibility(INVISIBLE);
        }
    }




    /**
     * Only the child at index 0 is replaced, so any later children of customLayout stay; the slot
     * is made visible on every call.
     */
    public void addCustomActionView(View customActionView) {
        this.customActionView = customActionView;
        View child = customLayout.getChildAt(0);
        if (child != null) {
            customLayout.removeViewAt(0);
        }
        customLayout.addView(customActionView, 0);
        customLayout.setVisibility(VISIBLE);
    }

    /**
     * GONE frees the slot's space; addCustomActionView makes it visible again.
     */
    public void hideCustomActionView() {
        customLayout.setVisibility(GONE);
    }

    /**
     * Hides with GONE, unlike initView and updateTitle, which use INVISIBLE, so the right side
     * gives up its space.
     */
    public void rightClickVisible(boolean rightvisible) {
        if(rightvisible) {
            rightActionContainer.setVisibility(VISIBLE);
        }else {
            rightActionContainer.setVisibility(GONE);
        }
    }

    public View getRightTextView() {
        return rightAction;
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setTitleText(@StringRes int resTitle) {
        titleText.setText(resTitle);
    }

    /**
     * A null CommonTitle leaves the bar unchanged. An empty title keeps the old title, and a
     * non-positive icon id keeps the old image, although that side may still be hidden.
     */
    public void updateTitle(CommonTitle commonTitle) {
        if (commonTitle != null) {
            boolean leftVisible = false;
            boolean rightVisible = false;
            if (!TextUtils.isEmpty(commonTitle.leftActionText)) {
                leftAction.setVisibility(VISIBLE);
                leftAction.setText(commonTitle.leftActionText);
                leftVisible = true;
            } else {
                leftAction.setVisibility(GONE);
            }
            // A positive id means an icon resource is set; zero or a negative id counts as no
            // icon.
            if (commonTitle.leftActionImage > 0) {
                leftIcon.setImageResource((commonTitle.leftActionImage));
                leftVisible = true;
            }

            if (!TextUtils.isEmpty(commonTitle.rightActionText)) {
                rightAction.setVisibility(VISIBLE);
                rightAction.setText(commonTitle.rightActionText);
                rightVisible = true;
            } else {
                rightAction.setVisibility(GONE);
            }
            if (commonTitle.rightActionImage > 0) {
                rightIcon.setImageResource((commonTitle.rightActionImage));
                rightVisible = true;
            }

            if (!TextUtils.isEmpty(commonTitle.title)) {
                titleText.setText(commonTitle.title);
            }

            // The widget is added only if it is not already inside customLayout. Unlike
            // addCustomActionView, existing children are kept and the slot's visibility is not
            // changed.
            if (commonTitle.customTitleWidget != null && commonTitle.customTitleWidget.getParent() != customLayout) {
                customLayout.addView(commonTitle.customTitleWidget);
            }

            // A side visible only because of its icon keeps its text view gone, so no earlier text
            // shows.
            if (leftVisible) {
                leftAction.setVisibility(TextUtils.isEmpty(commonTitle.leftActionText) ? GONE : VISIBLE);
                leftActionContainer.setVisibility(VISIBLE);
            } else {
                leftAction.setVisibility(GONE);
                leftActionContainer.setVisibility(INVISIBLE);
            }

            if (rightVisible) {
                rightAction.setVisibility(TextUtils.isEmpty(commonTitle.rightActionText) ? GONE : VISIBLE);
                rightActionContainer.setVisibility(VISIBLE);
            } else {
                rightAction.setVisibility(GONE);
                rightActionContainer.setVisibility(INVISIBLE);
            }

            // The declared methods come from the XML attributes, so they take over the containers'
            // handlers again on every update, even for a hidden side.
            if (this.leftOnClick != null) {
                leftActionContainer.setOnClickListener(new DeclaredOnClickListener(this, leftOnClick));
            }

            if (this.rightOnClick != null) {
                rightActionContainer.setOnClickListener(new DeclaredOnClickListener(this, rightOnClick));
            }
        }
    }

    /**
     * Calls a named public method that takes one View, on the first Context in the wrapper chain
     * that has it. The method is resolved on the first click and then cached.
     */
    private static class DeclaredOnClickListener implements OnClickListener {
        private final View                  mHostView;
        private final String                mMethodName;
        private       Method                mMethod;
        private       Context               mResolvedContext;

        public DeclaredOnClickListener(@NonNull View hostView, @NonNull String methodName) {
            mHostView = hostView;
            mMethodName = methodName;
        }

        @Override
        public void onClick(@NonNull View v) {
            LogUtils.i("onClick");
            // Resolution waits until the first click, so the method only has to exist by then;
            // later clicks reuse the cached Method and Context.
            if (mMethod == null) {
                mMethod = resolveMethod(mHostView.getContext(), mMethodName);
            }

            try {
                // The method is invoked on the Context where it was found, not on the host view.
                mMethod.invoke(mResolvedContext, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not execute method for android:onClick", e);
            }
        }

        @NonNull
        private Method resolveMethod(@Nullable Context context, @NonNull String name) {
            // Walks from the view's Context down through getBaseContext. For example, a
            // ContextThemeWrapper around an Activity is checked first, then the Activity.
            // Restricted contexts are skipped.
            while (context != null) {
                try {
                    if (!context.isRestricted()) {
                        // getMethod finds only public methods, inherited ones included, that take
                        // exactly one View parameter.
                        final Method method = context.getClass().getMethod(mMethodName, View.class);
                        mResolvedContext = context;
                        return method;
                    }
                } catch (NoSuchMethodException e) {
                    // Failed to find method, keep searching up the hierarchy.
                }

                if (context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    // Can't search up the hierarchy, null out and fail.
                    context = null;
                }
            }

            // The view's id name is added to the message only when the view has an id.
            final int id = mHostView.getId();
            final String idText = id == NO_ID ? "" : " with id '" + mHostView.getContext().getResources().getResourceEntryName(id) + "'";
            throw new IllegalStateException("Could not find method " + mMethodName
                    + "(View) in a parent or ancestor Context for android:onClick "
                    + "attribute defined on view " + mHostView.getClass() + idText);
        }
    }

    /**
     * The default receiver for container clicks; each side calls its own method.
     */
    public interface OnActionClickListener {
        void onClickedLeftAction();

        void onClickedRightAction();
    }
}
