/*
 * Builds and controls one CustomDialog at a time for confirming a sale with price, quantity and
 * fee. Callers get the shared instance through getInstance, which swaps in their context, then
 * call buildEveningDialog and show. Building again replaces the held dialog, and show, cancel and
 * dismiss act on whichever dialog was built last. Confirm clicks go to the supplied listener,
 * while the cancel button closes the dialog.
 */
package com.nortevio.jd.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortevio.jd.R;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.trade.utils.GoldTradeCalculator;
import com.nortevio.widgets.CustomDialog;

import java.util.Locale;

public class GoldTradeDialogHelper {
    public final static String TAG = "GoldTradeDialogHelper";

    private Context context;
    private CustomDialog customDialog;
    /**
     * Created lazily on the first getInstance call and never reset in this class, so each later
     * call reuses it.
     */
    private static GoldTradeDialogHelper instance;

    /**
     * Each call hands over its own context, so the next dialog is built on the caller's screen.
     */
    public static GoldTradeDialogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GoldTradeDialogHelper();
        }
        instance.context = context;
        return instance;
    }

    public GoldTradeDialogHelper buildEveningDialog(String title, double price, int qty, CustomDialog.OnCustomDialogClickListener confirmClickListener) {
        customDialog = new CustomDialog(context, CustomDialog.CUSTOM_CONTENT_LAYOUT_TYPE);
        // Inflated with no parent; CustomDialog takes it through setCustomContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_even_hold, null);
        customDialog.setCustomContentView(contentView);

        TextView goodsName = (TextView) contentView.findViewById(R.id.tv_goods_name);
        TextView sellPrice = (TextView) contentView.findViewById(R.id.tv_sell_price);
        TextView sellQty = (TextView) contentView.findViewById(R.id.tv_sell_qty);
        TextView fee = (TextView) contentView.findViewById(R.id.tv_fee);

        customDialog.setCancelText("取消");
        customDialog.setConfirmText("平仓卖出");
        customDialog.setConfirmButtonColor(R.color.jd_green_normal);
        customDialog.setConfirmClickListener(confirmClickListener);
        // The cancel listener closes the dialog passed to it, which is the one built here.
        customDialog.setCancelClickListener(new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onClick(CustomDialog customDialog) {
                customDialog.cancel();
            }
        });
        customDialog.setTitleText(title);
        sellPrice.setText(TradeFormatter.simpleMoney(price));
        sellQty.setText(String.format(Locale.CHINA, "%d", qty));
        // The fee base is qty times price; e.g. qty 2 at 300.5 gives 601.0, which goes to
        // GoldTradeCalculator.fee.
        fee.setText(TradeFormatter.simpleMoney(GoldTradeCalculator.fee(qty * price)));
        // Returning this lets a caller chain show() right after building.
        return this;
    }

    /**
     * show, cancel and dismiss do nothing until buildEveningDialog(...) has built a dialog.
     */
    public void show() {
        if (customDialog != null) {
            customDialog.show();
        }
    }

    public void cancel() {
        if (customDialog != null) {
            customDialog.cancel();
        }
    }
    public void dismiss(){
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }
}
