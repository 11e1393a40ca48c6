/*
 * Named constants for numeric trade result codes: SUCCESS is 0, 9999 is a general error, and the
 * rest are specific error cases grouped mostly by range (25xx, 26xx, 27xx, 28xx, plus 1000, 1001,
 * 5002, 5003). fromId turns a received number back into its constant. Every id is distinct, so at
 * most one constant matches a number.
 */
package com.nortevio.trade.model;

public enum TradeResultCode {
    SUCCESS(0),
    COMMON_RESULT_CODE(9999), /*一般错误*/

    NOT_LOGIN_KFT(2501), /*请先登录交易账号*/
    NOT_GLOD_ACCOUNT(2502), /*您还不是黄金账号*/
    NOT_TENANT_CODE(2503), /*交易账号无金商编码*/
    GW_ACCOUNT_NOT_TRANSFER_SIGN_RELA(2504), /*不存在未签署的有效签约关系*/
    INTER_FAIL(2505), /*不存在正常的签约关系*/
    OTRADE_NO_EXIST(2506), /*原始交易不存在*/
    SNO_NOTNULL(2507), /*与营业部对接序号不能为空*/
    KFT_CODE_NOTNULL(2508), /*新一代交易所金融端编码不能为空*/
    WORK_DATE_NOTNULL(2509), /*营业日期不能为空*/
    OTRADE_FAIL(2511), /*原交易未成功*/
    NO_LEGAL_TAKER(2512), /*非合法下单人*/

    NO_LEGAL_TRADE_TYPE(2513), /*不是合法交易类型*/
    NO_ALLOW_WORK_TYPE(2514), /*不是允许的业务类型*/
    NO_AUTH_BANK_SEND_TRADE_CODE(2591), /*并无权限进行此类型银行资金交易*/
    NO_AUTH_GLOD_SEND_TRADE_CODE(2592), /*并无权限进行此类型黄金资金交易*/

    GW_ACCOUNT_EXIST_NORMAL_SIGN_RELA(2601),
    G_ACCOUNT_EXIST_SIGN_RELA(2602),
    W_ACCOUNT_EXIST_SIGN_RELA(2603),
    G_SYSTEM_ACCOUNT_NOTNULL(2604),
    CLIENT_TYPE_NOTNULL(2605),
    MONEY_TYPE_NOTNULL(2606),

    FRONT_OTRADE_NO_EXIST(2701),
    W_ACCOUNT_SNO_REPEAT(2702),
    EXEC_FRONT_SUCCESS(2703),
    TRANSFER_SUCCESS_NOT_REPEAT_SEND(2704),
    TRANSFER_HANDLE_NOT_REPEAT_SEND(2705),
    EXEC_FRONT_FAIL(2706),

    EXEC_BANK_CHECK_NOT_REPEAT_CHECK(2801),//银行资金交易不允许对对账文件重复对账
    /**
     * The constants are not in numeric order, which does not matter because fromId matches by
     * equality.
     */
    ALL_QUERY_CLIENGNUMBER_NOTEXIST(1001),
    ACCOUNT_STATE_NOT_OPERATE(5002),
    YOU_NOT_OPERATE_ACCOUNT_RIGHT(5003),
    ACCOUNT_NOTEXIST(1000);

    private int id ;

    private TradeResultCode(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }


    /**
     * Linear search over values(); for example 2511 returns OTRADE_FAIL, but an unlisted number
     * such as 2510 returns null, so callers must check for null.
     */
    public static TradeResultCode fromId(int id) {
        for (TradeResultCode type : values()) {
            if (id == type.id) {
                return type;
            }
        }
        return null;
    }
}
