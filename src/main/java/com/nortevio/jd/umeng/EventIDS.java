/*
 * Defines the string keys for analytics events raised across the app, grouped by area: app
 * lifecycle, login and registration, trade login, account, order flows, deal queries, phone
 * binding, favourites and quotes, chat, live room, push messages, account opening and VOIP calls.
 * There are only public static final String constants and no methods, so callers pass a constant
 * wherever an event key is expected. Because each one is a compile-time constant, Java copies its
 * value into every class that uses it, so a changed value reaches only callers that are
 * recompiled. Callers see only the string, so two constants that hold the same value produce the
 * same key.
 */
package com.nortevio.jd.umeng;

/**
 * Constant names and values often differ: APP_START holds app_open and TRADE_CLICK holds
 * tradebtn_click. Search by value when matching a recorded key back to the code.
 */
public class EventIDS {
    public static final String APP_START                      = "app_open";                 //app激活
    public static final String APP_UNINSTALL                  = "app_uninstall";            //app卸载
    /**
     * Holds app_onpause, which has an "on" that APP_RESUME's app_resume lacks, so the pause and
     * resume keys follow different naming schemes.
     */
    public static final String APP_PAUSE                      = "app_onpause";              //app close
    public static final String APP_RESUME                     = "app_resume";               //app open
    public static final String APP_SUSPEND                    = "app_suspend";              //切出app
    public static final String APP_INIT                       = "app_init";                 //app初始化
    public static final String APP_AGREEMENT                  = "app_agreement";            //app用户协议点击次数
    public static final String APP_ABOUT                      = "app_about";                //关于我们
    public static final String APP_ADVICE                     = "app_advice";               //意见反馈点击次数
    //登录
    public static final String LOGIN_INTENTION                = "login_intention";          //登录意愿
    public static final String LOGIN_DONE                     = "login_done";               //登录成功量
    //注册
    public static final String REGISTER_INTENTION             = "register_intention";       //注册意愿
    public static final String REGISTER_DONE                  = "register_done";            //注册成功量
    //交易登录
    public static final String TRADE_LOGIN_INTENTION          = "trade_login_intention";    //交易登录意愿
    public static final String TRADE_LOGIN_HELP               = "trade_login_help";         //交易登录帮助页点击数
    public static final String TRADE_LOGIN_DONE               = "trade_login_done";         //交易登录成功量
    public static final String TRADE_LOGIN_OPENACC            = "trade_login_openacc";      //开户点击数
    //**** 帐户 *****
    public static final String ACCOUNT                        = "account";                  //账户页面进入次数
    public static final String ACCOUNT_MONEY_DETAILS          = "account_money_details";    //帐户资金详情页面进入次数
    public static final String ACCOUNT_MONEY_SUMMARY          = "account_money_summary";    //帐户资金汇总页面进入次数
    //**** 交易界面 *****
    public static final String TRADE_PV_HOLDINGLIST           = "trade_storage";            //当前持仓 pv
    /**
     * Holds trade_refer, which is likewise the prefix of the TRADE_EVENT_REFER_CANCEL values.
     */
    public static final String TRADE_PV_LIMITLIST             = "trade_refer";              //限价委托 pv
    //**** 平仓 列表界面进入平仓操作界面按钮 *****
    public static final String TRADE_SALE_MARKET_INTENTION    = "trade_sale_market_intention"; //市价平仓意愿
    public static final String TRADE_SALE_MARKET_DONE         = "trade_sale_market_done";   //市价平仓下单量
    public static final String TRADE_SALE_REFER_INTENTION     = "trade_sale_refer_intention";  //限价平仓意愿
    public static final String TRADE_SALE_REFER_DONE          = "trade_sale_refer_done";    //限价平仓下单量
    //**** 买入操作 ****
    public static final String TRADE_BUY_MARKET_INTENTION     = "trade_buy_market_intention";  //市价买入意愿
    public static final String TRADE_BUY_MARKET_DONE          = "trade_buy_market_done";    //市价买入下单量
    public static final String TRADE_BUY_REFER_INTENTION      = "trade_buy_refer_intention";   //限价买入意愿
    public static final String TRADE_BUY_REFER_DONE           = "trade_buy_refer_done";     //限价买入下单量
    //**** 卖出操作 ****
    public static final String TRADE_SALE_MARKET_CANCEL       = "trade_sale_market_cancel"; //市价平仓取消
    public static final String TRADE_SALE_MARKET_CONFIRM      = "trade_sale_market_confirm";//市价平仓确认
    public static final String TRADE_SALE_MARKET_SUBMIT       = "trade_sale_market_submit"; //市价平仓提交
    public static final String TRADE_SALE_REFER_CANCEL        = "trade_sale_refer_cancel";  //限价平仓取消
    public static final String TRADE_SALE_REFER_CONFIRM       = "trade_sale_refer_confirm"; //限价平仓确认
    public static final String TRADE_SALE_REFER_SUBMIT        = "trade_sale_refer_submit";  //限价平仓提交
    //**** 买入操作 ****
    public static final String TRADE_BUY_MARKET_CANCEL        = "trade_buy_market_cancel";  //市价买入取消
    public static final String TRADE_BUY_MARKET_CONFIRM       = "trade_buy_market_confirm"; //市价买入确认
    public static final String TRADE_BUY_MARKET_SUBMIT        = "trade_buy_market_submit";  //市价买入提交
    public static final String TRADE_BUY_REFER_CANCEL         = "trade_buy_refer_cancel";   //限价买入取消
    public static final String TRADE_BUY_REFER_CONFIRM        = "trade_buy_refer_confirm";  //限价买入确认
    public static final String TRADE_BUY_REFER_SUBMIT         = "trade_buy_refer_submit";   //限价买入提交
    //*****
    public static final String TRADE_EVENT_CANCEL_SP_CANCEL   = "trade_storage_cancel_sp_cancel"; //止盈平仓操作取消
    public static final String TRADE_EVENT_CANCEL_SP_CONFIRM  = "trade_storage_cancel_sp_confirm";//止盈平仓操作确定
    public static final String TRADE_EVENT_CANCEL_SP_SUBMIT   = "trade_storage_cancel_sp_submit"; //止盈平仓操作下单
    public static final String TRADE_EVENT_CANCEL_SP_DONE     = "trade_storage_cancel_sp_done";   //止盈平仓成功
    public static final String TRADE_EVENT_CANCEL_SL_CANCEL   = "trade_storage_cancel_sl_cancel"; //止损平仓操作取消
    public static final String TRADE_EVENT_CANCEL_SL_CONFIRM  = "trade_storage_cancel_sl_confirm";//止损盈平仓操作确定
    public static final String TRADE_EVENT_CANCEL_SL_SUBMIT   = "trade_storage_cancel_sl_submit"; //止损平仓操作下单
    public static final String TRADE_EVENT_CANCEL_SL_DONE     = "trade_storage_cancel_sl_done";   //止损平仓成功
    public static final String TRADE_EVENT_REFER_CANCEL_CANCEL= "trade_refer_cancel_cancel";  //限价取消操作取消
    public static final String TRADE_EVENT_REFER_CANCEL_CONFIRM="trade_refer_cancel_confirm";  //限价取消操作确定
    public static final String TRADE_EVENT_REFER_CANCEL_SUBMIT= "trade_refer_cancel_submit";  //限价取消操作下单
    public static final String TRADE_EVENT_REFER_CANCEL_DONE   ="trade_refer_cancel_done";    //限价取消成功
    //**** 买卖成交以及查询界面 ****
    public static final String TRADE_DEALS_TODAY              = "trade_deals_today";        //成交 - 今日成交
    public static final String TRADE_DEALS_HISTORY            = "trade_deals_history";      //成交 - 历史成交
    public static final String TRADE_DEALS_SEARCH             = "trade_deals_search";       //成交 - 成交查询
    public static final String TRADE_ORDERS_TODAY             = "trade_orders_today";       //委托 - 当日委托
    //**** 交易按钮 ****
    public static final String TRADE_CLICK                    = "tradebtn_click";           //交易按钮点击数

    //绑定手机号事件ID
    public static final String BIND_PHONE_INTENTION           = "bindphone_intention";      //绑定手机号界面点击
    public static final String BIND_PHONE_DONE                = "bindphone_done";           //绑定手机号成功访问量

    //自选按钮点击
    public static final String QUOTE_CALENDAR_CLICK           = "intraday_calendar";        //日历按钮点击次数
    public static final String FAVORITE_CLICK                 = "favourite_click";          //自选页面点击量
    /**
     * Holds the same favourite_click string as FAVORITE_CLICK, so events sent with either constant
     * carry one key and cannot be told apart by it.
     */
    public static final String CUSTOM_CATEGORY_CLICK          = "favourite_click";          //自选栏目点击
    /**
     * The all-quotes tab keys share the allquotes_ prefix.
     */
    public static final String ALL_CATEGORY_ADD_CUSTOM        = "allquotes_addtofav";   //全部栏目添加自选
    public static final String ALL_CATEGORY_PV        = "allquotes_page";   //全部栏目PV
    public static final String CALENDAR_SWITCH                = "calendar_switch";          //日历累计收看时长

    //行情区域统计
    public static final String QUOTE_PORTRAIT_PV              = "chart_page_portrait";      //行情正屏pv
    public static final String QUOTE_LANDSCAPE_PV             = "chart_page_landscape";     //行情横屏pv
    public static final String QUOTE_ALERT_PV                 = "alert_page";               //新建预警
    public static final String QUOTE_PERIOD_CLICK             = "kline_period";             //分时k线按钮点击量
    public static final String QUOTE_INDICATOR_CONFIG_PV      = "kline_indicator_config";   //k线图参数配置点击量
    public static final String QUOTE_INDICATOR_CLICK          = "kline_indicator";          //指标公式点击量


    //聊天区域统计
    public static final String INTERACTION_PV                 = "chat_page";                //聊天室pv
    public static final String IM_IN                          = "im_in";                    //进入IM群聊天
    public static final String IM_CALLBACK                    = "im_callback";              //历史信息点击量
    public static final String IM_SEND                        = "im_send";                  //发送图文总数
    public static final String IM_RECEIVE                     = "im_receive";               //接收图文总数
    public static final String IM_OUT                         = "im_out";                   //退出IM群聊天
    /**
     * ME, ADD_PHONE and ME_IM_BIND_PHONE sit in the chat group, but only im_addphone carries a
     * chat-related prefix.
     */
    public static final String ME                             = "me";                       //我的页面点击量
    public static final String ADD_PHONE                      = "add_phone";                //验证手机页面点击量
    public static final String ME_IM_BIND_PHONE               = "im_addphone";              //IM绑定手机点击量

    //陪练直播区域
    public static final String LIVE_PV                        = "live_page";                //直播间pv
    public static final String LIVE_CHAT_IN                   = "live_chat_in";             //加入聊天组
    public static final String LIVE_REGISTER_LOGIN            = "live_reg";                 //注册、登录量
    public static final String LIVE_OPENACCOUNT               = "live_gotoopenacc";         //开户量
    public static final String LIVE_GOTOACTIVITY              = "live_gotoactivity";        //参与活动量
    public static final String LIVE_CLICKAVATAR               = "live_avatar";              //查看头像量
    public static final String LIVE_IN                        = "live_in";                  //一次进入直播间
    public static final String LIVE_CHAT_SEND                 = "live_chat_send";           //发消息量
    /**
     * The two question-button keys share the live_q_avatar_ prefix and differ only in the list or
     * top suffix.
     */
    public static final String LIVE_Q_AVATAR_LIST             = "live_q_avatar_list";       //提问按钮点击量
    public static final String LIVE_Q_AVATAR_TOP              = "live_q_avatar_top";        //指定提问按钮点击量
    public static final String LIVE_QUESTION                  = "live_question";            //问题语音播放量


    //首页消息推送区域
    public static final String MESSAGE_STRATEGY_PV            = "strategy_page";            //策略页

    /**
     * MESSAGE_EXPAND and MESSAGE_COLLAPSE form a pair for the same strategy item, so their counts
     * can be compared directly.
     */
    public static final String MESSAGE_EXPAND                 = "message_expand";           //策略展开
    public static final String MESSAGE_COLLAPSE               = "message_collapse";         //策略收起


    /**
     * These page-view constants have MESSAGE_ names but hold calendar_page and news_page, with no
     * message prefix.
     */
    public static final String MESSAGE_CALENDAR_PV            = "calendar_page";            //日历
    public static final String MESSAGE_IMPORTANT_PV           = "news_page";                //要闻页
    /**
     * Push notification clicks use one notification_ key per push type: activity, article, video
     * and sms.
     */
    public static final String MESSAGE_ACTIVITY_PUSH_CLICK    = "notification_activity";    //活动消息推送点击量
    public static final String MESSAGE_ARTICLE_PUSH_CLICK     = "notification_article";    //要闻消息推送点击量
    public static final String MESSAGE_VIDEO_PUSH_CLICK       = "notification_video";    //录像消息推送点击量
    public static final String MESSAGE_SMS_PUSH_CLICK         = "notification_sms";    // 短信消息推送点击量

    /**
     * The MESSAGE_ARTICLE_GOTO_ constants hold ad_ values, one for each target: activity, chat
     * group, live room and account opening.
     */
    public static final String MESSAGE_ARTICLE_GOTO_ACTIVITY  = "ad_gotoactivity";         //列表与详情的广告参与活动量
    public static final String MESSAGE_ARTICLE_GOTO_IM         = "ad_gotoim";              //列表与详情的广告参与聊天组量
    public static final String MESSAGE_ARTICLE_GOTO_LIVE       = "ad_gotolive";            //列表与详情的广告进入直播间量
    public static final String MESSAGE_ARTICLE_GOTO_OPENACC    = "ad_gotoopenacc";         //列表与详情的广告开户量
    public static final String MESSAGE_ACTIVITY_BIND_PHONE     = "activity_addphone";        //活动界面绑定手机点击次数


    //开户
    public static final String OPEN_ACCOUNT_STEP              = "openacc_step";             //开户进入步骤
    public static final String OPEN_ACCOUNT_INTENTION         = "openacc_intention";        //开户进入意愿点击数

    // VOIP打点
    public static final String VOIP_WIFI                      = "voip_wifi";                //来电者使用wifi
    public static final String VOIP_MUTE                      = "voip_mute";                //静音按钮点击数
    public static final String VOIP_STOP                      = "voip_stop";                //挂电话按钮点击数
    public static final String VOIP_SPEAKERPHONE              = "voip_speakerphone";        //扬声器按钮点击数
    public static final String VOIP_CALLBACK                  = "voip_callback";            //自动回电的用户数
    public static final String VOIP_MONET                     = "voip_monet";               //用户点击赚钱按钮来电数
    public static final String VOIP_ADDPHONE                  = "voip_addphone";            //dialog中解除/绑定手机按钮点击数
    public static final String VOIP_SETTING                   = "voip_setting";             //diaog中设置按钮点击
    public static final String VOIP_ANSWER                    = "voip_answer";              //电话来电时用户接电话个数
    public static final String VOIP_REFUSE                    = "voip_refuse";              //电话来电时用户拒接电话个数
    public static final String VOIP_CANCEL                    = "voip_cancel";              //取消
    public static final String VOIP_NO_NETWORK                = "voip_no_network";          //无网络的情况下点击电话图标
    public static final String VOIP_FAILURE                   = "voip_failure";             //来电回拨失败个数
    public static final String VOIP_UNKNOWN                   = "voip_unknown";             //未知原因回拨失败个数
}
