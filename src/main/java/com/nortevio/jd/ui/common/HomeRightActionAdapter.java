/*
 * Builds the home screen's right-side action widget once, at construction. Each refresh shows an
 * open-account button only when the user has neither an active account nor a trade account, and
 * clicks on that button go to the listener.
 */
package com.nortevio.jd.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nortevio.jd.R;
import com.nortevio.tools.UserHelper;

public class HomeRightActionAdapter {

    private OnClickRightActionListener listener;

    public void setListener(OnClickRightActionListener listener) {
        this.listener = listener;
    }

    private View rightActionContainer;
    private View openAction;
    private Context context;

    public View getRightActionWidget() {
        return rightActionContainer;
    }

    public HomeRightActionAdapter(Context context) {
        this.context = context;
        // Inflating here means getRightActionWidget returns a view as soon as the object exists.
        inflateView(context);
    }

    public void refresh() {
        rightActionContainer.setVisibility(View.VISIBLE);
        // Account state is read from UserHelper on each refresh, so the button only follows
        // account changes when refresh is called again.
        if (!UserHelper.getInstance(context).isActiveAccount() && !UserHelper.getInstance(context).isTradeAccount()) {
            openAction.setVisibility(View.VISIBLE);
            openAction.setOnClickListener(view -> {
                // The listener is read at click time, so setListener may be called before or after
                // refresh.
                if (listener != null) {
                    listener.onOpenAccount(view);
                }
            });
        } else {
            openAction.setVisibility(View.GONE);
        }
    }

    private void inflateView(Context context) {
        if (rightActionContainer == null) {
            // The container is inflated with no parent, so the caller has to attach the returned
            // view itself.
            rightActionContainer = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_home_right_action, null);
            openAction = rightActionContainer.findViewById(R.id.tv_open_account_action);
        }
    }

    public interface OnClickRightActionListener {
        void onOpenAccount(View view);
    }
}
