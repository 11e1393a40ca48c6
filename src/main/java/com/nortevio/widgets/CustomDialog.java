/*
 * Builds and shows a confirm/cancel dialog in one of four modes fixed at construction: the
 * built-in layout with title, text and two buttons; a caller-supplied full layout; the built-in
 * layout with a caller-supplied content area; or a platform AlertDialog. The setters chain and
 * store text, views and listeners. The text and visibility setters also update the bound views at
 * once when those views exist. show() then dispatches on the mode: the AlertDialog mode builds a
 * new dialog from the stored fields, while the other modes apply the stored state to one reused
 * Dialog in showCustomDialog. cancel() and dismiss() go to whichever of the two dialogs the mode
 * uses.
 */
package com.nortevio.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.tools.DensityUtil;

public class CustomDialog {
    public static final String TAG = "CustomDialog";
    public static final int NORMAL_TYPE = 0;//普通布局
    public static final int CUSTOM_LAYOUT_TYPE = 1;//自定义布局
    public static final int CUSTOM_CONTENT_LAYOUT_TYPE = 2;//自定义内容布局
    public static final int SYSTEM_NORMAL_TYPE = 3;//系统ALERTDIALOG
    /**
     * Null in SYSTEM_NORMAL_TYPE. In every other mode it is created in the constructor and reused
     * by each show().
     */
    private Dialog customdialog;

    /**
     * Set only by show() in SYSTEM_NORMAL_TYPE and rebuilt on each such call, so cancel() and
     * dismiss() act on the latest one.
     */
    AlertDialog mAlertDialog;
    private Context mContext;
    private int mDialogType;
    /**
     * A layout resource id, where 0 means none. setCustomLayout and setCustomContentLayout both
     * write it, so the last call of either wins.
     */
    private int mCustomLayout = 0;
    private int mContentLayout = 0;

    private String mTitleText;
    private String mContentText;
    private String mCancelText;
    private String mConfirmText;

    private boolean mShowCancel;
    private boolean mShowContent;
    private boolean mShowDivider;

    /**
     * setCustomView and setCustomContentView both write this field. In CUSTOM_CONTENT_LAYOUT_TYPE,
     * showCustomDialog replaces it with a freshly inflated view when a layout id is set.
     */
    private View mCustomView;
    private View mContentView;
    private View mDialogView;

    /**
     * Used by the two buttons of the built-in layout. Each listener receives this wrapper, and a
     * click does not close the dialog unless the listener does so.
     */
    private OnCustomDialogClickListener mCancelClickListener, mConfirmClickListener;

    /**
     * Read only in SYSTEM_NORMAL_TYPE, where show() passes them to the AlertDialog buttons.
     */
    DialogInterface.OnClickListener mCancelButtonListener;
    DialogInterface.OnClickListener mConfirmButtonListener;

    Button mBtnCancel, mBtnOk;
    TextView mTitleTextView, mContentTextView;
    FrameLayout mContentFramelayuout;
    View mDivider;

    /**
     *
     * @param context
     * @param witch 0-普通布局 1-自定义布局 2-自定义内容布局 3-系统ALERTDIALOG
     */
    public CustomDialog(Context context, int witch) {
        mContext = context;
        mDialogType = witch;
        if (mDialogType != SYSTEM_NORMAL_TYPE) {
            customdialog = new Dialog(mContext, R.style.custom_dialog);
            customdialog.setCancelable(true);
            // The back key cancels the dialog, but a touch outside it does not.
            customdialog.setCanceledOnTouchOutside(false);
            // CUSTOM_LAYOUT_TYPE gets a bare Dialog whose content is set in showCustomDialog, so
            // its view fields stay null and the view-touching setters only store values. Every
            // other value except SYSTEM_NORMAL_TYPE gets the built-in layout bound here.
            if (mDialogType != CUSTOM_LAYOUT_TYPE) {
                customdialog.setContentView(R.layout.custom_dialog);
                mBtnCancel = (Button) customdialog.findViewById(R.id.btn_cancel);
                mBtnOk = (Button) customdialog.findViewById(R.id.btn_ok);
                mTitleTextView = (TextView) customdialog.findViewById(R.id.tv_title);
                mDivider = customdialog.findViewById(R.id.divider);
                mContentTextView = (TextView) customdialog.findViewById(R.id.tv_content);
                mContentFramelayuout = (FrameLayout) customdialog.findViewById(R.id.fl_content);
            }
        }
    }

    public interface OnCustomDialogClickListener {
        void onClick(CustomDialog customDialog);
    }

    /**
     * 取消按钮监听
     *
     * @param listener
     * @return
     */
    public CustomDialog setCancelClickListener(OnCustomDialogClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    /**
     * 确定按钮监听
     *
     * @param listener
     * @return
     */
    public CustomDialog setConfirmClickListener(OnCustomDialogClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    /**
     * show() in SYSTEM_NORMAL_TYPE needs both the text and the listener from this call and from
     * its confirm counterpart.
     */
    public CustomDialog setAlertDialogCancelButton(String text, DialogInterface.OnClickListener listener) {
        mCancelText = text;
        mCancelButtonListener = listener;
        return this;
    }

    public CustomDialog setAlertDialogConfirmButton(String text, DialogInterface.OnClickListener listener) {
        mConfirmText = text;
        mConfirmButtonListener = listener;
        return this;
    }

    public CustomDialog setAlertDialogCancelButton(@StringRes int stringres, DialogInterface.OnClickListener listener) {
        mCancelText = mContext.getResources().getString(stringres);
        mCancelButtonListener = listener;
        return this;
    }

    public CustomDialog setAlertDialogConfirmButton(@StringRes int stringres, DialogInterface.OnClickListener listener) {
        mConfirmText = mContext.getResources().getString(stringres);
        mConfirmButtonListener = listener;
        return this;
    }

    /**
     * Runs on every show(), so the text, button visibility and click handlers are reapplied from
     * the stored fields each time.
     */
    private void showCustomDialog() {
        if (mDialogType == CUSTOM_LAYOUT_TYPE) {//需要显示自定义视图
            // With no layout id, mCustomView must already be set. When both are given, the id
            // wins.
            if (mCustomLayout == 0) {
                customdialog.setContentView(mCustomView);//系统自带设置视图
            } else {
                customdialog.setContentView(getCustomLayout());//自定义layout布局解析生成View视图
            }
        } else {//显示普通视图
            if (mDialogType == CUSTOM_CONTENT_LAYOUT_TYPE) {//自定义content布局
                mContentTextView.setVisibility(View.GONE);
                // A previous show() may already have attached this view. Removing it first keeps
                // addView from throwing because the child already has a parent.
                if (mCustomView != null && mCustomView.getParent() == mContentFramelayuout) {
                    mContentFramelayuout.removeView(mCustomView);
                }
                if (mCustomLayout != 0) {
                    // Each show() inflates a new view into mCustomView. The view from the previous
                    // show() was the old mCustomView, so the removal above has already detached
                    // it.
                    mCustomView = LayoutInflater.from(mContext).inflate(getCustomLayout(), null);//自定义content布局解析成View视图
                }
                mContentFramelayuout.addView(mCustomView);
            } else if (mDialogType == NORMAL_TYPE) {
                // With no content text, the content frame is hidden and the title gets
                // match-parent size with 14 dp side margins and 30 dp top and bottom margins, so
                // it fills the space alone.
                if (mContentText == null) {
                    mContentFramelayuout.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(
                            DensityUtil.convertDpToPx(mContext, 14),
                            DensityUtil.convertDpToPx(mContext, 30),
                            DensityUtil.convertDpToPx(mContext, 14),
                            DensityUtil.convertDpToPx(mContext, 30)
                    );
                    mTitleTextView.setLayoutParams(layoutParams);
                } else {
                    // Non-null text also makes the content view visible, through showContentText.
                    setContentText(mContentText);
                }

            }
            // At this point a null cancel text hides the cancel button and a null title hides the
            // title view, while a null confirm text keeps the layout's own label.
            setCancelText(mCancelText);
            setConfirmText(mConfirmText);
            setTitleText(mTitleText);
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancelClickListener != null) {
                        mCancelClickListener.onClick(CustomDialog.this);
                    }
                }
            });
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConfirmClickListener != null) {
                        mConfirmClickListener.onClick(CustomDialog.this);
                    }
                }
            });
        }
        customdialog.show();
    }

    /**
     * 返回对话框类型
     *
     * @return 返回对话框类型
     */
    public int getDialogType() {
        return mDialogType;
    }

    public String getTitleText() {
        return mTitleText;
    }

    /**
     * 设置标题
     *
     * @param titleText
     * @return
     */
    public CustomDialog setTitleText(String titleText) {
        mTitleText = titleText;

        // A null title hides the view. A later non-null title sets the text but leaves the
        // visibility as it is.
        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(titleText);
        } else if (mTitleTextView != null) {
            mTitleTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置标题
     *
     * @param stringres
     * @return
     */
    public CustomDialog setTitleText(@StringRes int stringres) {
        mTitleText = mContext.getResources().getString(stringres);

        if (mTitleTextView != null && mTitleText != null) {
            mTitleTextView.setText(mTitleText);
        } else if (mTitleTextView != null) {
            mTitleTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 自定义布局（Layout文件生成）
     *
     * @param resourceId 资源ID
     * @return
     */
    public CustomDialog setCustomLayout(@Nullable int resourceId) {
        // Writes the same field as setCustomContentLayout. 0 makes showCustomDialog fall back to
        // mCustomView.
        mCustomLayout = resourceId;
        return this;
    }

    /**
     * 自定义布局（View生成）
     *
     * @param CustomView 自定义的View
     * @return
     */
    public CustomDialog setCustomView(@Nullable View CustomView) {
        mCustomView = CustomView;
        return this;
    }

    /**
     * 获得自定义布局
     *
     * @return
     */
    public int getCustomLayout() {
        return mCustomLayout;
    }


    /**
     * 自定义主内容布局（Layout文件生成）
     *
     * @param resourceId 资源ID
     * @return
     */
    public CustomDialog setCustomContentLayout(@Nullable int resourceId) {
        // Same field as setCustomLayout. Only the dialog type decides whether the layout fills the
        // whole dialog or just the content frame.
        mCustomLayout = resourceId;
        return this;
    }

    /**
     * 自定义主内容布局（View生成）
     *
     * @param CustomView 自定义的View
     * @return
     */
    public CustomDialog setCustomContentView(@Nullable View CustomView) {
        mCustomView = CustomView;
        return this;
    }

    /**
     * 获得自定义主内容布局
     *
     * @return
     */
    public int getCustomContentLayout() {
        return mCustomLayout;
    }

    /**
     * 获得内容文案
     *
     * @return
     */
    public String getContentText() {
        return mContentText;
    }

    /**
     * 设置内容文案
     *
     * @param contentText 要显示的内容文案
     * @return
     */
    public CustomDialog setContentText(String contentText) {
        mContentText = contentText;
        // A null text, or a mode with no bound content view, only stores the value. In
        // NORMAL_TYPE, showCustomDialog later reads a stored null to hide the content frame.
        if (mContentTextView != null && mContentText != null) {
            showContentText(true);
            mContentTextView.setText(contentText);
        }

        return this;
    }

    /**
     * 是否显示取消按钮
     *
     * @return 是否显示
     */
    public boolean isShowCancelButton() {
        return mShowCancel;
    }

    /**
     * 是否显示取消按钮
     *
     * @param show 是否显示
     * @return
     */
    public CustomDialog showCancelButton(boolean show) {
        mShowCancel = show;
        if (mBtnCancel != null) {
            mBtnCancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 是否显示分割线
     *
     * @param show 是否显示
     * @return
     */
    public CustomDialog showDivider(boolean show) {
        mShowDivider = show;
        if (mDivider != null) {
            mDivider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    /**
     * 是否显示内容文案
     *
     * @return
     */
    public boolean isShowContentText() {
        return mShowContent;
    }

    /**
     * 是否显示内容文案
     *
     * @param show 是否显示
     * @return
     */
    public CustomDialog showContentText(boolean show) {
        mShowContent = show;
        if (mContentTextView != null) {
            mContentTextView.setVisibility(mShowContent ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    /**
     * 获得取消按钮文案
     *
     * @return
     */
    public String getCancelText() {
        return mCancelText;
    }

    /**
     * 设置取消按钮文案
     *
     * @param cancelText 要显示的取消按钮文案
     * @return
     */
    public CustomDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        // In a mode without the built-in layout mBtnCancel is null, so showCancelButton(false)
        // only records the flag.
        if (mBtnCancel != null && mCancelText != null) {
            showCancelButton(true);
            mBtnCancel.setText(mCancelText);
        } else {
            showCancelButton(false);
        }
        return this;
    }

    /**
     * 获得确定按钮文案
     *
     * @return
     */
    public String getConfirmText() {
        return mConfirmText;
    }

    /**
     * 设置确定按钮文案
     *
     * @param confirmText 要显示的确定按钮文案
     * @return
     */
    public CustomDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        // Unlike setCancelText, a null text here leaves the confirm button visible.
        if (mBtnOk != null && mConfirmText != null) {
            mBtnOk.setText(mConfirmText);
        }
        return this;
    }

    /**
     * 设置取消按钮背景
     *
     * @param res 背景资源
     * @return
     */
    public CustomDialog setCancelButtonColor(@ColorRes int res) {
        // Needs the built-in layout, because mBtnCancel is null in CUSTOM_LAYOUT_TYPE and
        // SYSTEM_NORMAL_TYPE. The same holds for mBtnOk below.
        mBtnCancel.setBackgroundResource(res);
        return this;
    }

    /**
     * 设置确定按钮背景
     *
     * @param res 背景资源
     * @return
     */
    public CustomDialog setConfirmButtonColor(@ColorRes int res) {
        mBtnOk.setBackgroundResource(res);
        return this;
    }

    /**
     * 设置对话框消失事件监听
     *
     * @param listener 事件监听
     * @return
     */
    public CustomDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Applies only to modes other than SYSTEM_NORMAL_TYPE, since only those create
        // customdialog.
        customdialog.setOnDismissListener(listener);
        return this;
    }

    //显示对话框
    public void show() {
        if (mDialogType == SYSTEM_NORMAL_TYPE) {
            // If any of these five values is null, nothing is shown. The message is optional.
            if (mTitleText != null && mCancelText != null &&
                    mConfirmText != null && mConfirmButtonListener != null &&
                    mCancelButtonListener != null) {
                // A new AlertDialog is built on every call and replaces the reference in
                // mAlertDialog.
                mAlertDialog = new AlertDialog.Builder(mContext)
                        .setTitle(mTitleText)
                        .setPositiveButton(mConfirmText, mConfirmButtonListener)
                        .setNegativeButton(mCancelText, mCancelButtonListener)
                        .create();
                if (mContentText != null) {
                    mAlertDialog.setMessage(mContentText);
                }
                mAlertDialog.show();
            }
        } else {
            if (customdialog != null) {
                showCustomDialog();
            }
        }
    }

    /**
     * In SYSTEM_NORMAL_TYPE before the first successful show() there is no AlertDialog, so the
     * call does nothing.
     */
    public void cancel() {
        if (mDialogType == SYSTEM_NORMAL_TYPE) {
            if (mAlertDialog != null) {
                mAlertDialog.cancel();
            }
        } else {
            if (customdialog != null) {
                customdialog.cancel();
            }
        }
    }

    /**
     * Same routing as cancel(), but a Dialog's dismiss does not fire its cancel listener.
     */
    public void dismiss() {
        if (mDialogType == SYSTEM_NORMAL_TYPE) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        } else {
            if (customdialog != null) {
                customdialog.dismiss();
            }
        }
    }
}
