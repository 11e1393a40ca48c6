/*
 * Binds each click button of TradeTestActivity to its handler method, and later detaches those
 * click listeners. bind looks up each button through the ButterKnife Finder and records it in an
 * InnerUnbinder. It then installs a debouncing listener that forwards the click to one method of
 * the target activity. The InnerUnbinder made by createUnbinder is the shared state: bind fills
 * its view fields and returns it, and its unbind clears the same listeners. The views must already
 * be in the source's hierarchy when bind runs, and unbind may be called only once per returned
 * unbinder.
 */
package com.nortevio.jd.demo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class TradeTestActivity$$ViewBinder<T extends TradeTestActivity> implements ViewBinder<T> {
  /**
   * Runs the same three steps for each of the 39 buttons: find the view, store it in the unbinder,
   * and attach a listener that calls the matching target method with the clicked view. The steps
   * run in a fixed order. If a lookup fails, the buttons earlier in the list already have
   * listeners, the later ones have none, and no unbinder is returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created through the overridable createUnbinder, so a subclass can supply an InnerUnbinder
    // subclass whose unbind(T) clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local serves every button; each value is copied into its own unbinder field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView raises an error instead of returning null when the id is not among the
    // source's views. The quoted text names the handler method, so that error says which binding
    // needed the view.
    view = finder.findRequiredView(source, R.id.bt_activity_test_in, "method 'GotoActivity'");
    // Kept so that InnerUnbinder.unbind can later remove this listener from the view.
    unbinder.btActivityTestIn = view;
    // The ButterKnife debouncing flag is shared by all such listeners. After one bound button
    // fires, clicks on any bound button are ignored until the main thread runs the posted
    // re-enable, and only accepted clicks reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is the final parameter captured by this anonymous class, so each listener keeps
        // the activity reachable until unbind removes it; p0 is the clicked view.
        target.GotoActivity(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sign_in, "method 'signIn'");
    unbinder.btSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signIn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sign_out, "method 'signOut'");
    unbinder.btSignOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signOut(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_out_in_gold, "method 'outInGold'");
    unbinder.btOutInGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.outInGold(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_delegate_order, "method 'DelegateOrder'");
    unbinder.btDelegateOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.DelegateOrder(p0);
      }
    });
    // The quoted method name and the call below must both match the handler declared in
    // TradeTestActivity. Renaming the method without the call stops the build, while a stale
    // quoted name only makes the error text wrong.
    view = finder.findRequiredView(source, R.id.bt_revoke_order, "method 'bt_revoke_order'");
    unbinder.btRevokeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_revoke_order(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_delay_close_test, "method 'bt_delay_close_test'");
    unbinder.btDelayCloseTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_delay_close_test(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_today_commit_detail, "method 'bt_today_commit_detail'");
    unbinder.btTodayCommitDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_today_commit_detail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_commit_detail, "method 'bt_history_commit_detail'");
    unbinder.btHistoryCommitDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_history_commit_detail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_force_close, "method 'bt_force_close'");
    unbinder.btForceClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_force_close(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_risk_degree, "method 'riskDegree'");
    unbinder.btRiskDegree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.riskDegree(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_fund, "method 'bt_history_fund'");
    unbinder.btHistoryFund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_history_fund(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_today_stock, "method 'bt_today_stock'");
    unbinder.btTodayStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_today_stock(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_stock, "method 'bt_history_stock'");
    unbinder.btHistoryStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_history_stock(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_stock_detail, "method 'bt_history_stock_detail'");
    unbinder.btHistoryStockDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_history_stock_detail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_today_delegate_detail, "method 'bt_today_delegate_detail'");
    unbinder.btTodayDelegateDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_today_delegate_detail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_delegate_detail, "method 'bt_history_delegate_detail'");
    unbinder.btHistoryDelegateDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_history_delegate_detail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_today_fund, "method 'todayFund'");
    unbinder.btTodayFund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.todayFund(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_today_out_in_gold, "method 'bt_today_out_in_gold'");
    unbinder.btTodayOutInGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_today_out_in_gold(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_today_delay_hold, "method 'todayDelayHold'");
    unbinder.btTodayDelayHold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.todayDelayHold(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_delay_hold, "method 'historyDelayHold'");
    unbinder.btHistoryDelayHold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.historyDelayHold(p0);
      }
    });
    // The id and field spell out the full button name, while the target method uses the short name
    // todayDHBCAP; the call, not the id, decides which handler runs.
    view = finder.findRequiredView(source, R.id.bt_today_delay_hold_by_code_and_page, "method 'todayDHBCAP'");
    unbinder.btTodayDelayHoldByCodeAndPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.todayDHBCAP(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_member_notice, "method 'memberNotice'");
    unbinder.btMemberNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.memberNotice(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_goods_info, "method 'goodsInfo'");
    unbinder.btGoodsInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goodsInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_password_change, "method 'pwdChange'");
    unbinder.btPasswordChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pwdChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_client_org_code, "method 'clientOrgCode'");
    unbinder.btClientOrgCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clientOrgCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_bank_code, "method 'bankCode'");
    unbinder.btBankCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bankCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_bank_abbr, "method 'bankAbbr'");
    unbinder.btBankAbbr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bankAbbr(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_system_parameters, "method 'systemParameters'");
    unbinder.btSystemParameters = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.systemParameters(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_today_etf_delegate_order, "method 'todayEtfDelegateOrder'");
    unbinder.btTodayEtfDelegateOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.todayEtfDelegateOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_etf_delegate_order, "method 'historyEtfDelegateOrder'");
    unbinder.btHistoryEtfDelegateOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.historyEtfDelegateOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_today_etf_dealing, "method 'todayEtfDealing'");
    unbinder.btTodayEtfDealing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.todayEtfDealing(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_etf_dealing, "method 'historyEtfDealing'");
    unbinder.btHistoryEtfDealing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.historyEtfDealing(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_history_etf_fund_info, "method 'historyEtfFundInfo'");
    unbinder.btHistoryEtfFundInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.historyEtfFundInfo(p0);
      }
    });
    // Id bt_etf_fund_info routes to fundInfo, while bt_history_etf_fund_info above routes to
    // historyEtfFundInfo; the pairing comes only from these calls.
    view = finder.findRequiredView(source, R.id.bt_etf_fund_info, "method 'fundInfo'");
    unbinder.btEtfFundInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fundInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_bind_relation, "method 'bindRelation'");
    unbinder.btBindRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindRelation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_etf_subscribe, "method 'etfSubscribe'");
    unbinder.btEtfSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.etfSubscribe(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_etf_purchase, "method 'etfPurchase'");
    unbinder.btEtfPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.etfPurchase(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_etf_redemption, "method 'etfRedemption'");
    unbinder.btEtfRedemption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.etfRedemption(p0);
      }
    });
    // The caller must keep this object in order to detach the listeners later, since it is where
    // the looked-up views are recorded for unbinding.
    return unbinder;
  }

  /**
   * Factory hook called once per bind; a fresh instance each time keeps each binding's unbind
   * state separate.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the views bind found and the target they were bound for; a non-null target doubles as
   * the not-yet-unbound flag.
   */
  protected static class InnerUnbinder<T extends TradeTestActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(); unbind checks it to refuse a second call.
     */
    private T target;

    /**
     * Package-private so bind can assign it directly. Like the 38 fields below it, it is written
     * once per bind and read only by unbind(T).
     */
    View btActivityTestIn;

    View btSignIn;

    View btSignOut;

    View btOutInGold;

    View btDelegateOrder;

    View btRevokeOrder;

    View btDelayCloseTest;

    View btTodayCommitDetail;

    View btHistoryCommitDetail;

    View btForceClose;

    View btRiskDegree;

    View btHistoryFund;

    View btTodayStock;

    View btHistoryStock;

    View btHistoryStockDetail;

    View btTodayDelegateDetail;

    View btHistoryDelegateDetail;

    View btTodayFund;

    View btTodayOutInGold;

    View btTodayDelayHold;

    View btHistoryDelayHold;

    View btTodayDelayHoldByCodeAndPage;

    View btMemberNotice;

    View btGoodsInfo;

    View btPasswordChange;

    View btClientOrgCode;

    View btBankCode;

    View btBankAbbr;

    View btSystemParameters;

    View btTodayEtfDelegateOrder;

    View btHistoryEtfDelegateOrder;

    View btTodayEtfDealing;

    View btHistoryEtfDealing;

    View btHistoryEtfFundInfo;

    View btEtfFundInfo;

    View btBindRelation;

    View btEtfSubscribe;

    View btEtfPurchase;

    View btEtfRedemption;

    /**
     * Only stores the target; the view fields stay null until bind assigns them.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the check, the cleanup hook and the clearing of target always happen in this
     * order, even when unbind(T) is overridden.
     */
    @Override public final void unbind() {
      // A second call on the same unbinder fails here, before any view is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the hook so unbind(T) still receives the target; afterwards the unbinder no
      // longer keeps the activity reachable.
      target = null;
    }

    /**
     * Clears the click listener of each of the 39 stored views, in the order bind set them. Each
     * field is non-null here because bind assigns every one before it returns the unbinder. The
     * target parameter is unused in this body and is passed for overriding subclasses.
     */
    protected void unbind(T target) {
      // Removing the listener drops the anonymous listener from the view, and with it the view's
      // captured reference to the activity.
      btActivityTestIn.setOnClickListener(null);
      btSignIn.setOnClickListener(null);
      btSignOut.setOnClickListener(null);
      btOutInGold.setOnClickListener(null);
      btDelegateOrder.setOnClickListener(null);
      btRevokeOrder.setOnClickListener(null);
      btDelayCloseTest.setOnClickListener(null);
      btTodayCommitDetail.setOnClickListener(null);
      btHistoryCommitDetail.setOnClickListener(null);
      btForceClose.setOnClickListener(null);
      btRiskDegree.setOnClickListener(null);
      btHistoryFund.setOnClickListener(null);
      btTodayStock.setOnClickListener(null);
      btHistoryStock.setOnClickListener(null);
      btHistoryStockDetail.setOnClickListener(null);
      btTodayDelegateDetail.setOnClickListener(null);
      btHistoryDelegateDetail.setOnClickListener(null);
      btTodayFund.setOnClickListener(null);
      btTodayOutInGold.setOnClickListener(null);
      btTodayDelayHold.setOnClickListener(null);
      btHistoryDelayHold.setOnClickListener(null);
      btTodayDelayHoldByCodeAndPage.setOnClickListener(null);
      btMemberNotice.setOnClickListener(null);
      btGoodsInfo.setOnClickListener(null);
      btPasswordChange.setOnClickListener(null);
      btClientOrgCode.setOnClickListener(null);
      btBankCode.setOnClickListener(null);
      btBankAbbr.setOnClickListener(null);
      btSystemParameters.setOnClickListener(null);
      btTodayEtfDelegateOrder.setOnClickListener(null);
      btHistoryEtfDelegateOrder.setOnClickListener(null);
      btTodayEtfDealing.setOnClickListener(null);
      btHistoryEtfDealing.setOnClickListener(null);
      btHistoryEtfFundInfo.setOnClickListener(null);
      btEtfFundInfo.setOnClickListener(null);
      btBindRelation.setOnClickListener(null);
      btEtfSubscribe.setOnClickListener(null);
      btEtfPurchase.setOnClickListener(null);
      btEtfRedemption.setOnClickListener(null);
    }
  }
}
