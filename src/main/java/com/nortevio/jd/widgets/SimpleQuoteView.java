/*
 * A quote strip for one selected goods, showing its name with a status mark, current price, change
 * from the previous close, and change percent. setSelection draws from the stored quote right
 * away. An RxBus subscription then redraws on each QuoteStorage event for the same goods, on the
 * main thread. The subscription is made at construction, kept on first attach, dropped on detach
 * and made again on the next attach. Rising, flat and falling prices set all four values to one of
 * three colors.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.quotation.QuoteCalculator;
import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.model.enmu.GoodsCode;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
快速选择一个品种并显示其相关数据

 */
public class SimpleQuoteView extends LinearLayout {

  @BindView(R.id.tv_name)
  TextView mGoodsName;

  @BindView(R.id.ic_status)
  TextView mStatus;

  @BindView(R.id.tv_price)
  TextView mPrice;

  @BindView(R.id.tv_increment)
  TextView mIncrement;

  @BindView(R.id.tv_percent)
  TextView mPercent;

  public SimpleQuoteView(Context context) {
    super(context);
    init(context, null);
  }

  public SimpleQuoteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SimpleQuoteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * 当前选择的品种
   */

  private GoodsCode mSelection;

  private Subscription mSubscription;

  void init(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.widget_simple_quote_view, this, true);
    ButterKnife.bind(this, this);

    // 订阅QuoteStorageUtils的event
    mSubscription = subscribeQuotes();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The subscription from init is reused on the first attach; only a cleared or unsubscribed one
    // is replaced.
    if (mSubscription == null || mSubscription.isUnsubscribed()) {
      mSubscription = subscribeQuotes();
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

  /**
   * Events are ignored while nothing is selected, and other goods codes are filtered out by
   * reference comparison.
   */
  private Subscription subscribeQuotes() {
    return RxBus.getInstance().toObservable().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {
          if (o instanceof QuoteStorageUtils.QuoteStorage) {
            QuoteStorageUtils.QuoteStorage quoteStorage = (QuoteStorageUtils.QuoteStorage) o;
            if (mSelection != null && mSelection == quoteStorage.goods) {
              updateInformation(quoteStorage);
            }
          }
        });
  }

  /**
   * goodsCode must be non-null, since its quoteName builds the title: a fixed prefix, the name and
   * a trailing marker.
   */
  public void setSelection(GoodsCode goodsCode) {
    this.mSelection = goodsCode;

    // 如果有数据存储，更新界面
    updateInformation(QuoteStorageUtils.get(mSelection));

    String title = String.format(Locale.CHINA, "%s%s %s", "[上]", goodsCode.quoteName(), "∨");
    mGoodsName.setText(title);
  }

  /**
   * A null selection or null storage draws the placeholder state, with "--" everywhere in white.
   * Otherwise the increment is now minus preClose, formatted with the quote's decimal digits. For
   * example, now 390.50 and preClose 388.20 give 2.30, and that positive difference picks the up
   * arrow and the rising color.
   */
  private void updateInformation(QuoteStorageUtils.QuoteStorage storage) {
    if (mSelection != null && storage != null) {
      mPrice.setText(TradeFormatter.simpleMoney(storage.now));
      mIncrement.setText(BigDecimalUtil.format(storage.now - storage.quote.preClose, storage.quote.decimalDigits));
      mPercent.setText(QuoteCalculator.computeUpdropPercent(storage.quote));

      // 涨跌样式
      double v = storage.now - storage.quote.preClose;
      int textColor;
      if (v > 0) { //红色
        textColor = Color.parseColor("#ff0000");
      } else if (v == 0) {//白色
        textColor = Color.parseColor("#ffffff");
      } else { //绿色
        textColor = Color.parseColor("#0a984d");
      }

      if (v > 0) {
        mStatus.setText("▲");
      } else if (v < 0) {
        mStatus.setText("▼");
      } else {
        mStatus.setText("--");
      }
      mStatus.setTextColor(textColor);
      mPrice.setTextColor(textColor);
      mIncrement.setTextColor(textColor);
      mPercent.setTextColor(textColor);
    } else {
      // Only this branch clears the status view's background.
      mStatus.setBackgroundResource(0);
      mStatus.setText("--");
      int placeholderColor = Color.parseColor("#ffffff");
      mStatus.setTextColor(placeholderColor);
      mPrice.setTextColor(placeholderColor);
      mIncrement.setTextColor(placeholderColor);
      mPercent.setTextColor(placeholderColor);
      mPrice.setText("--");
      mIncrement.setText("--");
      mPercent.setText("--");
    }
  }
}
