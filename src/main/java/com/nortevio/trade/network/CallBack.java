/*
 * Turns either a received trade packet or a transport failure into one call on a subclass:
 * onSuccess with the parsed reply, or onError with an ErrorCode. The command id in the packet
 * header, looked up through Command.fromId, selects which Gson type the JSON body is read as. A
 * few return codes in the parsed Result are redirected to onError. Both dispatch methods are
 * final, so subclasses supply only the two abstract handlers and cannot change this routing.
 */
package com.nortevio.trade.network;

import android.text.TextUtils;
import android.util.Log;

import com.nortevio.trade.Exception.DelegateException;
import com.nortevio.trade.Exception.TimeOutException;
import com.nortevio.trade.model.ErrorCode;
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
import com.nortevio.trade.model.result.RevokeOrderResult;
import com.nortevio.trade.model.result.RiskDegreeResult;
import com.nortevio.trade.model.result.TodayCommitDetailResult;
import com.nortevio.trade.model.result.TodayDelayHoldResult;
import com.nortevio.trade.model.result.TodayDelegateDetailResult;
import com.nortevio.trade.model.result.TodayFundResult;
import com.nortevio.trade.model.result.TodayStockResult;
import com.nortevio.trade.model.result.TradeETFResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The parsed Result is cast to T unchecked, which after erasure only checks against Jsonable, so a
 * reply type that does not match T surfaces later in the subclass rather than here.
 */
public abstract class CallBack<T extends Jsonable> {

    private static final String TAG = "CallBack";

    /**
     * Receives the parsed reply, or null when parsePacket produced none; it runs on whatever
     * thread called onCallBack(Packet).
     */
    abstract public void onSuccess(T result);

    /**
     * The dispatch methods below pass only TIME_OUT, DELEGATE or SOCKET_CLOSED.
     */
    abstract public void onError(ErrorCode error);

    /**
     * Decodes the UTF-8 JSON body with Gson, using the reply type chosen by the header's command
     * id. Returns null for an empty body, for "{}", for an id Command doesn't know, and for a
     * known command with no case. A malformed body makes Gson throw, and that exception propagates
     * out of onCallBack.
     */
    private Result parsePacket(Packet packet) {
        Result result = null;
        // "{}" is the body that PacketBuilder.withWCmd fills in by default, so a reply with no
        // payload yields null rather than an empty Result.
        if (TextUtils.isEmpty(packet.jsonContent) || "{}".equals(packet.jsonContent)) {
            return result;
        }
        // fromId returns null for unlisted ids; wCmd is already unsigned, so ids above 0x7FFF such
        // as 0xC351 still match.
        Command command = Command.fromId(packet.header.wCmd);
        if (command == null) {
            return result;
        }
        // Each case builds a fresh Gson. The TypeToken cases pass the full generic type, so the
        // payload is built as the named class, or as a List of it, instead of Gson's default maps.
        switch (command) {
            // Sign-in, sign-out, password change, kick-out and exception replies are read as plain
            // Result, with no payload type given.
            case SIGN_IN:
                result = new Gson().fromJson(packet.jsonContent, Result.class);
                break;
            case SIGN_OUT:
                result = new Gson().fromJson(packet.jsonContent, Result.class);
                break;
            case OUT_IN_GOLD:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<OutInGoldResult>>() {
                }.getType());
                break;
            case DELEGATE_ORDER:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<DelegateOrderResult>>() {
                }.getType());
                break;
            case REVOKE_ORDER:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<RevokeOrderResult>>() {
                }.getType());
                break;
            case DELAY_CLOSE_TEST:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<DelayCloseTestResult>>>() {
                }.getType());
                break;
            case TODAY_COMMIT_DETAIL:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<TodayCommitDetailResult>>>() {
                }.getType());
                break;
            case HISTORY_COMMIT_DETAIL:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<HistoryCommitDetailResult>>>() {
                }.getType());
                break;
            case FORCE_CLOSE:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<ForceCloseResult>>>() {
                }.getType());
                break;
            case RISK_DEGREE:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<RiskDegreeResult>>>() {
                }.getType());
                break;
            case HISTORY_FUND:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<HistoryFundResult>>>() {
                }.getType());
                break;
            case TODAY_STOCK:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<TodayStockResult>>>() {
                }.getType());
                break;
            case HISTORY_STOCK:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<HistoryStockResult>>>() {
                }.getType());
                break;
            case HISTORY_STOCK_DETAIL:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<HistoryStockDetailResult>>>() {
                }.getType());
                break;
            case TODAY_DELEGATE_DETAIL:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<TodayDelegateDetailResult>>>() {
                }.getType());
                break;
            case HISTORY_DELEGATE_DETAIL:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<HistoryDelegateDetailResult>>>() {
                }.getType());
                break;
            // TODAY_FUND and the three bank lookups below name a concrete class instead of
            // Result<...>; assigning Gson's return value to result compiles only because each of
            // these classes is a Result.
            case TODAY_FUND:
                result = new Gson().fromJson(packet.jsonContent, TodayFundResult.class);
                break;
            case TODAY_OUT_IN_GOLD:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryOutInGoldResult>>>() {
                }.getType());
                break;
            case TODAY_DELAY_HOLD:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<TodayDelayHoldResult>>>() {
                }.getType());
                break;
            case HISTORY_DELAY_HOLD:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<HistoryDelayHoldResult>>>() {
                }.getType());
                break;
            case TODAY_DELAY_HOLD_BY_CODE_AND_PAGE:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryToDayDelayPositionResult>>>() {
                }.getType());
                break;
            case MEMBER_NOTICE:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryVipNoticeResult>>>() {
                }.getType());
                break;
            case GOODS_INFOS:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<GetProductsInfoResult>>>() {
                }.getType());
                break;
            case PASSWORD_CHANGE:
                result = new Gson().fromJson(packet.jsonContent, Result.class);
                break;
            case CLIENT_ORG_CODE:
                // CLIENT_ORG_CODE and CLIENT_BANK_CODE decode to the same reply class.
                result = new Gson().fromJson(packet.jsonContent, QueryClientBanknoResult.class);
                break;
            case CLIENT_BANK_CODE:
                result = new Gson().fromJson(packet.jsonContent, QueryClientBanknoResult.class);
                break;
            case BANK_ABBR:
                result = new Gson().fromJson(packet.jsonContent, QueryClientBankInfoResult.class);
                break;
            case SYSTEM_PARAMETERS:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<QueryClientSystemParamResult>>() {
                }.getType());
                break;
            // The today and history ETF order queries share one element type, and so do the two
            // ETF dealing queries.
            case TODAY_ETF_DELEGATE_ORDER:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryDelegateETFOrderResult>>>() {
                }.getType());
                break;
            case HISTORY_ETF_DELEGATE_ORDER:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryDelegateETFOrderResult>>>() {
                }.getType());
                break;
            case TODAY_ETF_DEALING:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryStrikeETFOrderResult>>>() {
                }.getType());
                break;
            case HISTORY_ETF_DEALING:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryStrikeETFOrderResult>>>() {
                }.getType());
                break;
            case HISTORY_ETF_FUND_INFO:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryOldETFundInfoResult>>>() {
                }.getType());
                break;
            case ETF_FUND_INFO:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<QueryETFundInfoResult>>() {
                }.getType());
                break;
            case BIND_RELATION:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<QueryBindRelaResult>>() {
                }.getType());
                break;
            // Subscribe, purchase and redemption all decode to the same TradeETFResult payload.
            case ETF_SUBSCRIBE:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<TradeETFResult>>() {
                }.getType());
                break;
            case ETF_PURCHASE:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<TradeETFResult>>() {
                }.getType());
                break;
            case ETF_REDEMPTION:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<TradeETFResult>>() {
                }.getType());
                break;
            case HISTORY_OUT_IN_GOLD:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<QueryOutInGoldResult>>>() {
                }.getType());
                break;
            case BANK_INFO:
                result = new Gson().fromJson(packet.jsonContent, new TypeToken<Result<List<BankInfo>>>() {
                }.getType());
                break;
            case KICK_OUT:
                result = new Gson().fromJson(packet.jsonContent, Result.class);
                break;
            case EXCEPTION:
                result = new Gson().fromJson(packet.jsonContent, Result.class);
                break;
            // Reached only by HEART_HEAT, the one command constant without a case here, so result
            // stays null.
            default:
                break;
        }
        return result;
    }

    /**
     * Every transport failure reaches onError through this mapping. The message is logged first,
     * and any exception type other than the two checked here is reported as SOCKET_CLOSED.
     */
    public final void onCallBack(Exception e) {
        Log.d(TAG, "trade--" + e.getMessage());
        if (e instanceof TimeOutException) {
            onError(ErrorCode.TIME_OUT);
        } else if (e instanceof DelegateException) {
            onError(ErrorCode.DELEGATE);
        } else {
            onError(ErrorCode.SOCKET_CLOSED);
        }
    }

    /**
     * Parses the packet, then routes the outcome to exactly one of the two handlers.
     */
    public final void onCallBack(Packet packet) {
        Result<T> result = parsePacket(packet);
        // Return codes 10001 and 1004 are reported as SOCKET_CLOSED instead of success; a null
        // result skips this test.
        if (result != null && (result.ret == 10001 || result.ret == 1004)) {
            onError(ErrorCode.SOCKET_CLOSED);
        } else {
            // Every other outcome goes to onSuccess, null included, so a reply with any other ret
            // value arrives here and the subclass must inspect ret itself.
            onSuccess((T) result);
        }
    }
}
