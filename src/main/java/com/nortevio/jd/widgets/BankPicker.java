/*
 * A clickable row showing a bank's icon, its name and an optional info line; a tap opens a bottom
 * action sheet listing banks. setupWithConfig supplies the list that the sheet reads, and a tap
 * does nothing while that list is null or empty. The chosen position and its BankInfo go to the
 * OnBankItemClickListener if one is set. Without a listener, the sheet callback returns true.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;

import java.util.List;

public class BankPicker extends RelativeLayout implements View.OnClickListener {

    public interface OnBankItemClickListener {

        boolean onBankClick(int which, BankInfo bankInfo);
    }

    /**
     * iconRes is not set by the constructor, so it stays 0 unless assigned directly.
     */
    public static class BankInfo {

        public int id; // 默认不需要设置
        public String bank;
        public String info;
        public int iconRes;

        public BankInfo(int id, String bank, String info) {
            this.id = id;
            this.bank = bank;
            this.info = info;
        }
    }

    @BindView(R.id.ic_bank) ImageView mIcBank;
    @BindView(R.id.tv_bank_info) TextView mBankInfo;
    @BindView(R.id.tv_info) TextView mInfo;

    private OnBankItemClickListener mListener;
    private List<BankInfo> mBankInfoList;

    public BankPicker(Context context) {
        super(context);
        init(context, null);
    }

    public BankPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BankPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this picker and can be
        // bound on the next line.
        LayoutInflater.from(context).inflate(R.layout.widget_bank_picker, this, true);

        ButterKnife.bind(this, this);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setBankInfo(String bankName, int iconRes) {
        mBankInfo.setText(bankName);
        mIcBank.setImageResource(iconRes);
    }

    public void setInfo(String info) {
        mInfo.setText(info);
        // The info line is made visible on every call, even when the text is empty.
        mInfo.setVisibility(VISIBLE);
    }

    public void setupWithConfig(List<BankInfo> configList, BankInfo currentBank) {
        // Stores the caller's list itself, not a copy, so later changes to it appear in the next
        // sheet.
        mBankInfoList = configList;
    }

    @Override
    public void onClick(View v) {
        if (mBankInfoList == null || mBankInfoList.size() == 0) {
            return;
        }
        new BottomActionSheet.Builder(getContext())
                .title("请选择银行")
                .item(new BottomActionSheet.FullActionItemAdapter() {
                    @Override
                    public int size() {
                        return mBankInfoList.size();
                    }

                    @Override
                    public String text(int which) {
                        return mBankInfoList.get(which).bank;
                    }

                    @Override
                    public String sub(int which) {
                        return mBankInfoList.get(which).info;
                    }

                    @Override
                    public int icon(int which) {
                        return mBankInfoList.get(which).iconRes;
                    }

                    @Override
                    public int id(int which) {
                        return mBankInfoList.get(which).id;
                    }
                })
                .listener((which, id, title, sub) -> {
                    if (mListener == null) {
                        return true;
                    }
                    return mListener.onBankClick(which, mBankInfoList.get(which));
                }).show();
    }
}
