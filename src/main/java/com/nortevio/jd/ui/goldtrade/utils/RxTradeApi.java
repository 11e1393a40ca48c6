/*
 * Wraps the callback-based TradeApi calls in RxJava 1 Observables so gold-trade screens can chain
 * them. Each method returns an Observable.create whose subscribe action starts one TradeApi
 * request, and the GoldTradeCallBack passed along turns the reply into onNext or onError on that
 * subscriber. No state is shared between methods, and every new subscription sends a new request
 * with the given Context. On success each stream emits at most one item, but only the two
 * delegate-order queries call onCompleted. Failures are mostly IllegalStateException carrying
 * either the ErrorCode text or the server message.
 */
package com.nortevio.jd.ui.goldtrade.utils;

import android.content.Context;

import com.nortevio.trade.Exception.TimeOutException;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.result.BankInfo;
import com.nortevio.trade.model.result.HistoryDelegateDetailResult;
import com.nortevio.trade.model.result.QueryOutInGoldResult;
import com.nortevio.trade.model.result.TodayCommitDetailResult;
import com.nortevio.trade.model.result.TodayDelayHoldResult;
import com.nortevio.trade.model.result.TodayDelegateDetailResult;
import com.nortevio.trade.model.result.TodayFundResult;
import com.nortevio.trade.model.send.HistoryDelegateDetail;
import com.nortevio.trade.model.send.HistoryOutInGold;
import com.nortevio.trade.model.send.Sign;
import com.nortevio.trade.model.send.TodayCommitDetail;
import com.nortevio.trade.model.send.TodayDelegateDetail;
import com.nortevio.trade.model.send.TodayOutInGold;

import java.util.List;

import rx.Observable;

public class RxTradeApi {

    /**
     * Emits the Result only when ret is 0. Codes 10016, 10017 and 10018 each fail with their own
     * fixed user-facing message, and any other nonzero ret fails with the server's msg. For
     * example, a ret of 10017 ends the stream with the case-10017 message, and result.msg is not
     * used.
     */
    public static Observable<Result> signIn(final Sign signIn, final Context context) {
        return Observable.create(subscriber -> {
            TradeApi.signIn(signIn, new GoldTradeCallBack<Result>(context) {
                @Override
                public void onSuccess(Result result) {
                    if (result.ret == 0) {
                        subscriber.onNext(result);
                    } else {
                        switch (result.ret) {
                            case 10016:
                                subscriber.onError(new IllegalStateException("账号不存在，请检查账号"));
                                break;
                            case 10017:
                                subscriber.onError(new IllegalStateException("交易密码错误，请重新输入"));
                                break;
                            case 10018:
                                subscriber.onError(new IllegalStateException("交易密码输入错误5次，账号已被锁定，请联系客服解锁"));
                                break;
                            default:
                                subscriber.onError(new IllegalStateException(result.msg));
                                break;
                        }
                    }
                }

                // Unlike the other wrappers, this override does not call super.onError; it only
                // forwards the ErrorCode's string form.
                @Override
                public void onError(ErrorCode errorCode) {
                    subscriber.onError(new IllegalStateException("" + errorCode));
                }
            });
        });
    }

    /**
     * Looks only at body, not ret. It emits just the first BankInfo in the list, so any further
     * entries are dropped, and a null or empty body becomes an error.
     */
    public static Observable<BankInfo> queryBankInfo(final Context context) {
        return Observable.create(subscriber -> {
            TradeApi.GetBankInfo(new GoldTradeCallBack<Result<List<BankInfo>>>(context) {
                @Override
                public void onSuccess(Result<List<BankInfo>> listResult) {
                    if (listResult.body != null && listResult.body.size() != 0) {
                        subscriber.onNext(listResult.body.get(0));
                    } else {
                        subscriber.onError(new IllegalStateException("银行信息获取失败!"));
                    }
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    subscriber.onError(new IllegalStateException("" + errorCode));
                }
            });
        });
    }

    public static Observable<List<HistoryDelegateDetailResult>> historyDelegateOrder(final HistoryDelegateDetail hdd, final String[] keys, final Context context) {
        return Observable.create(subscriber -> {
            TradeApi.historyDelegateDetail(hdd, keys, new GoldTradeCallBack<Result<List<HistoryDelegateDetailResult>>>(context) {
                @Override
                public void onSuccess(Result<List<HistoryDelegateDetailResult>> listResult) {
                    // Guards both the Result and its body, so a missing reply fails the stream
                    // instead of emitting null.
                    if (listResult == null || listResult.body == null) {
                        subscriber.onError(new IllegalStateException("查询历史委托单返回错误"));
                        return;
                    }
                    subscriber.onNext(listResult.body);
                    // Completing after the single item lets operators that wait for termination,
                    // such as toList or concat, move on.
                    subscriber.onCompleted();
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    // The base callback runs first. Then every transport error, whatever its
                    // ErrorCode, is surfaced as TimeOutException.
                    super.onError(errorCode);
                    subscriber.onError(new TimeOutException("" + errorCode));
                }
            });

        });
    }

    /**
     * Same flow as historyDelegateOrder but for the current day: the null guard, onCompleted after
     * the list, and TimeOutException on any error; keys is passed to TradeApi unchanged.
     */
    public static Observable<List<TodayDelegateDetailResult>> todayDelegateOrder(final TodayDelegateDetail tdd, final String[] keys, final Context context) {
        return Observable.create(subscriber -> {
            TradeApi.todayDelegateDetail(tdd, keys, new GoldTradeCallBack<Result<List<TodayDelegateDetailResult>>>(context) {
                @Override
                public void onSuccess(Result<List<TodayDelegateDetailResult>> listResult) {
                    if (listResult == null || listResult.body == null) {
                        subscriber.onError(new IllegalStateException("查询当日委托单返回错误"));
                        return;
                    }
                    subscriber.onNext(listResult.body);
                    subscriber.onCompleted();
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    subscriber.onError(new TimeOutException("" + errorCode));
                }
            });

        });
    }

    public static Observable<List<TodayDelayHoldResult>> todayDelayHold(final Context context) {
        return Observable.create(subscriber -> {
            TradeApi.todayDelayHold(new GoldTradeCallBack<Result<List<TodayDelayHoldResult>>>(context) {
                @Override
                public void onSuccess(Result<List<TodayDelayHoldResult>> listResult) {
                    // Same null guard as the delegate queries, with its own message.
                    if (listResult == null || listResult.body == null) {
                        subscriber.onError(new IllegalStateException("查询当日延期持仓返回错误"));
                        return;
                    }
                    // The list is emitted without onCompleted, so the stream stays open after its
                    // one item.
                    subscriber.onNext(listResult.body);
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    subscriber.onError(new IllegalStateException("" + errorCode));

                }
            });
        });
    }

    /**
     * Passes the callback's TodayFundResult straight through, with no ret or null check on
     * success.
     */
    public static Observable<TodayFundResult> todayFundResult(final Context context) {
        return Observable.create(subscriber -> {
            TradeApi.todayFund(new GoldTradeCallBack<TodayFundResult>(context) {
                @Override
                public void onSuccess(TodayFundResult todayFundResult) {
                    subscriber.onNext(todayFundResult);
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    // A failure becomes a null item rather than an error signal, which RxJava 1
                    // permits, so subscribers must null-check the value instead of relying on
                    // onError.
                    subscriber.onNext(null);
                }
            });
        });
    }

    public static Observable<List<TodayCommitDetailResult>> todayCommitDetail(final TodayCommitDetail tcd, final String[] keys, final Context context) {
        return Observable.create(subscriber -> {
            TradeApi.todayCommitDetail(tcd, keys, new GoldTradeCallBack<Result<List<TodayCommitDetailResult>>>(context) {
                @Override
                public void onSuccess(Result<List<TodayCommitDetailResult>> listResult) {
                    // Success is decided by ret alone, so ret 0 with a null body still emits null;
                    // a nonzero ret fails with the server's msg.
                    if (listResult.ret == 0) {
                        subscriber.onNext(listResult.body);
                    } else {
                        subscriber.onError(new IllegalStateException(listResult.msg));
                    }
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    subscriber.onError(new IllegalStateException("" + errorCode));
                }
            });
        });
    }

    public static Observable<List<QueryOutInGoldResult>> todayOutInGold(final Context context) {
        return Observable.create(subscriber -> {
            // The request is built inside the subscribe action, so each subscription sends its own
            // copy. It asks for page 1 with up to 500 records per page, and records past the first
            // 500 are not fetched.
            TodayOutInGold toi = new TodayOutInGold();
            toi.accessWay = "";
            toi.inAccount = "";
            toi.serialNo = "";
            toi.paginalNum = 500;
            toi.currPage = 1;
            TradeApi.todayOutInGold(toi, new GoldTradeCallBack<Result<List<QueryOutInGoldResult>>>(context) {
                @Override
                public void onSuccess(Result<List<QueryOutInGoldResult>> listResult) {
                    // Emits body as is, with no ret or null check, so a null list can reach
                    // subscribers.
                    subscriber.onNext(listResult.body);
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    subscriber.onError(new IllegalStateException("" + errorCode));
                }
            });
        });
    }

    /**
     * Same handling as todayOutInGold, but the caller builds the whole HistoryOutInGold request,
     * including any paging.
     */
    public static Observable<List<QueryOutInGoldResult>> historyOutInGold(final HistoryOutInGold h, final Context context) {
        return Observable.create(subscriber -> {
            TradeApi.historyOutInGold(h, new GoldTradeCallBack<Result<List<QueryOutInGoldResult>>>(context) {
                @Override
                public void onSuccess(Result<List<QueryOutInGoldResult>> listResult) {
                    subscriber.onNext(listResult.body);
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    subscriber.onError(new IllegalStateException("" + errorCode));
                }
            });
        });
    }

}
