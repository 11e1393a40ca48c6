/*
 * Base activity that connects each screen to app-wide services and hosts a stack of BaseFragments
 * in the rl_fragment_content container. onCreate runs the initInject hook, registers with
 * AppManager and the event bus, and watches back-stack changes so the top fragment learns through
 * onStackTop whether it was reached by popping. pushFragment, popFragment and handleBack manage
 * the stack, and popping the last entry calls onFragmentEmpty, which finishes the activity by
 * default. It also implements ABActivityViewer with toasts, info dialogs and one loading dialog
 * created in onCreate, and it turns off transition animations on start and finish.
 */
package com.nortevio.jd.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.jd.global.AppComponent;
import com.nortevio.jd.global.JDApplication;
import com.nortevio.jd.utils.AppManager;
import com.nortevio.tools.BusProvider;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.nortevio.widgets.CustomDialog;
import com.nortevio.widgets.LoadingDialog;
import com.nortevio.widgets.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends FragmentActivity implements ABActivityViewer {
    /**
     * Static, so every activity instance shares it; when onResume finds it true, it clears it and
     * logs one app_resume page view.
     */
    protected static boolean isInBackground = false;

    /**
     * Unsubscribed in onDestroy, so subscriptions that subclasses add here end with the activity.
     */
    protected CompositeSubscription mPendingSubscriptions = new CompositeSubscription();

    private LoadingDialog loadingDialog;

    // record stack size on fragment stack changed
    // use to tract the user press back or just some fragment pop up
    private int stackSize = 0;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Zero for both animations turns off the enter and exit transitions for every activity
        // started from here.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook runs after super.onCreate but before the back-stack listener and the dialog are
        // set up, so a subclass can inject its fields first.
        initInject(JDApplication.getInstance().getAppComponent());
        AppManager.getInstance().addActivity(this);
        BusProvider.getInstance().register(this);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                BaseFragment fragment = getCurrentFragment();
                int newStackSize = getSupportFragmentManager().getBackStackEntryCount();
                if (fragment != null) {
                    // A smaller count means entries were popped: going from 3 to 2 reports isBack
                    // true, while pushing from 2 to 3 reports false. stackSize changes only while
                    // a fragment is present, so the next comparison after an empty container uses
                    // the older size.
                    fragment.onStackTop(newStackSize < stackSize);
                    stackSize = newStackSize;
                }
            }
        });
        // This one LoadingDialog is reused by showLoadingDialog and cancelLoadingDialog.
        loadingDialog = new LoadingDialog(this, null);
    }

    // init daggers
    public void initInject(AppComponent appComponent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (isInBackground) {
            isInBackground = false;
            Tracker.getInstance(this).addLog(new LogData.Builder(this).pv("app_resume"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Logged on every pause, while the resume log fires only when the background flag was set.
        Tracker.getInstance(this).addLog(new LogData.Builder(this).pv("app_onpause"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        mPendingSubscriptions.unsubscribe();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView means the layout is already inflated, so subclasses
        // get view fields bound without their own call.
        ButterKnife.bind(this);
    }

    protected void pushFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // replace removes whatever the container held, so only the pushed fragment stays attached.
        ft.replace(R.id.rl_fragment_content, fragment);
        // The entry name comes from getName, which is the class name plus hashCode, so two
        // instances of one class normally get distinct entries.
        ft.addToBackStack(fragment.getName());
        ft.commit();
    }

    protected boolean popFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int entryCount = fm.getBackStackEntryCount();
        FragmentTransaction ft = fm.beginTransaction();
        boolean popSucceed = true;
        // With one entry or none, the pop is queued and assumed to succeed, and then
        // onFragmentEmpty runs. With more entries, popBackStackImmediate pops now and reports the
        // result; e.g. entryCount 3 pops at once and does not finish.
        if (entryCount <= 1) {
            fm.popBackStack();
        } else {
            popSucceed = fm.popBackStackImmediate();
        }
        ft.commit();
        if (popSucceed && entryCount <= 1) {
            onFragmentEmpty();
        }
        return popSucceed;
    }

    protected void onFragmentEmpty() {
        finish();
    }

    protected void clearFragmentStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected BaseFragment getCurrentFragment() {
        // The cast requires the container to hold a BaseFragment; null is returned when it is
        // empty.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.rl_fragment_content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // The back key is always reported as handled; other keys get the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseFragment current = getCurrentFragment();
        // The current fragment sees every key event first. Only when it returns false, which is
        // the default, does normal dispatch run, and that dispatch reaches onKeyDown.
        if (current == null || !current.handleDispatchKeyEvent(event)) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * The keyboard is hidden first, and then the fragment may handle back. BaseFragment.handleBack
     * pops and returns true, so the pop here runs only for fragments that return false and only
     * when more than one entry remains. With no fragment the activity finishes, and any exception
     * is printed and swallowed.
     */
    public void handleBack() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        BaseFragment currentFragment = getCurrentFragment();
        try {
            if (currentFragment != null) {
                if (!currentFragment.handleBack()) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        popFragment();
                    }
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // AppManager is told after the framework finish, and then the exit animation is turned
        // off.
        AppManager.getInstance().finishActivity(this);
        overrideQuiteTransition();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void overrideQuiteTransition() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showToast(@StringRes int resId) {
        ToastUtil.showToast(this, resId);
    }

    @Override
    public void showToast(String message, ToastUtil.PositionType position) {
        ToastUtil.showToast(this, message, position);
    }

    @Override
    public void showToast(@StringRes int resId, ToastUtil.PositionType position) {
        ToastUtil.showToast(this, resId, position);
    }

    @Override
    public void showInfoDialog(String message) {
        new CustomDialog(this, CustomDialog.NORMAL_TYPE)
                .setTitleText(message)
                .setConfirmClickListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showInfoDialog(String title, String message) {
        new CustomDialog(this, CustomDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmClickListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void showLoadingDialog(String message) {
        // The shared dialog's message is replaced on each call before it is shown.
        loadingDialog.setMessageText(message);
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        loadingDialog.cancel();
    }
}
