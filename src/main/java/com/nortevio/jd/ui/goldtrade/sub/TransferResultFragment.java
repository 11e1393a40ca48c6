/*
 * Shows a confirmation screen for a submitted transfer. When the view is created, initText reads
 * the TransferResultEvent passed in the arguments and fills in the bank info and amount. It shows
 * the submit time as now and the expected completion as now plus two hours. The title bar's left
 * button posts a PopUpPushFragmentEvent on the RxBus.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.goldtrade.events.TransferResultEvent;
import com.nortevio.jd.ui.main.event.PopUpPushFragmentEvent;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.tools.RxBus;

import java.util.Calendar;
import java.util.Locale;

public class TransferResultFragment extends RxBaseFragment {
    @BindView(R.id.home_title)
    TitleView mTitleView;
    @BindView(R.id.tv_bank)
    TextView mBank;
    @BindView(R.id.tv_money)
    TextView mMoney;
    @BindView(R.id.tv_commit_time)
    TextView mCommitTime;
    @BindView(R.id.tv_done_time)
    TextView mDoneTime;

    public final static String TAG = TransferResultFragment.class.getName();
    public final static String KEY = "TRANSFER_DATA";

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_transfer_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initText();
    }

    void initText() {
        // Requires arguments holding a TransferResultEvent under KEY; missing arguments or a
        // missing entry make this method throw.
        TransferResultEvent e = (TransferResultEvent) getArguments().getSerializable(KEY);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        String start = String.format(Locale.CHINA
                , "%02d-%02d %02d:%02d"
                , calendar.get(Calendar.MONTH) + 1
                , calendar.get(Calendar.DAY_OF_MONTH)
                , calendar.get(Calendar.HOUR_OF_DAY)
                , calendar.get(Calendar.MINUTE));
        // add carries into day, month and year, so a start of 12-31 23:30 gives an end of 01-01
        // 01:30. MONTH is zero-based, hence the +1 in both formats.
        calendar.add(Calendar.HOUR_OF_DAY, 2);
        String end = String.format(Locale.CHINA
                , "%02d-%02d %02d:%02d"
                , calendar.get(Calendar.MONTH) + 1
                , calendar.get(Calendar.DAY_OF_MONTH)
                , calendar.get(Calendar.HOUR_OF_DAY)
                , calendar.get(Calendar.MINUTE));
        // The screen itself pops nothing; closing is left to whatever handles the bus event.
        mTitleView.setOnLeftClickListener(v -> RxBus.getInstance().send(new PopUpPushFragmentEvent()));
        mBank.setText(e.bankInfo);
        mMoney.setText(String.format(getString(R.string.tv_transfer_money), e.money));
        mCommitTime.setText(String.format(getString(R.string.tv_commit_time), start));
        mDoneTime.setText(String.format(getString(R.string.tv_done_time), end));

    }
}
