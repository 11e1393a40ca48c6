/*
 * Builds and sends the client's trading requests. Each public method pairs one Command with a JSON
 * body, wraps both in a Packet and passes it with the caller's callback to the TradeProxy
 * singleton. It returns a TradeSubscription keyed by that packet's id. Bodies come from three
 * sources: a model object's own toJson, Gson filtered by a JsonKit built from a keys array, or a
 * small map put together by JsonBuilder. Calls without arguments send the literal "{}". Replies
 * reach the caller only through the callback, whose type parameter names the expected result
 * model.
 */
package com.nortevio.trade;

import android.text.TextUtils;
import android.util.Log;

import com.nortevio.trade.model.JsonKit;
import com.nortevio.trade.model.Jsonable;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.result.BankInfo;
import com.nortevio.trade.model.result.DelayCloseTestResult;
import com.nortevio.trade.model.result.DelegateOrderResult;
import com.nortevio.trade.model.result.ForceCloseResult;
import com.nortevio.trade.model.result.GetProductsInfoResult;
import com.nortevio.trade.model.result.HistoryCommitDetailResult;
import com.nortevio.trade.model.result.HistoryDelayHoldResult;
import com.nortevio.trade.model.result.HistoryDelegateDetailResult;
import com.nortevio.trade.model.result.HistoryFundResult;
import com.nortevio.trade.model.result.HistoryStockDetailResult;
import com.nortevio.trade.model.result.HistoryStockResult;
import com.nortevio.trade.model.result.OutInGoldResult;
import com.nortevio.trade.model.result.QueryBindRelaResult;
import com.nortevio.trade.model.result.QueryClientBankInfoResult;
import com.nortevio.trade.model.result.QueryClientBanknoResult;
import com.nortevio.trade.model.result.QueryClientSystemParamResult;
import com.nortevio.trade.model.result.QueryDelegateETFOrderResult;
import com.nortevio.trade.model.result.QueryETFundInfoResult;
import com.nortevio.trade.model.result.QueryOldETFundInfoResult;
import com.nortevio.trade.model.result.QueryOutInGoldResult;
import com.nortevio.trade.model.result.QueryStrikeETFOrderResult;
import com.nortevio.trade.model.result.QueryToDayDelayPositionResult;
import com.nortevio.trade.model.result.QueryVipNoticeResult;
import com.nortevio.trade.model.result.RiskDegreeResult;
import com.nortevio.trade.model.result.TodayCommitDetailResult;
import com.nortevio.trade.model.result.TodayDelayHoldResult;
import com.nortevio.trade.model.result.TodayDelegateDetailResult;
import com.nortevio.trade.model.result.TodayFundResult;
import com.nortevio.trade.model.result.TodayStockResult;
import com.nortevio.trade.model.result.TradeETFResult;
import com.nortevio.trade.model.send.ApplyBuyETF;
import com.nortevio.trade.model.send.ChangeMoneyPwdClient;
import com.nortevio.trade.model.send.DelayCloseTest;
import com.nortevio.trade.model.send.DelegateOrder;
import com.nortevio.trade.model.send.ForceClose;
import com.nortevio.trade.model.send.HistoryCommitDetail;
import com.nortevio.trade.model.send.HistoryDelayHold;
import com.nortevio.trade.model.send.HistoryDelegateDetail;
import com.nortevio.trade.model.send.HistoryFund;
import com.nortevio.trade.model.send.HistoryOutInGold;
import com.nortevio.trade.model.send.HistoryStock;
import com.nortevio.trade.model.send.HistoryStockDetail;
import com.nortevio.trade.model.send.OutInGold;
import com.nortevio.trade.model.send.QueryETFundInfo;
import com.nortevio.trade.model.send.QueryOldETFOrder;
import com.nortevio.trade.model.send.QueryTdayETFOrder;
import com.nortevio.trade.model.send.QueryToDayDelayPosition;
import com.nortevio.trade.model.send.QueryVipNotice;
import com.nortevio.trade.model.send.RedeemETF;
import com.nortevio.trade.model.send.Sign;
import com.nortevio.trade.model.send.SubscriptionETF;
import com.nortevio.trade.model.send.TodayCommitDetail;
import com.nortevio.trade.model.send.TodayDelegateDetail;
import com.nortevio.trade.model.send.TodayOutInGold;
import com.nortevio.trade.network.CallBack;
import com.nortevio.trade.network.Command;
import com.nortevio.trade.network.Packet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own. Every call goes through TradeProxy.getInstance(), so
 * TradeProxy.initProxy must already have created the connection. Otherwise sendRequest hands the
 * callback a SocketConnectionException at once and sends nothing.
 */
public class TradeApi {
    private static final String TAG = "TradeApi";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd hh:mm:ss";

    /**
     * Sets the command id on every packet. With a null jsonable the packet gets no content at all.
     * With null keys the object serializes itself through toJson. With any non-null keys array,
     * even an empty one, Gson runs with a JsonKit exclusion strategy built from those keys, so the
     * wire body can differ from what toJson would produce.
     */
    private static Packet buildPacket(Command wCmd, Jsonable jsonable, String[] keys) {
        Packet.PacketBuilder packetBuilder = new Packet.PacketBuilder().withWCmd(wCmd.getId());
        if (jsonable != null) {
            String jsonstr;
            if (keys != null) {
                // A new Gson is built on each call because the exclusion strategy depends on this
                // call's keys. A shared instance would carry the wrong field filter.
                Gson gson = new GsonBuilder().setExclusionStrategies(new JsonKit(keys)).create();
                jsonstr = gson.toJson(jsonable);
            } else {
                jsonstr = jsonable.toJson();
            }
            packetBuilder.withContent(jsonstr);
            // content may hold passwords, so only the command is logged
            Log.i("jsonable", "jsonable built, cmd=" + wCmd.getId());
        }
        return packetBuilder.build();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, and both leave the packet without content. That
     * is why parameterless requests pass "{}": it gives them a real, empty JSON object body.
     */
    private static Packet buildPacket(Command wCmd, String jsonContent) {
        Packet.PacketBuilder packetBuilder = new Packet.PacketBuilder().withWCmd(wCmd.getId());
        if (!TextUtils.isEmpty(jsonContent)) {
            packetBuilder.withContent(jsonContent);
        }
        return packetBuilder.build();
    }

    /**
     * The Sign object is always sent whole through its toJson, because null keys are passed. The
     * callback's raw Result carries no typed payload.
     */
    public static TradeSubscription signIn(Sign sign, CallBack<Result> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.SIGN_IN, sign, null),
                callBack);
    }

    public static TradeSubscription signOut(CallBack<Result> callBack) {
        // Sends "{}" rather than no content, matching the other parameterless requests.
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.SIGN_OUT, "{}"),
                callBack);
    }

    /**
     * Callers choose the serialized fields through keys. Passing null keys sends the whole
     * OutInGold object through its toJson instead.
     */
    public static TradeSubscription outInGold(OutInGold outInGold, String[] keys,
                                              CallBack<Result<OutInGoldResult>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.OUT_IN_GOLD, outInGold, keys),
                callBack);
    }

    public static TradeSubscription delegateOrder(DelegateOrder delegateOrder,
                                                  CallBack<Result<DelegateOrderResult>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.DELEGATE_ORDER, delegateOrder, null),
                callBack);
    }

    /**
     * Builds the body from a one-entry map, so revokeOrder("A1") sends {"OrderID":"A1"}. The key
     * spelling, including its capitals, is what goes on the wire.
     */
    public static TradeSubscription revokeOrder(String OrderId, CallBack<Result> callBack) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("OrderID", OrderId);

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.REVOKE_ORDER, jsonBuilder.build()), callBack);
    }

    /**
     * The whole DelayCloseTest object is sent. The reply type is a list, so one request can report
     * several results.
     */
    public static TradeSubscription delayCloseTest(DelayCloseTest delayCloseTest,
                                                   CallBack<Result<List<DelayCloseTestResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.DELAY_CLOSE_TEST, delayCloseTest, null),
                callBack);
    }

    /**
     * Like the other methods taking keys, a null array falls back to the object's toJson and a
     * non-null one filters fields through JsonKit.
     */
    public static TradeSubscription todayCommitDetail(TodayCommitDetail todayCommitDetail, String[] keys,
                                                      CallBack<Result<List<TodayCommitDetailResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_COMMIT_DETAIL, todayCommitDetail, keys),
                callBack);
    }

    public static TradeSubscription historyCommitDetail(HistoryCommitDetail historyCommitDetail, String[] keys,
                                                        CallBack<Result<List<HistoryCommitDetailResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_COMMIT_DETAIL, historyCommitDetail, keys),
                callBack);
    }

    /**
     * The ForceClose request may be trimmed by keys, and the reply is a list of ForceCloseResult
     * entries.
     */
    public static TradeSubscription forceClose(ForceClose forceClose, String[] keys,
                                               CallBack<Result<List<ForceCloseResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.FORCE_CLOSE, forceClose, keys),
                callBack);
    }

    /**
     * Takes no request data and sends the fixed "{}" body under RISK_DEGREE.
     */
    public static TradeSubscription riskDegree(CallBack<Result<List<RiskDegreeResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.RISK_DEGREE, "{}"),
                callBack);
    }

    public static TradeSubscription historyFund(HistoryFund historyFund,
                                                CallBack<Result<List<HistoryFundResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_FUND, historyFund, null),
                callBack);
    }

    /**
     * Today's stock query has no parameters, whereas the history variant below takes a request
     * object and optional keys.
     */
    public static TradeSubscription todayStock(CallBack<Result<List<TodayStockResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_STOCK, "{}"),
                callBack);
    }

    public static TradeSubscription historyStock(HistoryStock historyStock,
                                                 String[] keys,
                                                 CallBack<Result<List<HistoryStockResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_STOCK, historyStock, keys),
                callBack);
    }

    public static TradeSubscription historyStockDetail(HistoryStockDetail historyStockDetail,
                                                       String[] keys,
                                                       CallBack<Result<List<HistoryStockDetailResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_STOCK_DETAIL, historyStockDetail, keys),
                callBack);
    }

    public static TradeSubscription todayDelegateDetail(TodayDelegateDetail todayDelegateDetail,
                                                        String[] keys,
                                                        CallBack<Result<List<TodayDelegateDetailResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_DELEGATE_DETAIL, todayDelegateDetail, keys),
                callBack);
    }

    public static TradeSubscription historyDelegateDetail(HistoryDelegateDetail historyDelegateDetail,
                                                          String[] keys,
                                                          CallBack<Result<List<HistoryDelegateDetailResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_DELEGATE_DETAIL, historyDelegateDetail, keys),
                callBack);
    }

    /**
     * Unlike most methods here, the callback receives TodayFundResult directly, not wrapped in
     * Result.
     */
    public static TradeSubscription todayFund(CallBack<TodayFundResult> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_FUND, "{}"),
                callBack);
    }

    /**
     * The today and history money-transfer queries share the reply type QueryOutInGoldResult and
     * differ only in request model and Command.
     */
    public static TradeSubscription todayOutInGold(TodayOutInGold todayOutInGold,
                                                   CallBack<Result<List<QueryOutInGoldResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_OUT_IN_GOLD, todayOutInGold, null),
                callBack);
    }

    public static TradeSubscription historyOutInGold(HistoryOutInGold historyOutInGold,
                                                     CallBack<Result<List<QueryOutInGoldResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_OUT_IN_GOLD, historyOutInGold, null),
                callBack);
    }

    /**
     * Sends "{}" under TODAY_DELAY_HOLD. GetToDayDelayPosition below sends a request object under
     * the separate TODAY_DELAY_HOLD_BY_CODE_AND_PAGE command instead.
     */
    public static TradeSubscription todayDelayHold(CallBack<Result<List<TodayDelayHoldResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_DELAY_HOLD, "{}"),
                callBack);
    }

    public static TradeSubscription historyDelayHold(HistoryDelayHold historyDelayHold,
                                                     CallBack<Result<List<HistoryDelayHoldResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_DELAY_HOLD, historyDelayHold, null),
                callBack);
    }

    /**
     * The QueryToDayDelayPosition object is serialized whole. Its fields, not keys, decide what
     * reaches the server.
     */
    public static TradeSubscription GetToDayDelayPosition(QueryToDayDelayPosition queryToDayDelayPosition,
                                                          CallBack<Result<List<QueryToDayDelayPositionResult>>> callBack) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_DELAY_HOLD_BY_CODE_AND_PAGE, queryToDayDelayPosition, null),
                callBack);
    }

    /**
     * 查询会员通知
     */
    public static TradeSubscription GetVIPNotices(QueryVipNotice queryVipNotice,
                                                  String[] keys,
                                                  CallBack<Result<List<QueryVipNoticeResult>>> callBack) {
        // Member notices are the only notice query here, and they accept keys to limit which
        // request fields are sent.
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.MEMBER_NOTICE, queryVipNotice, keys),
                callBack);
    }

    /**
     * Product information needs no input, so it goes out as "{}".
     */
    public static TradeSubscription GetProductInfo(CallBack<Result<List<GetProductsInfoResult>>> callBack) {

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.GOODS_INFOS, "{}"),
                callBack);
    }

    public static TradeSubscription GetBankInfo(CallBack<Result<List<BankInfo>>> callBack) {

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.BANK_INFO, "{}"),
                callBack);
    }

    /**
     * No keys parameter is offered, so every field that ChangeMoneyPwdClient.toJson emits is sent.
     * The content itself is never logged by buildPacket.
     */
    public static TradeSubscription ChangeMPwdClient(ChangeMoneyPwdClient changeMoneyPwdClient,
                                                     CallBack<Result> callBack) {


        return TradeProxy.getInstance().sendRequest(buildPacket(Command.PASSWORD_CHANGE, changeMoneyPwdClient, null),
                callBack);
    }

    /**
     * This and QueryClientforBankno differ only in Command. Both deliver a bare
     * QueryClientBanknoResult, not a Result wrapper.
     */
    public static TradeSubscription QueryClientforOrgno(CallBack<QueryClientBanknoResult> callback) {

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.CLIENT_ORG_CODE, "{}"),
                callback);
    }

    public static TradeSubscription QueryClientforBankno(CallBack<QueryClientBanknoResult> callback) {

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.CLIENT_BANK_CODE, "{}"),
                callback);
    }

    /**
     * Sends {"bank_no": value}, for example {"bank_no":"001"} for "001". The reply is a bare
     * QueryClientBankInfoResult.
     */
    public static TradeSubscription QueryClientforBankInfo(String bank_no, CallBack<QueryClientBankInfoResult> callback) {

        JsonBuilder jb = new JsonBuilder();
        jb.put("bank_no", bank_no);

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.BANK_ABBR, jb.build()),
                callback);
    }

    /**
     * Sends {"para_id": value}. The reply is a single QueryClientSystemParamResult inside Result,
     * not a list.
     */
    public static TradeSubscription QueryClientforSystemInfo(String para_id, CallBack<Result<QueryClientSystemParamResult>> callback) {

        JsonBuilder jb = new JsonBuilder();
        jb.put("para_id", para_id);

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.SYSTEM_PARAMETERS, jb.build()),
                callback);
    }

    /**
     * The today order query and QueryToDayStrickeETFOrder share the QueryTdayETFOrder request.
     * Only the Command and the result type separate orders from deals.
     */
    public static TradeSubscription QueryTodayDelegateETFOrder(QueryTdayETFOrder queryTdayETFOrder,
                                                               CallBack<Result<List<QueryDelegateETFOrderResult>>> callback) {

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_ETF_DELEGATE_ORDER, queryTdayETFOrder, null),
                callback);
    }

    /**
     * Mirrors the today query using QueryOldETFOrder and HISTORY_ETF_DELEGATE_ORDER.
     */
    public static TradeSubscription QueryOldDelegateETFOrder(QueryOldETFOrder queryOldETFOrder,
                                                             CallBack<Result<List<QueryDelegateETFOrderResult>>> callback) {

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_ETF_DELEGATE_ORDER, queryOldETFOrder, null),
                callback);
    }

    public static TradeSubscription QueryToDayStrickeETFOrder(QueryTdayETFOrder querytdayETFOrder,
                                                              CallBack<Result<List<QueryStrikeETFOrderResult>>> callback) {

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.TODAY_ETF_DEALING, querytdayETFOrder, null),
                callback);
    }

    public static TradeSubscription QueryOldStrickeETFOrder(QueryOldETFOrder queryoldETFOrder,
                                                            CallBack<Result<List<QueryStrikeETFOrderResult>>> callback) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_ETF_DEALING, queryoldETFOrder, null),
                callback);
    }

    /**
     * The QueryETFundInfo model is sent whole here, while QueryETFundInfo below builds its body
     * from a bare etf_id string.
     */
    public static TradeSubscription QueryOldETFundInfo(QueryETFundInfo queryoldETFundinfo,
                                                       CallBack<Result<List<QueryOldETFundInfoResult>>> callback) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.HISTORY_ETF_FUND_INFO, queryoldETFundinfo, null),
                callback);
    }

    /**
     * QueryETFundInfo and QueryClientBindRelation send the same {"etf_id": value} body. The
     * Command alone decides whether fund info or the bind relation comes back.
     */
    public static TradeSubscription QueryETFundInfo(String etf_id, CallBack<Result<QueryETFundInfoResult>> callback) {
        JsonBuilder jb = new JsonBuilder();
        jb.put("etf_id", etf_id);

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.ETF_FUND_INFO, jb.build()),
                callback);
    }

    public static TradeSubscription QueryClientBindRelation(String etf_id, CallBack<Result<QueryBindRelaResult>> callback) {
        JsonBuilder jb = new JsonBuilder();
        jb.put("etf_id", etf_id);

        return TradeProxy.getInstance().sendRequest(buildPacket(Command.BIND_RELATION, jb.build()),
                callback);
    }

    /**
     * Like ApplyBuyETF, this takes keys to pick the serialized fields. RedeemETF below always
     * sends the whole object.
     */
    public static TradeSubscription SubscriptionETF(SubscriptionETF subscriptionETF, String[] keys,
                                                    CallBack<Result<TradeETFResult>> callback) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.ETF_SUBSCRIBE, subscriptionETF, keys),
                callback);
    }

    /**
     * Same pattern as SubscriptionETF: keys filter the fields, and a TradeETFResult comes back.
     */
    public static TradeSubscription ApplyBuyETF(ApplyBuyETF applyBuyETF, String[] keys,
                                                CallBack<Result<TradeETFResult>> callback) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.ETF_PURCHASE, applyBuyETF, keys),
                callback);
    }

    public static TradeSubscription RedeemETF(RedeemETF redeemETF, CallBack<Result<TradeETFResult>> callback) {
        return TradeProxy.getInstance().sendRequest(buildPacket(Command.ETF_REDEMPTION, redeemETF, null),
                callback);
    }

    /**
     * Assembles small ad-hoc bodies from key/value pairs. Because it is backed by a HashMap, key
     * order in the JSON is not fixed, and putting the same key twice keeps only the last value.
     */
    static class JsonBuilder {
        Map<String, Object> map;

        JsonBuilder() {
            map = new HashMap<>();
        }

        /**
         * Returns this so several puts can be chained before build.
         */
        public JsonBuilder put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        /**
         * Serializes the current map with a default Gson each time it is called. Later puts
         * therefore show up in later builds.
         */
        public String build() {
            return new Gson().toJson(map);
        }
    }

}
