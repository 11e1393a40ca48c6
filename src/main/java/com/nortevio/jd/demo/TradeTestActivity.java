/*
 * Shows a test screen whose buttons each send one trade request through TradeApi and report the
 * reply in a log line, a toast or both. onCreate sets the layout, binds every button to its
 * handler with ButterKnife, and starts TradeService. Each handler builds its request from
 * literals, the current time, the user_no or fundPassword fields, or, for DelegateOrder, a dialog.
 * It then passes an anonymous CallBack whose onSuccess or onError handles the answer. No handler
 * stores a reply or reads state written by another handler.
 */
package com.nortevio.jd.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.goldtrade.TradeService;
import com.nortevio.jd.widgets.DatePickerPopupMenu;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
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
import com.nortevio.trade.model.send.HistoryStock;
import com.nortevio.trade.model.send.HistoryStockDetail;
import com.nortevio.trade.model.send.OutInGold;
import com.nortevio.trade.model.send.QueryETFundInfo;
import com.nortevio.trade.model.send.QueryOldETFOrder;
import com.nortevio.trade.model.send.QueryTdayETFOrder;
import com.nortevio.trade.model.send.QueryToDayDelayPosition;
import com.nortevio.trade.model.send.QueryVipNotice;
import com.nortevio.trade.model.send.RedeemETF;
import com.nortevio.trade.model.send.SubscriptionETF;
import com.nortevio.trade.model.send.TodayCommitDetail;
import com.nortevio.trade.model.send.TodayDelegateDetail;
import com.nortevio.trade.model.send.TodayOutInGold;
import com.nortevio.trade.network.CallBack;
import com.nortevio.widgets.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The handler methods must keep their names and single View parameter, because
 * TradeTestActivity$$ViewBinder calls each one directly.
 */
public class TradeTestActivity extends BaseActivity {
    int numpage = 0;
    /**
     * Read only by bt_delay_close_test, which sends it as user_id.
     */
    String user_no = "1000000001";
    /**
     * Sent as the fund password by outInGold; no other handler reads it.
     */
    String fundPassword = "FUND_PASSWORD_PLACEHOLDER";
    String bankno = "1111";
    DatePickerPopupMenu datepickermenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every button id
        // in this content view and fails at the first one missing.
        setContentView(R.layout.activity_trade_test);

        // Attaches all 39 click handlers; the @OnClick annotations below take effect only through
        // this call.
        ButterKnife.bind(this);

        // Runs on every onCreate. Calling startService for a service that is already running
        // delivers another start request rather than creating a second instance.
        startService(new Intent(TradeTestActivity.this, TradeService.class));
    }

    /**
     * Opens a two-button dialog and passes the tapped button's label to
     * UIHelper.GotoMyOrderActivity: the positive button "0" passes 0 and the negative button "1"
     * passes 1. Closing the dialog any other way opens nothing.
     */
    @OnClick(R.id.bt_activity_test_in)
    public void GotoActivity(View view) {
        new AlertDialog.Builder(this)
                .setTitle("选择")
                .setPositiveButton("0", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UIHelper.GotoMyOrderActivity(TradeTestActivity.this, 0);
                    }
                }).setNegativeButton("1", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UIHelper.GotoMyOrderActivity(TradeTestActivity.this, 1);
            }
        }).show();
    }

    @OnClick(R.id.bt_sign_in)
    public void signIn(View view) {
    }


    /**
     * Sends a sign-out request with no parameters. On success the reply JSON is shown twice, once
     * as a standard short toast and once through ToastUtil in the middle position. On error the
     * text "time out" is shown whatever errorCode holds.
     */
    @OnClick(R.id.bt_sign_out)
    public void signOut(View view) {
        TradeApi.signOut(new CallBack<Result>() {
            @Override
            public void onSuccess(Result result) {
                Toast.makeText(TradeTestActivity.this, result.toJson(), Toast.LENGTH_SHORT).show();
                ToastUtil.showToast(TradeTestActivity.this, result.toJson(), ToastUtil.PositionType.MIDDLE);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Toast.makeText(TradeTestActivity.this, "time out", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends fixed type, currency and amount values with the class-level fundPassword as the fund
     * password. The second argument is null.
     */
    @OnClick(R.id.bt_out_in_gold)
    public void outInGold(View view) {
        OutInGold outInGold = new OutInGold();
        outInGold.type = 2;
        outInGold.currency = 1;
        outInGold.amount = 50000;
        outInGold.fundPsw = fundPassword;
        TradeApi.outInGold(outInGold, null, new CallBack<Result<OutInGoldResult>>() {
            @Override
            public void onSuccess(Result<OutInGoldResult> outInGoldResultResult) {
                // Logs the same reply JSON under two tags, then shows a fixed message both as a
                // standard toast and through ToastUtil in the high position.
                Log.i("3.1-出入金查询", outInGoldResultResult.toJson());
                Log.i("出入金", outInGoldResultResult.toJson());
                Toast.makeText(TradeTestActivity.this, "出入金", Toast.LENGTH_SHORT).show();
                ToastUtil.showToast(TradeTestActivity.this, "出入金", ToastUtil.PositionType.HIGH);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Toast.makeText(TradeTestActivity.this, "出入金 error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Collects an order from four unlabeled fields in one horizontal row: product ID (prefilled),
     * price, quantity and exchange type (prefilled). The request is built and sent only when the
     * confirm button is tapped; cancel just closes the dialog.
     */
    @OnClick(R.id.bt_delegate_order)
    public void DelegateOrder(View view) {
        // The fields are final because the confirm listener reads them later. New ones are made on
        // every click, so typed values do not carry over between dialogs.
        final EditText Idetext = new EditText(this);
        final EditText pricetext = new EditText(this);
        final EditText qtytext = new EditText(this);
        final EditText etypetext = new EditText(this);
        Idetext.setText("Au(T+D)");
        etypetext.setText("4041");

        LinearLayout ll = new LinearLayout(this); 
        ll.setOrientation(LinearLayout.HORIZONTAL); 
        ll.addView(Idetext); ll.addView(pricetext); 
        ll.addView(qtytext); ll.addView(etypetext);

        // Field values are read when 确定 is tapped, not when the dialog opens, so any edit to the
        // prefilled text is what gets sent.
        new AlertDialog.Builder(this).setTitle("请输入").setView(ll).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DelegateOrder delegateOrder = new DelegateOrder();
                // ID here, and exchType below, are sent exactly as typed, without trimming or
                // checks; only price and qty are parsed.
                delegateOrder.ID = Idetext.getText().toString();
                // The price may have decimals (DelegateOrder.price is a double); the quantity must be
                // a whole number that fits in an int. An empty field or text that is not a number
                // shows an error toast and sends nothing.
                try {
                    delegateOrder.price = Double.valueOf(pricetext.getText().toString());
                    // Integer.valueOf rejects a decimal point. A quantity typed as 3.0 therefore
                    // fails here, while the same text as a price parses to 3.0.
                    delegateOrder.qty = Integer.valueOf(qtytext.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(TradeTestActivity.this, "委托报单 error", Toast.LENGTH_SHORT).show();
                    return;
                }
                delegateOrder.exchType = etypetext.getText().toString();
                // The error path logs errorCode's text and also adds it to the toast.
                TradeApi.delegateOrder(delegateOrder, new CallBack<Result<DelegateOrderResult>>() {
                    @Override
                    public void onSuccess(Result<DelegateOrderResult> delegateOrderResultResult) {
                        Log.i("委托报单", delegateOrderResultResult.toJson());
                        Toast.makeText(TradeTestActivity.this, "委托报单", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        Log.i("委托报单", errorCode.toString());
                        Toast.makeText(TradeTestActivity.this, "委托报单 error " + errorCode.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Revokes one order identified by a fixed order number string; the number is not read from any
     * field or dialog.
     */
    @OnClick(R.id.bt_revoke_order)
    public void bt_revoke_order(View view) {
        TradeApi.revokeOrder("02005031", new CallBack<Result>() {
            @Override
            public void onSuccess(Result result) {
                Log.i("撤销报单", result.toJson());
                Toast.makeText(TradeTestActivity.this, "撤销报单", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Toast.makeText(TradeTestActivity.this, "撤销报单 error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests a delay close trial for user_no with a fixed product, side, price and amount;
     * nothing is taken from the screen.
     */
    @OnClick(R.id.bt_delay_close_test)
    public void bt_delay_close_test(View view) {
        DelayCloseTest delayCloseTest = new DelayCloseTest();
        delayCloseTest.user_id = user_no;
        delayCloseTest.prodCode = "Au(T+D)";
        delayCloseTest.covBs = "b";
        delayCloseTest.covPrice = 3030;
        delayCloseTest.covAmount = 1;
        TradeApi.delayCloseTest(delayCloseTest, new CallBack<Result<List<DelayCloseTestResult>>>() {
            @Override
            public void onSuccess(Result<List<DelayCloseTestResult>> delayCloseTestResultResult) {
                Log.i("延期平仓试算", delayCloseTestResultResult.toJson());
                Toast.makeText(TradeTestActivity.this, "延期平仓试算", Toast.LENGTH_SHORT).show();
                // Shows the fixed message a second time, through the ToastUtil.showToast overload
                // that takes no position argument.
                ToastUtil.showToast(TradeTestActivity.this, "延期平仓试算");
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Toast.makeText(TradeTestActivity.this, "延期平仓试算 error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests page 1 of today's commit details with paginalNum 2.
     */
    @OnClick(R.id.bt_today_commit_detail)
    public void bt_today_commit_detail(View view) {
        TodayCommitDetail todayCommitDetail = new TodayCommitDetail();
        todayCommitDetail.paginalNum = 2;
        todayCommitDetail.currPage = 1;
        // The key names travel as a separate String array argument, not as fields of the request
        // object.
        String[] keys = {"offsetFlag", "localOrderNo", "exchType"};
        TradeApi.todayCommitDetail(todayCommitDetail, keys, new CallBack<Result<List<TodayCommitDetailResult>>>() {
            @Override
            public void onSuccess(Result<List<TodayCommitDetailResult>> listResult) {
                Log.i("查询当日成交明细", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "查询当日成交明细", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Toast.makeText(TradeTestActivity.this, "查询当日成交明细 error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Queries history commits from the fixed start timestamp to the moment of the click, page 1
     * with paginalNum 2.
     */
    @OnClick(R.id.bt_history_commit_detail)
    public void bt_history_commit_detail(View view) {
        HistoryCommitDetail hcd = new HistoryCommitDetail();
        // startTime is in epoch milliseconds, and the other history handlers use the same
        // constant. endTime is read from the clock on each click, so the window grows with every
        // run.
        hcd.startTime = 1456765261000L;
        hcd.endTime = new Date().getTime();
        hcd.paginalNum = 2;
        hcd.currPage = 1;
        String[] keys = {"offsetFlag", "exchType"};
        TradeApi.historyCommitDetail(hcd, keys, new CallBack<Result<List<HistoryCommitDetailResult>>>() {
            @Override
            public void onSuccess(Result<List<HistoryCommitDetailResult>> listResult) {
                Log.i("查询历史成交", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "查询历史成交", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Toast.makeText(TradeTestActivity.this, "查询历史成交 error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Force close query over the same fixed start and the current time. Unlike the history queries
     * it sets no paging fields, and it passes null as its second argument.
     */
    @OnClick(R.id.bt_force_close)
    public void bt_force_close(View view) {
        ForceClose fc = new ForceClose();
        fc.startDate = 1456765261000L;
        fc.endDate = new Date().getTime();
        TradeApi.forceClose(fc, null, new CallBack<Result<List<ForceCloseResult>>>() {
            @Override
            public void onSuccess(Result<List<ForceCloseResult>> forceCloseResultResult) {
                Log.i("强平单查询", forceCloseResultResult.toJson());
                Toast.makeText(TradeTestActivity.this, "强平单查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("强平单查询", errorCode.toString());
                Toast.makeText(TradeTestActivity.this, "强平单查询 error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Risk degree query with no request object. onSuccess logs the whole reply, then each element
     * of body on its own line. There is no toast, so results appear only in the log.
     */
    @OnClick(R.id.bt_risk_degree)
    public void riskDegree(View view) {
        TradeApi.riskDegree(new CallBack<Result<List<RiskDegreeResult>>>() {
            @Override
            public void onSuccess(Result<List<RiskDegreeResult>> riskDegreeResultResult) {
                Log.i("4.4-风险度查询", riskDegreeResultResult.toJson());
                for (RiskDegreeResult result : riskDegreeResultResult.body) {
                    Log.i("4.4-风险度查询列表", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("4.4-风险度查询", errorCode.toString());
            }
        });
    }

    /**
     * History fund query from the fixed start to now, page 1 with paginalNum 2; errors are both
     * logged and toasted.
     */
    @OnClick(R.id.bt_history_fund)
    public void bt_history_fund(View view) {
        HistoryFund hf = new HistoryFund();
        hf.startTime = 1456765261000L;
        hf.endTime = new Date().getTime();
        hf.paginalNum = 2;
        hf.currPage = 1;
        TradeApi.historyFund(hf, new CallBack<Result<List<HistoryFundResult>>>() {
            @Override
            public void onSuccess(Result<List<HistoryFundResult>> listResult) {
                Log.i("历史资金查询", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "历史资金查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("历史资金查询", errorCode.toString());
                Toast.makeText(TradeTestActivity.this, "历史资金查询 error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Today's stock query takes only the callback; errors show a toast but are not logged.
     */
    @OnClick(R.id.bt_today_stock)
    public void bt_today_stock(View view) {
        TradeApi.todayStock(new CallBack<Result<List<TodayStockResult>>>() {
            @Override
            public void onSuccess(Result<List<TodayStockResult>> listResult) {
                Log.i("当日库存查询", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "当日库存查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Toast.makeText(TradeTestActivity.this, "当日库存查询 error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * History stock query with the shared window and paging, and null as its second argument;
     * onError only logs, with no toast.
     */
    @OnClick(R.id.bt_history_stock)
    public void bt_history_stock(View view) {
        HistoryStock hs = new HistoryStock();
        hs.startTime = 1456765261000L;
        hs.endTime = new Date().getTime();
        hs.paginalNum = 2;
        hs.currPage = 1;
        TradeApi.historyStock(hs, null, new CallBack<Result<List<HistoryStockResult>>>() {
            @Override
            public void onSuccess(Result<List<HistoryStockResult>> listResult) {
                Log.i("历史库存查询", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "历史库存查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("历史库存查询", errorCode.toString());
            }
        });
    }

    /**
     * Same request pattern as bt_history_stock, but for stock detail; onError only logs.
     */
    @OnClick(R.id.bt_history_stock_detail)
    public void bt_history_stock_detail(View view) {
        HistoryStockDetail hsd = new HistoryStockDetail();
        hsd.startTime = 1456765261000L;
        hsd.endTime = new Date().getTime();
        hsd.paginalNum = 2;
        hsd.currPage = 1;
        TradeApi.historyStockDetail(hsd, null, new CallBack<Result<List<HistoryStockDetailResult>>>() {
            @Override
            public void onSuccess(Result<List<HistoryStockDetailResult>> listResult) {
                Log.i("历史库存明细查询", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "历史库存明细查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("历史库存明细查询", errorCode.toString());
            }
        });
    }

    /**
     * Today's delegate detail, page 1 with paginalNum 2, with the single key name seF as the key
     * array.
     */
    @OnClick(R.id.bt_today_delegate_detail)
    public void bt_today_delegate_detail(View view) {
        TodayDelegateDetail tdd = new TodayDelegateDetail();
        tdd.paginalNum = 2;
        tdd.currPage = 1;
        String[] keys = {"seF"};
        TradeApi.todayDelegateDetail(tdd, keys, new CallBack<Result<List<TodayDelegateDetailResult>>>() {
            @Override
            public void onSuccess(Result<List<TodayDelegateDetailResult>> listResult) {
                Log.i("当日委托单查询", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "当日委托单查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("当日委托单查询", errorCode.toString());
            }
        });
    }

    /**
     * History counterpart of bt_today_delegate_detail: it adds the fixed start and the current end
     * time and passes the same seF key array.
     */
    @OnClick(R.id.bt_history_delegate_detail)
    public void bt_history_delegate_detail(View view) {
        HistoryDelegateDetail hdd = new HistoryDelegateDetail();
        hdd.startTime = 1456765261000L;
        hdd.endTime = new Date().getTime();
        hdd.paginalNum = 2;
        hdd.currPage = 1;
        String[] keys = {"seF"};
        TradeApi.historyDelegateDetail(hdd, keys, new CallBack<Result<List<HistoryDelegateDetailResult>>>() {
            @Override
            public void onSuccess(Result<List<HistoryDelegateDetailResult>> listResult) {
                Log.i("历史委托单查询", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "历史委托单查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("历史委托单查询", errorCode.toString());
            }
        });
    }

    /**
     * Unlike the other queries, the callback receives TodayFundResult directly rather than inside
     * a Result, so toJson is called on the result itself. onError is empty, so a failure leaves no
     * log or toast.
     */
    @OnClick(R.id.bt_today_fund)
    public void todayFund(View view) {
        TradeApi.todayFund(new CallBack<TodayFundResult>() {
            @Override
            public void onSuccess(TodayFundResult result) {
                Log.i("4.11 当日资金查询", result.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Today's out-in-gold flow query, page 1 with paginalNum 2. The reply elements are
     * QueryOutInGoldResult, the same element type name as the query result, not a type named after
     * this request.
     */
    @OnClick(R.id.bt_today_out_in_gold)
    public void bt_today_out_in_gold(View view) {
        TodayOutInGold toi = new TodayOutInGold();
        toi.paginalNum = 2;
        toi.currPage = 1;
        TradeApi.todayOutInGold(toi, new CallBack<Result<List<QueryOutInGoldResult>>>() {
            @Override
            public void onSuccess(Result<List<QueryOutInGoldResult>> listResult) {
                Log.i("当日出入金流水查询", listResult.toJson());
                Toast.makeText(TradeTestActivity.this, "当日出入金流水查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("当日出入金流水查询", errorCode.toString());
            }
        });
    }

    /**
     * Takes only the callback; success and failure are both logged, with no toast.
     */
    @OnClick(R.id.bt_today_delay_hold)
    public void todayDelayHold(View view) {
        TradeApi.todayDelayHold(new CallBack<Result<List<TodayDelayHoldResult>>>() {
            @Override
            public void onSuccess(Result<List<TodayDelayHoldResult>> listResult) {
                Log.i("4.13-查询当日延期持仓", listResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("4.13-查询当日延期持仓error", errorCode.toString());
            }
        });
    }

    /**
     * History delay hold over the fixed window, page 1 with paginalNum 2. Each element of body is
     * logged separately, so an empty list logs nothing.
     */
    @OnClick(R.id.bt_history_delay_hold)
    public void historyDelayHold(View view) {
        HistoryDelayHold hdh = new HistoryDelayHold();
        hdh.startTime = 1456765261000L;
        hdh.endTime = new Date().getTime();
        hdh.paginalNum = 2;
        hdh.currPage = 1;
        TradeApi.historyDelayHold(hdh, new CallBack<Result<List<HistoryDelayHoldResult>>>() {
            @Override
            public void onSuccess(Result<List<HistoryDelayHoldResult>> listResult) {
                for (HistoryDelayHoldResult result : listResult.body) {
                    Log.i("4.14-查询历史延期持仓", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                Log.i("4.14-查询历史延期持仓error", errorCode.toString());
            }
        });
    }

    /**
     * Requests page 1 with 10 rows. This request type uses the lowercase fields paginalnum and
     * currpage instead of the paginalNum and currPage set elsewhere. Failures are ignored.
     */
    @OnClick(R.id.bt_today_delay_hold_by_code_and_page)
    public void todayDHBCAP(View view) {
        QueryToDayDelayPosition queryToDayDelayPosition = new QueryToDayDelayPosition();
        queryToDayDelayPosition.paginalnum = 10;
        queryToDayDelayPosition.currpage = 1;
        TradeApi.GetToDayDelayPosition(queryToDayDelayPosition, new CallBack<Result<List<QueryToDayDelayPositionResult>>>() {
            @Override
            public void onSuccess(Result<List<QueryToDayDelayPositionResult>> listResult) {
                for (QueryToDayDelayPositionResult result : listResult.body) {
                    Log.i("4.15-根据和域代码和页 查询当日延期持仓", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Member notice query from one year before the click up to the click, with null as the second
     * argument; failures are ignored.
     */
    @OnClick(R.id.bt_member_notice)
    public void memberNotice(View view) {
        QueryVipNotice queryVipNotice = new QueryVipNotice();
        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves back one calendar year from now, so the window is 365 or 366 days
        // long depending on whether a leap day falls inside it. Both bounds are epoch
        // milliseconds.
        calendar.add(Calendar.YEAR, -1);
        queryVipNotice.starttime = calendar.getTime().getTime();
        queryVipNotice.endtime = new Date().getTime();
        TradeApi.GetVIPNotices(queryVipNotice, null, new CallBack<Result<List<QueryVipNoticeResult>>>() {
            @Override
            public void onSuccess(Result<List<QueryVipNoticeResult>> listResult) {
                for (QueryVipNoticeResult result : listResult.body) {
                    Log.i("4.16-查询会员公告", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Product info query with only the callback; each returned entry is logged on its own line,
     * and failures are ignored.
     */
    @OnClick(R.id.bt_goods_info)
    public void goodsInfo(View view) {
        TradeApi.GetProductInfo(new CallBack<Result<List<GetProductsInfoResult>>>() {
            @Override
            public void onSuccess(Result<List<GetProductsInfoResult>> listResult) {
                for (GetProductsInfoResult result : listResult.body) {
                    Log.i("4.17 根据和域代码和页 查询当日延期持仓", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Sends a password change with all four password fields set to empty strings. The reply is
     * logged on success and ignored on error.
     */
    @OnClick(R.id.bt_password_change)
    public void pwdChange(View view) {
        ChangeMoneyPwdClient changeMoneyPwdClient = new ChangeMoneyPwdClient();
        changeMoneyPwdClient.oldfundpwd = "";
        changeMoneyPwdClient.fundpwd = "";
        changeMoneyPwdClient.oldtradepwd = "";
        changeMoneyPwdClient.newtradepwd = "";
        TradeApi.ChangeMPwdClient(changeMoneyPwdClient, new CallBack<Result>() {
            @Override
            public void onSuccess(Result result) {
                Log.i("5.2-客户交易密码修改", result.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        });
    }

    /**
     * Organisation code query whose callback is typed QueryClientBanknoResult, the same type
     * bankCode uses; the result arrives without a Result wrapper.
     */
    @OnClick(R.id.bt_client_org_code)
    public void clientOrgCode(View view) {
        TradeApi.QueryClientforOrgno(new CallBack<QueryClientBanknoResult>() {
            @Override
            public void onSuccess(QueryClientBanknoResult queryClientBanknoResultResult) {
                Log.i("5.3-客户所属机构的机构代码查询", queryClientBanknoResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Bank code query with only the callback; the reply is logged and errors are ignored.
     */
    @OnClick(R.id.bt_bank_code)
    public void bankCode(View view) {
        TradeApi.QueryClientforBankno(new CallBack<QueryClientBanknoResult>() {
            @Override
            public void onSuccess(QueryClientBanknoResult queryClientBanknoResultResult) {
                Log.i("5.4-客户签约银行的银行代码查询", queryClientBanknoResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        });
    }

    /**
     * Bank short-name query for a fixed code string; the result arrives without a wrapper and is
     * logged.
     */
    @OnClick(R.id.bt_bank_abbr)
    public void bankAbbr(View view) {
        TradeApi.QueryClientforBankInfo("9999", new CallBack<QueryClientBankInfoResult>() {
            @Override
            public void onSuccess(QueryClientBankInfoResult queryClientBankInfoResultResult) {
                Log.i("5.5-银行简称查询接口", queryClientBankInfoResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {

            }
        });
    }

    /**
     * System parameter query that passes the literal text para_id. Unlike the three client queries
     * above, the reply comes wrapped in Result.
     */
    @OnClick(R.id.bt_system_parameters)
    public void systemParameters(View view) {
        TradeApi.QueryClientforSystemInfo("para_id", new CallBack<Result<QueryClientSystemParamResult>>() {
            @Override
            public void onSuccess(Result<QueryClientSystemParamResult> queryClientSystemParamResultResult) {
                Log.i("5.6-系统参数查询接口", queryClientSystemParamResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Today's ETF delegate orders, page 1 with 10 rows, using literal tradetype and etfid strings
     * and an empty locserno. Each element of body is logged.
     */
    @OnClick(R.id.bt_today_etf_delegate_order)
    public void todayEtfDelegateOrder(View view) {
        QueryTdayETFOrder queryTdayETFOrder = new QueryTdayETFOrder();
        queryTdayETFOrder.tradetype = ":交易类型";
        queryTdayETFOrder.etfid = "etfid";
        queryTdayETFOrder.locserno = "";
        queryTdayETFOrder.pagnum = 10;
        queryTdayETFOrder.curpage = 1;
        TradeApi.QueryTodayDelegateETFOrder(queryTdayETFOrder, new CallBack<Result<List<QueryDelegateETFOrderResult>>>() {
            @Override
            public void onSuccess(Result<List<QueryDelegateETFOrderResult>> listResult) {
                for (QueryDelegateETFOrderResult result : listResult.body) {
                    Log.i("6.1-当日ETF委托单单查询", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * History counterpart with the same literal filters. The range is given as two eight-digit
     * text values in stdate and endate rather than epoch milliseconds, so it does not move with
     * the clock.
     */
    @OnClick(R.id.bt_history_etf_delegate_order)
    public void historyEtfDelegateOrder(View view) {
        QueryOldETFOrder queryOldETFOrder = new QueryOldETFOrder();
        queryOldETFOrder.stdate = "20100101";
        queryOldETFOrder.endate = "20160317";
        queryOldETFOrder.tradetype = ":交易类型";
        queryOldETFOrder.etfid = "etfid";
        queryOldETFOrder.locserno = "";
        queryOldETFOrder.pagnum = 10;
        queryOldETFOrder.curpage = 1;
        TradeApi.QueryOldDelegateETFOrder(queryOldETFOrder, new CallBack<Result<List<QueryDelegateETFOrderResult>>>() {
            @Override
            public void onSuccess(Result<List<QueryDelegateETFOrderResult>> listResult) {
                for (QueryDelegateETFOrderResult result : listResult.body) {
                    Log.i("6.2-历史ETF委托单单查询", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Reuses the QueryTdayETFOrder request of todayEtfDelegateOrder, but calls the strike query
     * and receives QueryStrikeETFOrderResult elements.
     */
    @OnClick(R.id.bt_today_etf_dealing)
    public void todayEtfDealing(View view) {
        QueryTdayETFOrder queryTdayETFOrder = new QueryTdayETFOrder();
        queryTdayETFOrder.tradetype = ":交易类型";
        queryTdayETFOrder.etfid = "etfid";
        queryTdayETFOrder.locserno = "";
        queryTdayETFOrder.pagnum = 10;
        queryTdayETFOrder.curpage = 1;
        TradeApi.QueryToDayStrickeETFOrder(queryTdayETFOrder, new CallBack<Result<List<QueryStrikeETFOrderResult>>>() {
            @Override
            public void onSuccess(Result<List<QueryStrikeETFOrderResult>> listResult) {
                for (QueryStrikeETFOrderResult result : listResult.body) {
                    Log.i("6.3-当日ETF成交单查询", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Sends the same request as historyEtfDelegateOrder to the strike query; only the TradeApi
     * method and the element type differ.
     */
    @OnClick(R.id.bt_history_etf_dealing)
    public void historyEtfDealing(View view) {
        QueryOldETFOrder queryOldETFOrder = new QueryOldETFOrder();
        queryOldETFOrder.stdate = "20100101";
        queryOldETFOrder.endate = "20160317";
        queryOldETFOrder.tradetype = ":交易类型";
        queryOldETFOrder.etfid = "etfid";
        queryOldETFOrder.locserno = "";
        queryOldETFOrder.pagnum = 10;
        queryOldETFOrder.curpage = 1;
        TradeApi.QueryOldStrickeETFOrder(queryOldETFOrder, new CallBack<Result<List<QueryStrikeETFOrderResult>>>() {
            @Override
            public void onSuccess(Result<List<QueryStrikeETFOrderResult>> listResult) {
                for (QueryStrikeETFOrderResult result : listResult.body) {
                    Log.i("6.4-历史ETF成交单查询", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * History ETF fund info for the literal etfid; each returned entry is logged, and failures are
     * ignored.
     */
    @OnClick(R.id.bt_history_etf_fund_info)
    public void historyEtfFundInfo(View view) {
        QueryETFundInfo queryETFundInfo = new QueryETFundInfo();
        queryETFundInfo.etfid = "etfid";
        TradeApi.QueryOldETFundInfo(queryETFundInfo, new CallBack<Result<List<QueryOldETFundInfoResult>>>() {
            @Override
            public void onSuccess(Result<List<QueryOldETFundInfoResult>> listResult) {
                for (QueryOldETFundInfoResult result : listResult.body) {
                    Log.i("6.5-历史ETF基金信息查询", result.toJson());
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Passes the id string directly instead of a QueryETFundInfo object, and receives a single
     * result rather than a list.
     */
    @OnClick(R.id.bt_etf_fund_info)
    public void fundInfo(View view) {
        TradeApi.QueryETFundInfo("ETFid", new CallBack<Result<QueryETFundInfoResult>>() {
            @Override
            public void onSuccess(Result<QueryETFundInfoResult> queryETFundInfoResultResult) {
                Log.i("6.6-基金信息查询", queryETFundInfoResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Bind relation query using the same literal id string as fundInfo; the single result is
     * logged.
     */
    @OnClick(R.id.bt_bind_relation)
    public void bindRelation(View view) {
        TradeApi.QueryClientBindRelation("ETFid", new CallBack<Result<QueryBindRelaResult>>() {
            @Override
            public void onSuccess(Result<QueryBindRelaResult> queryBindRelaResultResult) {
                Log.i("6.7-绑定关系查询", queryBindRelaResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * ETF subscription with every string field empty, totalweight 0, and null as the second
     * argument; only a successful reply is logged.
     */
    @OnClick(R.id.bt_etf_subscribe)
    public void etfSubscribe(View view) {
        SubscriptionETF subscriptionETF = new SubscriptionETF();
        subscriptionETF.etfid = "";
        subscriptionETF.acctstockno = "";
        subscriptionETF.depositunit = "";
        subscriptionETF.prodcode1 = "";
        subscriptionETF.prodcode2 = "";
        subscriptionETF.prodcode3 = "";
        subscriptionETF.prodcode4 = "";
        subscriptionETF.prodcode5 = "";
        subscriptionETF.totalweight = 0;
        TradeApi.SubscriptionETF(subscriptionETF, null, new CallBack<Result<TradeETFResult>>() {
            @Override
            public void onSuccess(Result<TradeETFResult> tradeETFResultResult) {
                Log.i("6.8-ETF认购", tradeETFResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Same field set and call shape as etfSubscribe, sent to ApplyBuyETF instead.
     */
    @OnClick(R.id.bt_etf_purchase)
    public void etfPurchase(View view) {
        ApplyBuyETF applyBuyETF = new ApplyBuyETF();
        applyBuyETF.etfid = "";
        applyBuyETF.acctstockno = "";
        applyBuyETF.depositunit = "";
        applyBuyETF.prodcode1 = "";
        applyBuyETF.prodcode2 = "";
        applyBuyETF.prodcode3 = "";
        applyBuyETF.prodcode4 = "";
        applyBuyETF.prodcode5 = "";
        applyBuyETF.totalweight = 0;
        TradeApi.ApplyBuyETF(applyBuyETF, null, new CallBack<Result<TradeETFResult>>() {
            @Override
            public void onSuccess(Result<TradeETFResult> tradeETFResultResult) {
                Log.i("6.9-ETF申购", tradeETFResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

    /**
     * Redemption sends fewer fields than subscription or purchase (account, deposit unit, etfid
     * and totalvolume) and takes no second argument.
     */
    @OnClick(R.id.bt_etf_redemption)
    public void etfRedemption(View view) {
        RedeemETF redeemETF = new RedeemETF();
        redeemETF.acctstockno = "";
        redeemETF.depositunit = "";
        redeemETF.etfid = "";
        redeemETF.totalvolume = 0;
        TradeApi.RedeemETF(redeemETF, new CallBack<Result<TradeETFResult>>() {
            @Override
            public void onSuccess(Result<TradeETFResult> tradeETFResultResult) {
                Log.i("6.10-ETF赎回", tradeETFResultResult.toJson());
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        });
    }

}
