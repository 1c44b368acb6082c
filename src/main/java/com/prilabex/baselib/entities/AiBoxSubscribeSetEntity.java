package com.prilabex.baselib.entities;

/**
 * The user's VIP subscription (auto-renew agreement) and what a refund would return.
 */
public class AiBoxSubscribeSetEntity {
    public int subscribeState;
    public int periodType;
    public int period;
    public float price;
    public float subscribeAmount;
    public float currentSubscribeAmount;
    public float partRefundAmount;
    public float canRefundAmount;
    public int canRefund;
    public String expiresTime;
    public int remainDay;
    public int subscribeWeek;
    public float foreverVipPrice;

    /** periodType counts in days (1), months (2), years (3) or forever (4); a week is 7 days. */
    public boolean getIsWeekAgreement() {
        return periodType == 1 && period == 7;
    }

    public boolean getIsMonthAgreement() {
        return periodType == 2;
    }
}
