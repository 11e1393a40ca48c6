/*
 * Runs TradeApi calls end to end against a TradeGateway started before each test, with TradeProxy
 * set up after it and destroyed after each test. Each call takes a Reply callback, whose await
 * spins the main looper until onSuccess or onError has run. Helpers sign in, place orders and read
 * holds and funds back, so a test compares the account before and after an order, a transfer or a
 * password change. One test instead hosts HoldFragment in an activity to check its retry hint when
 * the hold query fails.
 */
package com.nortevio.trade;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.goldtrade.events.RefreshHoldListEvent;
import com.nortevio.jd.ui.goldtrade.sub.HoldFragment;

import com.nortevio.jd.utils.LimitCalculatorUtils;
import com.nortevio.standin.TradeGateway;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Jsonable;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.nortevio.trade.model.result.DelayCloseTestResult;
import com.nortevio.trade.model.result.DelegateOrderResult;
import com.nortevio.trade.model.result.OutInGoldResult;
import com.nortevio.trade.model.result.QueryToDayDelayPositionResult;
import com.nortevio.trade.model.result.QueryOutInGoldResult;
import com.nortevio.trade.model.result.TodayCommitDetailResult;
import com.nortevio.trade.model.result.TodayDelayHoldResult;
import com.nortevio.trade.model.result.TodayDelegateDetailResult;
import com.nortevio.trade.model.result.TodayFundResult;
import com.nortevio.trade.model.result.TradeETFResult;
import com.nortevio.trade.model.send.ChangeMoneyPwdClient;
import com.nortevio.trade.model.send.DelayCloseTest;
import com.nortevio.trade.model.send.DelegateOrder;
import com.nortevio.trade.model.send.OutInGold;
import com.nortevio.trade.model.send.QueryToDayDelayPosition;
import com.nortevio.trade.model.send.Sign;
import com.nortevio.trade.model.send.SubscriptionETF;
import com.nortevio.trade.model.send.TodayCommitDetail;
import com.nortevio.trade.model.send.TodayDelegateDetail;
import com.nortevio.trade.model.send.TodayOutInGold;
import com.nortevio.trade.network.CallBack;
import com.nortevio.trade.utils.GoldTradeCalculator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade jobs (J22–J30, J38's test screen) through TradeApi and the trade socket against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeGatewayJobsTest {

    /**
     * Records whichever of onSuccess or onError runs and sets done. A test reads result or error
     * only after await returns.
     */
    static class Reply<T extends Jsonable> extends CallBack<T> {
        T result;
        ErrorCode error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(ErrorCode error) {
            this.error = error;
            done = true;
        }

        Reply<T> await() throws InterruptedException {
            // Waits at most 25 s and idles the main looper on each pass, so callbacks posted there
            // can run. Without the idle, a reply delivered on the main thread would not be handled
            // and the wait would time out.
            long end = System.currentTimeMillis() + 25000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no reply", done);
            return this;
        }
    }

    private TradeGateway gateway;

    @Before
    public void setUp() {
        // Each test gets its own gateway, and the proxy is set up only once that gateway is
        // running.
        gateway = TradeGateway.start();
        TradeProxy.getInstance().initProxy();
    }

    @After
    public void tearDown() {
        TradeProxy.getInstance().destroy();
    }

    private void signIn(String account, String password) throws InterruptedException {
        Reply<Result> r = new Reply<>();
        TradeApi.signIn(new Sign(account, password, "1111"), r);
        // A sign-in counts only when ret is 0. Any other code fails the calling test here.
        assertEquals(0, r.await().result.ret);
    }

    /**
     * Sends a DelegateOrder with the given code, price, quantity and exchange type, and returns
     * the gateway's Result. Callers can then assert on ret or read the body's localOrderNo.
     */
    private Result<DelegateOrderResult> order(String code, double price, int qty, String type) throws InterruptedException {
        DelegateOrder o = new DelegateOrder();
        o.ID = code;
        o.price = price;
        o.qty = qty;
        o.exchType = type;
        Reply<Result<DelegateOrderResult>> r = new Reply<>();
        TradeApi.delegateOrder(o, r);
        return r.await().result;
    }

    private TodayDelayHoldResult hold(String code) throws InterruptedException {
        Reply<Result<List<TodayDelayHoldResult>>> r = new Reply<>();
        TradeApi.todayDelayHold(r);
        // Returns the first hold row for the code, or null when the account holds none of it.
        for (TodayDelayHoldResult h : r.await().result.body) {
            if (h.prodCode.equals(code)) {
                return h;
            }
        }
        return null;
    }

    private TodayFundResult fund() throws InterruptedException {
        Reply<TodayFundResult> r = new Reply<>();
        TradeApi.todayFund(r);
        return r.await().result;
    }

    @Test
    public void signInWithTradePasswordAndWrongPasswordGives10017() throws Exception {
        Reply<Result> wrong = new Reply<>();
        TradeApi.signIn(new Sign("1000000002", "000000", "1111"), wrong);
        // The gateway answers a wrong trade password with ret 10017. Signing in with the right one
        // afterwards leaves TradeProxy connected.
        assertEquals(10017, wrong.await().result.ret);
        signIn("1000000002", "112233");
        assertTrue(TradeProxy.isConnected());
    }

    @Test
    public void filledOrderOpensPositionAndPricedAwayOrderStaysPendingUntilRevoked() throws Exception {
        signIn("1000000001", "246810");
        gateway.setPrice("mAu(T+D)", 270.00);
        TodayDelayHoldResult before = hold("mAu(T+D)");
        // Earlier orders on the same account may already have left a position, so the check counts
        // up from what is held now, or from 0 when there is no row.
        int held = before == null ? 0 : before.longAmt;
        // With the market at 270.00, this order at 270.50 raises longAmt by its quantity, 2.
        assertEquals(0, order("mAu(T+D)", 270.50, 2, "4041").ret);
        assertEquals(held + 2, hold("mAu(T+D)").longAmt);

        TodayCommitDetail tcd = new TodayCommitDetail();
        tcd.paginalNum = 300;
        tcd.currPage = 1;
        Reply<Result<List<TodayCommitDetailResult>>> deals = new Reply<>();
        TradeApi.todayCommitDetail(tcd, new String[]{"offsetFlag", "localOrderNo", "exchType"}, deals);
        // The newest deal is the last row of a page of up to 300. It shows the fill at the
        // market's 270.00, not at the order's 270.50.
        TodayCommitDetailResult last = deals.await().result.body.get(deals.result.body.size() - 1);
        assertEquals("mAu(T+D)", last.coI);
        assertEquals(270.00, last.price, 1e-9);

        // Ordered at 265.00, below the 270.00 market, this order stays listed with status 1.
        String pending = order("mAu(T+D)", 265.00, 1, "4041").body.localOrderNo;
        TodayDelegateDetail tdd = new TodayDelegateDetail();
        tdd.paginalNum = 500;
        tdd.currPage = 1;
        Reply<Result<List<TodayDelegateDetailResult>>> delegates = new Reply<>();
        TradeApi.todayDelegateDetail(tdd, new String[]{"seF"}, delegates);
        TodayDelegateDetailResult row = null;
        // The loop keeps the last row whose local order number matches the pending order.
        for (TodayDelegateDetailResult d : delegates.await().result.body) {
            if (d.locOrN.equals(pending)) {
                row = d;
            }
        }
        assertEquals(1, row.sta);
        Reply<Result> revoke = new Reply<>();
        // Revoking goes by the gateway's order number orN. A second revoke of the same order is
        // refused with a non-zero ret.
        TradeApi.revokeOrder(row.orN, revoke);
        assertEquals(0, revoke.await().result.ret);
        Reply<Result> again = new Reply<>();
        TradeApi.revokeOrder(row.orN, again);
        assertTrue(again.await().result.ret != 0);
    }

    @Test
    public void closeReducesThePosition() throws Exception {
        signIn("1000000001", "246810");
        gateway.setPrice("Au(T+D)", 268.00);
        assertEquals(0, order("Au(T+D)", 268.00, 3, "4041").ret);
        int held = hold("Au(T+D)").longAmt;
        // A type 4043 order for 2 lots at 267.90 cuts longAmt by 2 from the count read just
        // before.
        assertEquals(0, order("Au(T+D)", 267.90, 2, "4043").ret);
        assertEquals(held - 2, hold("Au(T+D)").longAmt);
        // Asking to close held lots, 2 more than now remain, is refused.
        assertTrue(order("Au(T+D)", 268.00, held, "4043").ret != 0);
    }

    @Test
    public void transferInRaisesUsableBalanceAndIsListed() throws Exception {
        signIn("1000000001", "246810");
        // Usable balance is read both before and after, so the check holds whatever earlier
        // transfers left.
        double before = fund().currCanUse;
        OutInGold in = new OutInGold();
        in.type = 2;
        in.amount = 1000.0;
        in.fundPsw = "135790";
        Reply<Result<OutInGoldResult>> r = new Reply<>();
        TradeApi.outInGold(in, new String[]{"currency"}, r);
        // The reply's serialNo is then used to find this one transfer in today's list.
        String serial = r.await().result.body.serialNo;
        assertEquals(before + 1000.0, fund().currCanUse, 0.01);

        TodayOutInGold toi = new TodayOutInGold();
        toi.serialNo = serial;
        toi.paginalNum = 500;
        toi.currPage = 1;
        Reply<Result<List<QueryOutInGoldResult>>> list = new Reply<>();
        TradeApi.todayOutInGold(toi, list);
        QueryOutInGoldResult row = list.await().result.body.get(0);
        assertEquals("1", row.accessWay);
        assertEquals(1000.0, row.exchBal, 1e-9);

        // Only fundPsw changes, so the refusal below comes from the fund password alone.
        in.fundPsw = "999999";
        Reply<Result<OutInGoldResult>> bad = new Reply<>();
        TradeApi.outInGold(in, new String[]{"currency"}, bad);
        assertTrue(bad.await().result.ret != 0);
    }

    @Test
    public void fundPasswordChangeAndWrongOldPasswordIsRejected() throws Exception {
        signIn("1000000002", "112233");
        ChangeMoneyPwdClient c = new ChangeMoneyPwdClient();
        c.oldfundpwd = "445566";
        c.fundpwd = "abc12345";
        c.oldtradepwd = "";
        c.newtradepwd = "";
        Reply<Result> ok = new Reply<>();
        // The change succeeds once. Sending the same request again fails because its old password
        // no longer matches.
        TradeApi.ChangeMPwdClient(c, ok);
        assertEquals(0, ok.await().result.ret);
        Reply<Result> rejected = new Reply<>();
        TradeApi.ChangeMPwdClient(c, rejected);
        assertTrue(rejected.await().result.ret != 0);
        // Swapping old and new restores the first fund password, so the account ends the test as
        // it began.
        c.oldfundpwd = "abc12345";
        c.fundpwd = "445566";
        Reply<Result> back = new Reply<>();
        TradeApi.ChangeMPwdClient(c, back);
        assertEquals(0, back.await().result.ret);
    }

    @Test
    public void closeTestReturnsFareAndSurplusForHeldContract() throws Exception {
        signIn("1000000001", "246810");
        gateway.setPrice("Ag(T+D)", 4000.00);
        // Five Ag(T+D) lots of type 4042 at the 4000.00 market; the close test below reads them as
        // a short position.
        assertEquals(0, order("Ag(T+D)", 4000.00, 5, "4042").ret);
        TodayDelayHoldResult h = hold("Ag(T+D)");
        DelayCloseTest t = new DelayCloseTest();
        t.prodCode = "Ag(T+D)";
        t.covBs = "b";
        t.covAmount = 2;
        t.covPrice = 3950.00;
        t.user_id = "1000000001";
        Reply<Result<List<DelayCloseTestResult>>> r = new Reply<>();
        TradeApi.delayCloseTest(t, r);
        DelayCloseTestResult row = r.await().result.body.get(0);
        // Fare is price × lots × 1 × FEE, here 3950.00 × 2 × FEE. Surplus is (shortOpenPrice −
        // 3950.00) × 2, so an open price of 4000.00 gives 50 × 2 = 100. remainShort is the short
        // amount less the 2 lots tested.
        assertEquals(3950.00 * 2 * 1 * GoldTradeCalculator.FEE, row.covExchFare, 0.01);
        assertEquals((h.shortOpenPrice - 3950.00) * 2, row.covSurplus, 0.01);
        assertEquals(h.shortAmt - 2, row.remainShort);
    }

    @Test
    public void ordersOutsideTheLimitsOrBeyondTheFundsAreRefused() throws Exception {
        signIn("1000000002", "112233");
        // Both limits lie 6% of 268.50 away from it: 268.50 ± 16.11 gives 284.61 and 252.39.
        double up = LimitCalculatorUtils.getLimitUpByTypeAndPreClose(GoodsCode.AU_TD, 268.50);
        double down = LimitCalculatorUtils.getLimitDownByTypeAndPreClose(GoodsCode.AU_TD, 268.50);
        assertEquals(284.61, up, 1e-9);
        assertEquals(252.39, down, 1e-9);
        gateway.setPrice("Au(T+D)", 300.00);
        // A price 0.01 above the upper limit is refused.
        assertTrue(order("Au(T+D)", up + 0.01, 1, "4041").ret != 0);
        // getMaxOpen works out a lot count from the usable balance and the limit price. One lot
        // more than that is expected to be refused.
        int max = GoldTradeCalculator.getMaxOpen(fund().currCanUse, up, GoodsCode.AU_TD);
        assertTrue(order("Au(T+D)", up, max + 1, "4041").ret != 0);
        // A single lot at the limit is accepted. It is then revoked by its localOrderNo so it does
        // not stay pending against the 300.00 market.
        Result<DelegateOrderResult> ok = order("Au(T+D)", up, 1, "4041");
        assertEquals(0, ok.ret);
        Reply<Result> revoke = new Reply<>();
        TradeApi.revokeOrder(ok.body.localOrderNo, revoke);
        assertEquals(0, revoke.await().result.ret);
    }

    @Test
    public void testScreenHoldsOfACodeAreListedAndAnEtfSubscriptionWithoutGoldStockIsRefused() throws Exception {
        signIn("1000000002", "112233");
        gateway.setPrice("Ag(T+D)", 4000.00);
        // Three lots of type 4042 give the account an Ag(T+D) short for GetToDayDelayPosition to
        // list.
        assertEquals(0, order("Ag(T+D)", 4000.00, 3, "4042").ret);
        QueryToDayDelayPosition q = new QueryToDayDelayPosition();
        q.prodcode = "Ag(T+D)";
        q.paginalnum = 10;
        q.currpage = 1;
        Reply<Result<List<QueryToDayDelayPositionResult>>> rows = new Reply<>();
        TradeApi.GetToDayDelayPosition(q, rows);
        List<QueryToDayDelayPositionResult> body = rows.await().result.body;
        // Filtering by prodcode leaves one row, whose curr_short_amt matches the shortAmt from the
        // hold query.
        assertEquals(1, body.size());
        assertEquals("Ag(T+D)", body.get(0).prod_code);
        assertEquals(hold("Ag(T+D)").shortAmt, body.get(0).curr_short_amt);

        SubscriptionETF etf = new SubscriptionETF();
        etf.etfid = "EP0001";
        etf.prodcode1 = "Au99.99";
        etf.weight1 = 1000;
        etf.totalweight = 1000;
        Reply<Result<TradeETFResult>> refused = new Reply<>();
        // A subscription naming Au99.99 is refused for this account, and the reply carries a
        // non-empty message.
        TradeApi.SubscriptionETF(etf, null, refused);
        assertTrue(refused.await().result.ret != 0);
        assertFalse(refused.result.msg.isEmpty());
    }

    @Test
    public void failedHoldListLoadsAgainWhenItsHintIsTapped() {
        // not signed in, so the hold query fails on the closed socket
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        HoldFragment holds = new HoldFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, holds).commitNow();
        // The event makes the fragment query holds. Idling the main looper for 1 s lets the
        // failure come back and update the view.
        RxBus.getInstance().send(new RefreshHoldListEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) holds.getView().findViewById(R.id.refresh);
        View hint = holds.getView().findViewById(R.id.failed_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertFalse(refresh.isRefreshing());

        // Tapping the hint starts a new load, which the refresh spinner shows.
        hint.performClick();
        assertTrue(refresh.isRefreshing());
        // its RxBus subscription goes with it, so that no later test's event reaches it
        host.pause().stop().destroy();
    }
}
