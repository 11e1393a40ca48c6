/*
 * Screen for trying a trade against a position. It shows the position's direction, average price,
 * available amount and latest price, lets the user pick a commodity from a bottom action sheet,
 * and takes a trade price and lot count through two plus/minus widgets.
 */
package com.nortevio.jd.ui.goldtrade.sub.deprecated;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.widgets.BottomActionSheet;
import com.nortevio.jd.widgets.PlusMinusView;

public class GainAndLoseTestFragment extends RxBaseFragment {

    @BindView(R.id.tv_hold_dir)
    TextView mHoldDir;//持仓方向
    @BindView(R.id.tv_hold_avg_price)
    TextView mHoldAvgPrice;//持仓均价
    @BindView(R.id.tv_can_use_hold)
    TextView mCanUseHold;//可用
    @BindView(R.id.tv_latest_price)
    TextView mLatestPrice;//最新价
    @BindView(R.id.tv_goods_selection)
    TextView mGoodsSelection;//商品选择
    @BindView(R.id.pm_even_price)
    PlusMinusView mEvenPrice;//成交价格
    @BindView(R.id.pm_even_num)
    PlusMinusView mEvenNum;//成交手数

    @Override
    public int getLayoutResourceId() {
        // Every id bound through this fragment's fields must exist in this layout, because the
        // binder treats each one as required.
        return R.layout.fragment_gain_and_lose_test;
    }


    @OnClick(R.id.tv_goods_selection)
    public void chooseGoods() {//选择商品
        // Offers the same three commodity items as the alert screen. The chosen item's tag
        // replaces the text of mGoodsSelection.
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

    @OnClick(R.id.bt_set_test)
    public void doTest() {//模拟成交

    }
}
