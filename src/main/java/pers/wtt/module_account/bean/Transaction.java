/*
 * Serializable bean for one trade record, the element type of the list that getTransactionDatas
 * returns. Every field is held as a String exactly as received. Two helpers turn the status and
 * tradeType codes into Chinese labels for display, and both fall back to a default label for any
 * value they do not recognise.
 */
package pers.wtt.module_account.bean;

import java.io.Serializable;

public class Transaction implements Serializable {

    private String nonceStr;
    private String tradeId;
    private String tradeMoney;
    private String userId;
    private String updateTime;
    private String payAccount;
    private String tradeTime;
    private String tradeType;
    private String payType;
    private String revTime;
    private String payNumber;
    /**
     * Raw status code string; use getStatusStr for a display label.
     */
    private String status;

    /**
     * Maps the codes as follows: "0" gives unpaid, "1" and "5" give success, "2" and "4" give
     * failed, and "3" gives pending review. Any other value gives unknown, including null, because
     * the literal's equals is called rather than status.equals.
     */
    public String getStatusStr() {
        if ("0".equals(status)) {
            return "未支付";
        } else if ("1".equals(status)) {
            return "交易成功";
        } else if ("2".equals(status)) {
            return "交易失败";
        } else if ("3".equals(status)) {
            return "待审核";
        } else if ("4".equals(status)) {
            return "交易失败";
        } else if ("5".equals(status)) {
            return "交易成功";
        } else {
            return "未知状态";
        }
    }

    /**
     * Returns the raw code, not the label, so compare it with "1" and similar strings rather than
     * with display text.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    /**
     * Maps "0" to recharge, "1" to withdrawal and "2" to consumption; everything else, including
     * null, falls through to "other".
     */
    public String getTradeTypeStr() {
        if ("0".equals(tradeType))
            return "充值";
        else if ("1".equals(tradeType))
            return "提现";
        else if ("2".equals(tradeType))
            return "消费";
        else
            return "其他";
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRevTime() {
        return revTime;
    }

    public void setRevTime(String revTime) {
        this.revTime = revTime;
    }

    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }
}
