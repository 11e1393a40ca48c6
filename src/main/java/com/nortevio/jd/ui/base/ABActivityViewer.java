/*
 * Lists the toast, info-dialog and loading-dialog calls a screen offers, so presentation code can
 * give feedback through either an activity or a fragment.
 */
package com.nortevio.jd.ui.base;

import android.support.annotation.StringRes;

import com.nortevio.widgets.ToastUtil;

public interface ABActivityViewer {

    // 显示Toast提示消息
    void showToast(String message);

    void showToast(@StringRes int resId);

    void showToast(String message, ToastUtil.PositionType position);

    void showToast(@StringRes int resId, ToastUtil.PositionType position);

    // 显示对话框
    void showInfoDialog(String message);

    void showInfoDialog(String title, String message);

    void showLoadingDialog(String message);

    void cancelLoadingDialog();

}
