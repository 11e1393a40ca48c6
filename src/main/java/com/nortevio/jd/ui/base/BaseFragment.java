/*
 * Base fragment that plugs into BaseActivity's fragment stack and builds an optional common title
 * bar. After the view is created, setupTitle asks initializeTitle for a CommonTitle and, if the
 * layout has rl_common_title, fills in text, images, a custom widget and left and right click
 * handlers. Back handling defaults to popping this fragment from the host, and key events reach
 * handleDispatchKeyEvent before the activity handles them. Toasts and info dialogs use the
 * fragment's context, but loading dialogs go to the host's single instance, so the host must be a
 * BaseActivity.
 */
package com.nortevio.jd.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.CommonTitle;
import com.nortevio.jd.R;
import com.nortevio.widgets.CustomDialog;
import com.nortevio.widgets.ToastUtil;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment implements ABActivityViewer {
    /**
     * Cleared rather than unsubscribed in onPause, so it accepts new subscriptions after resume
     * but drops everything added before the pause.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 当前 Fragment 是否位于栈顶
     */
    public void onStackTop(boolean isBack) {

    }

    public String getName() {
        // Used by BaseActivity.pushFragment as the back-stack entry name; the identity hash keeps
        // two instances of one class apart.
        return getClass().getName() + hashCode();
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before subscriptions are cleared and before super.onPause runs.
        hideSoftKeyboard();
        mCompositeSubscription.clear();
        super.onPause();
    }

    protected void hideSoftKeyboard() {
        View currentRoot = getView();
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs both getView and getActivity to be non-null when called.
        mgr.hideSoftInputFromWindow(currentRoot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Always returns true, so BaseActivity.handleBack never adds a pop of its own; popping the
     * last entry ends the host through onFragmentEmpty.
     */
    public boolean handleBack() {
        ((BaseActivity) getActivity()).popFragment();
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        // When the fragment is detached, the request is skipped silently instead of failing.
        if (getActivity() != null) {
            super.startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set up after super.onViewCreated, so subclasses only need to override
        // initializeTitle.
        setupTitle(view);
    }

    /**
     * Returning true consumes the event and stops BaseActivity from dispatching it further.
     */
    public boolean handleDispatchKeyEvent(KeyEvent event) {
        return false;
    }

    protected void setupTitle(View v) {
        // Layouts without rl_common_title skip all of this, and a null CommonTitle leaves the bar
        // as inflated.
        if (v.findViewById(R.id.rl_common_title) != null) {
            CommonTitle commonTitle = initializeTitle();
            if (commonTitle != null) {
                boolean leftVisible = false;
                boolean rightVisible = false;
                if (!TextUtils.isEmpty(commonTitle.leftActionText)) {
                    v.findViewById(R.id.tv_left_action).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.tv_left_action)).setText(commonTitle.leftActionText);
                    leftVisible = true;
                } else {
                    v.findViewById(R.id.tv_left_action).setVisibility(View.GONE);
                }

                // An image resource id above zero counts as set, and zero means none; the image
                // view's own visibility is left as inflated.
                if (commonTitle.leftActionImage > 0) {
                    ((ImageView) v.findViewById(R.id.iv_left_action)).setImageResource(commonTitle.leftActionImage);
                    leftVisible = true;
                }

                if (!TextUtils.isEmpty(commonTitle.rightActionText)) {
                    v.findViewById(R.id.tv_right_action).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.tv_right_action)).setText(commonTitle.rightActionText);
                    rightVisible = true;
                } else {
                    v.findViewById(R.id.tv_right_action).setVisibility(View.GONE);
                }

                if (commonTitle.rightActionImage > 0) {
                    ((ImageView) v.findViewById(R.id.iv_right_action)).setImageResource(commonTitle.rightActionImage);
                    rightVisible = true;
                }

                // An empty title keeps whatever text the layout already has.
                if (!TextUtils.isEmpty(commonTitle.title)) {
                    ((TextView) v.findViewById(R.id.tv_title)).setText(commonTitle.title);
                }

                // The widget is appended to rl_custom_widget, and any children already there are
                // kept.
                if (commonTitle.customTitleWidget != null) {
                    ((ViewGroup) v.findViewById(R.id.rl_custom_widget)).addView(commonTitle.customTitleWidget);
                }

                // A side counts as visible if its text or its image was set; e.g. an image alone
                // hides tv_left_action but shows rl_left_action. Hidden sides use INVISIBLE, so
                // they keep their space in the layout.
                if (leftVisible) {
                    v.findViewById(R.id.rl_left_action).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rl_left_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleTitleLeftAction();
                        }
                    });
                } else {
                    v.findViewById(R.id.rl_left_action).setVisibility(View.INVISIBLE);
                }

                if (rightVisible) {
                    v.findViewById(R.id.rl_right_action).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.rl_right_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleTitleRightAction();
                        }
                    });
                } else {
                    v.findViewById(R.id.rl_right_action).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Nullable
    protected CommonTitle initializeTitle() {
        return null;
    }

    protected void handleTitleLeftAction() {
        // The left title action defaults to the same back handling as the back key.
        handleBack();
    }

    protected void handleTitleRightAction() {
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public void showToast(@StringRes int resId) {
        ToastUtil.showToast(getContext(), resId);
    }

    @Override
    public void showToast(String message, ToastUtil.PositionType position) {
        ToastUtil.showToast(getContext(), message, position);
    }

    @Override
    public void showToast(@StringRes int resId, ToastUtil.PositionType position) {
        ToastUtil.showToast(getContext(), resId, position);
    }

    @Override
    public void showInfoDialog(String message) {
        // Unlike BaseActivity's version, no confirm listener is attached here.
        new CustomDialog(getContext(), CustomDialog.NORMAL_TYPE)
                .setTitleText(message)
                .show();
    }

    @Override
    public void showInfoDialog(String title, String message) {
        new CustomDialog(getContext(), CustomDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }

    /**
     * Casts the host to BaseActivity to reuse its single loading dialog; any other host throws
     * ClassCastException.
     */
    @Override
    public void showLoadingDialog(String message) {
        ((BaseActivity) getActivity()).showLoadingDialog(message);
    }

    @Override
    public void cancelLoadingDialog() {
        ((BaseActivity) getActivity()).cancelLoadingDialog();
    }
}
