/*
 * Carries the old and new fund and exchange passwords for a password change.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 修改密码转换类
 * <p>
 * 0005	交易密码,入金密码,银行密码	修改资金密码,交易密码,银行密码
 */
public class ChangeMoneyPwdClient extends JsonableBase {
    @SerializedName("fund_pwd")
    public String fundpwd;
    @SerializedName("old_fund_pwd")
    public String oldfundpwd;
    /**
     * The Java name newtradepwd is sent under the exch_pwd key.
     */
    @SerializedName("exch_pwd")
    public String newtradepwd;
    @SerializedName("old_exch_pwd")
    public String oldtradepwd;
}
