/*
 * A text view that shows the latest price of one goods code and follows quote events on the RxBus.
 * subscribeQuoteData picks the goods, shows the stored price or "--", and subscribes once. Each
 * QuoteStorage event for that goods then redraws the text on the main thread, through a custom
 * formatter if one was set. Detaching unsubscribes, and attaching again resubscribes for the goods
 * chosen earlier.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.model.enmu.GoodsCode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
quote dynamic TextView

订阅行情, 显示给定品种的
price

 */
public class QuoteDynamicTextView extends TextView {

  public QuoteDynamicTextView(Context context) {
    super(context);
  }

  public QuoteDynamicTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public QuoteDynamicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private GoodsCode mGoods;
  private Subscription mSubscription;
  private QuoteTextFormatter mFormatter;

  public void subscribeQuoteData(GoodsCode goods) {
    mGoods = goods;
    if (QuoteStorageUtils.contain(mGoods)) {
      updateUI();
    } else {
      setText("--");
    }

    // Only one subscription is kept. Later calls just change mGoods, which the handler reads on
    // each event, so the filter follows the new goods.
    if (mSubscription == null) {
      mSubscription = RxBus.getInstance().toObservable().subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(o -> {
            if (o instanceof QuoteStorageUtils.QuoteStorage) {
              QuoteStorageUtils.QuoteStorage quoteStorage = (QuoteStorageUtils.QuoteStorage) o;
              if (quoteStorage.goods == mGoods) {
                updateUI();
              }
            }
          });
    }
  }

  /**
   * Reads the stored quote for mGoods. Without a formatter the text is just the current price
   * passed through simpleMoney; a formatter instead gets the view and the whole stored quote to
   * fill as it likes.
   */
  private void updateUI() {
    if (mFormatter == null) {
      setText(TradeFormatter.simpleMoney(QuoteStorageUtils.get(mGoods).now));
    } else {
      mFormatter.onQuoteTextUpdate(this, QuoteStorageUtils.get(mGoods));
    }
  }

  /**
   * external access
   */

  public boolean isRealTimePriceReady(GoodsCode goods) {
    return QuoteStorageUtils.contain(goods);
  }

  /**
   * Reads the stored quote with no presence check; isRealTimePriceReady is the matching test.
   */
  public double getRealTimePrice(GoodsCode goods) {
    return QuoteStorageUtils.get(goods).now;
  }

  public void setQuoteTextFormatter(QuoteTextFormatter formatter) {
    this.mFormatter = formatter;
  }

  public interface QuoteTextFormatter {
    void onQuoteTextUpdate(TextView textView, QuoteStorageUtils.QuoteStorage quoteStorage);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (mGoods != null && mSubscription == null) {
      subscribeQuoteData(mGoods);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (mSubscription != null) {
      mSubscription.unsubscribe();
      mSubscription = null;
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void finalize() throws Throwable {
    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
    super.finalize();
  }
}
