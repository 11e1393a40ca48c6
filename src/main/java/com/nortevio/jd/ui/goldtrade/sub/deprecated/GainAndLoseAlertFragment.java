/*
 * Screen for setting profit and loss alerts on a position. It shows position figures, lets the
 * user pick a commodity and an alert type from bottom action sheets, and takes a profit percentage
 * and a loss percentage, each with its own toggle. The binder fills the annotated fields from
 * R.layout.fragment_gain_and_lose_alert and attaches the click handlers in the same pass, so the
 * fields are set before any handler can run.
 */
package com.nortevio.jd.ui.goldtrade.sub.deprecated;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.widgets.BottomActionSheet;
import com.nortevio.togglebutton.ToggleButton;
import com.nortevio.widgets.ToastUtil;

/**
 * 盈亏提醒
 */

public class GainAndLoseAlertFragment extends RxBaseFragment {

    @BindView(R.id.tv_hold_dir)
    TextView mHoldDir;//持仓方向
    @BindView(R.id.tv_gain_lose_ratio)
    TextView mGainLoseRatio;//盈亏比例
    @BindView(R.id.tv_open_avg_price)
    TextView mOpenAvgPrice;//开仓均价
    @BindView(R.id.tv_latest_price)
    TextView mLatestPrice;//最新价
    @BindView(R.id.tv_hold_cost)
    TextView mHoldCost;//持仓成本
    @BindView(R.id.tv_can_use_hold)
    TextView mCanUseHold;//可用
    @BindView(R.id.tv_goods_selection)
    TextView mGoodsSelection;//商品选择
    @BindView(R.id.tv_alert_type)
    TextView mAlertType;//提醒类型
    @BindView(R.id.et_gain_than)
    EditText mGainThan;//盈利百分比
    @BindView(R.id.switch1)
    ToggleButton mGainThanSwitch;//盈利百分比提醒
    @BindView(R.id.et_lose_than)
    EditText mLoseThan;//亏损百分比
    @BindView(R.id.switch2)
    ToggleButton mLoseThanSwitch;//亏损百分比提醒

    @Override
    public int getLayoutResourceId() {
        // The layout must contain every id bound above, because the binder treats each binding as
        // required.
        return R.layout.fragment_gain_and_lose_alert;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.tv_goods_selection)
    public void chooseGoods() {//选择商品
        // Builds a sheet of three commodity items keyed 0 to 2. The listener writes the chosen
        // item's tag into mGoodsSelection and returns true.
        BottomActionSheet.Builder builder = new BottomActionSheet.Builder(getContext())
                .title("选择商品")
                .item(0, "[上]黄金延期Au(T+D)")
                .item(1, "[上]白银延期Ag(T+D)")
                .item(2, "[上]迷你金延期mAu(T+D)")
                .listener((which, viewId, tag, widgetTag) -> {
                    mGoodsSelection.setText(tag);
                    return true;
                });
        builder.show();
    }

    @OnClick(R.id.tv_alert_type)
    public void chooseType() {//选择提醒类型
        // Same pattern as chooseGoods but with two items, writing the chosen tag into mAlertType.
        BottomActionSheet.Builder builder = new BottomActionSheet.Builder(getContext())
                .title("选择提醒类型")
                .item(0, "盈亏金额")
                .item(1, "XXXX")
                .listener((which, viewId, tag, widgetTag) -> {
                    mAlertType.setText(tag);
                    return true;
                });
        builder.show();
    }

    @OnClick(R.id.bt_set_alert)
    public void setAlert() {//设置提醒
        ToastUtil.showToast(getContext(), "设置提醒成功");

    }

}
