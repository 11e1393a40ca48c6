/*
 * A plus/minus price input that fills itself from live quotes of one goods code.
 * bootUpWithProductionCode disables the controls and selects the goods. boot then sets the allowed
 * range, fills the current price and enables the controls. It runs at once if a quote is stored,
 * or else on the first matching RxBus event. Until the user types, each later quote refills the
 * price, and enableOnce limits that to the first quote event. Text set by the code carries the tag
 * "Auto" so the watcher can tell it from user input.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.jd.utils.InputFilterHelper;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.model.enmu.GoodsCode;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuotePlusMinusView extends PlusMinusView {


  public QuotePlusMinusView(Context context) {
    super(context);
  }

  public QuotePlusMinusView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public QuotePlusMinusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private GoodsCode mGoods;
  private Subscription mSubscription;
  private String mMinHint = "价格已到跌停板价格";
  private String mMaxHint = "价格已到涨停板价格";
  private boolean isBootReady = false;
  private boolean isVirgin = true;
  private boolean once = false; //一次性 dynamic intialize

  /**
   * Adds the price input filter after the parent setup has run.
   */
  @Override protected void init(Context context, AttributeSet attrs) {
    super.init(context, attrs);
    InputFilterHelper.setPricePoint(mEditText);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The subscription lives until release() is called, at the latest when the view is detached.
    mSubscription = RxBus.getInstance().toObservable().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
          if (o instanceof QuoteStorageUtils.QuoteStorage) {
            QuoteStorageUtils.QuoteStorage quoteStorage = (QuoteStorageUtils.QuoteStorage) o;
            if (quoteStorage.goods == mGoods) {
              // boot() already writes the current price, and the fill below writes it again from
              // the same event. Prices are formatted to two places, so 385.456 becomes "385.46".
              if (!isBootReady) boot();
              if (isVirgin) {
                mEditText.setTag("Auto");
                mEditText.setText(String.format(Locale.CHINA, "%.2f", quoteStorage.now));
                mEditText.setTag(null);
                // With enableOnce set, auto-filling stops after the first matching event even if
                // the user has not typed.
                if (once) isVirgin = false;
              }
            }
          }
        });
  }

  @Override protected void initTextWatcher() {
    mEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (isVirgin && mEditText.getTag() == null) {
          // 用户手动输入后停止自动填入行情价格
          isVirgin = false;
        }
        // Empty text counts as 0 and is reported to the listener like any other value.
        if (TextUtils.isEmpty(s)) {
          mValue = 0;
          if (null != mValueOnChangeListener) {
            mValueOnChangeListener.onValueChanged(mValue);
          }
          return;
        }
        mValue = Double.parseDouble(s.toString());

        if (null != mValueOnChangeListener) {
          mValueOnChangeListener.onValueChanged(mValue);
        }
      }
    });
  }

  public void bootUpWithProductionCode(GoodsCode goods) {
    powerOffOrOn(false);
    // Clearing the text runs the watcher with a null tag, which turns isVirgin off. isVirgin must
    // therefore be reset after this line, not before.
    mEditText.setText("");
    isVirgin = true;
    mGoods = goods;
    // With no stored quote, the controls stay disabled until the first matching quote event boots
    // them.
    if (QuoteStorageUtils.contain(goods)) {
      boot();
    }
  }

  private void powerOffOrOn(boolean b) {
    isBootReady = b;
    mEditText.setEnabled(b);
    mRightPlus.setEnabled(b);
    mLeftMinus.setEnabled(b);
  }

  /**
   * Requires a stored quote for mGoods. The listener is told the down/up range before setRange
   * applies it, and the controls are enabled only after the price is filled.
   */
  private void boot() {
    QuoteStorageUtils.QuoteStorage q = QuoteStorageUtils.get(mGoods);
    if (mOnRangeReceiveListener != null) {
      mOnRangeReceiveListener.onRangeReceive(q.down, q.up);
    }
    setRange(q.down, q.up);

    mEditText.setTag("Auto");
    mEditText.setText(String.format(Locale.CHINA, "%.2f", q.now));
    mEditText.setTag(null);

    powerOffOrOn(true);
  }

  public void enableOnce() {
    once = true;
  }

  private OnRangeReceiveListener mOnRangeReceiveListener;

  public interface OnRangeReceiveListener {
    void onRangeReceive(double min, double max);
  }

  public void setOnRangeReceiveListener(OnRangeReceiveListener onRangeReceiveListener) {
    this.mOnRangeReceiveListener = onRangeReceiveListener;
  }

  @Override protected void onDetachedFromWindow() {
    release();
    super.onDetachedFromWindow();
  }

  /**
   * Stops quote events before the view is detached; attaching it again subscribes again.
   */
  public void release() {
    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
  }
}
