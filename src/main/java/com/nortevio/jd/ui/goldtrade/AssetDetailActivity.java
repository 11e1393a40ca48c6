/*
 * Shows the asset detail screen by inflating its layout through data binding with an
 * AssetDetailViewModel, then binding the transfer button with ButterKnife and the title bar
 * through TitleViewProcessor. While resumed, it listens on RxBus and passes each
 * PositionSurplusChangeEvent's positionSurplus to the model. The subscription is added in onResume
 * and the collection is cleared in onPause. The transfer button closes the screen with a result
 * code that tells the caller to open the transfer page.
 */
package com.nortevio.jd.ui.goldtrade;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.databinding.ActivityAssetDetailBinding;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.common.CommonStaticActivity;
import com.nortevio.jd.ui.goldtrade.events.PositionSurplusChangeEvent;
import com.nortevio.jd.ui.goldtrade.model.AssetDetailViewModel;
import com.nortevio.jd.widgets.titlebar.OnTitleLeftClick;
import com.nortevio.jd.widgets.titlebar.OnTitleRightClick;
import com.nortevio.jd.widgets.titlebar.TitleViewProcessor;
import com.nortevio.tools.RxBus;

import rx.android.schedulers.AndroidSchedulers;

public class AssetDetailActivity extends BaseActivity{
    /**
     * The caller checks for this result code to switch to its transfer page after this screen
     * closes.
     */
    public static final int RESPONSE_GOTO_TRANSFER_FRAGMENT = 0xc9;

    ActivityAssetDetailBinding mBinding;
    AssetDetailViewModel mModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to exist before ButterKnife.bind and TitleViewProcessor.bind below
        // can find their views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_asset_detail);

        // The model receives the same subscription collection that onPause clears.
        mModel = new AssetDetailViewModel(this, mPendingSubscriptions);
        mBinding.setAsset(mModel);

        ButterKnife.bind(this);
        TitleViewProcessor.bind(this, mBinding);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing on every resume pairs with the clear in onPause, so repeated resume and
        // pause cycles don't pile up bus subscriptions. Events posted while paused are not seen.
        mPendingSubscriptions.add(
                RxBus.getInstance().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((event) ->{
                            handleRxEvent(event);
                        })
        );
    }

    @OnTitleLeftClick(R.id.home_title)
    public void onLeftClick(){
        finish();
    }

    @OnTitleRightClick(R.id.home_title)
    public void onRightClick() {
        UIHelper.GotoCommonStaticActivity(this, CommonStaticActivity.LayoutType.GOLD_INSTRUCTION_LAYOUT);
    }

    /**
     * 关闭当前页面，并通知调用方跳转到转账页面
     */
    @OnClick(R.id.bt_ts_in_out)
    public void goToTransferFragment(View view){
        // The result must be set before finish so the calling screen receives it.
        setResult(RESPONSE_GOTO_TRANSFER_FRAGMENT);
        finish();
    }

    void handleRxEvent(Object event) {
        // All other bus event types are ignored.
        if(event instanceof PositionSurplusChangeEvent) {
            PositionSurplusChangeEvent e = (PositionSurplusChangeEvent) event;
            mModel.setHoldGainAndLose(e.positionSurplus);
        }
    }
    @Override
    protected void onPause(){
        if (mPendingSubscriptions != null) {
            mPendingSubscriptions.clear();
        }
        super.onPause();
    }
}
