package com.prilabex.baselib.entities;

/**
 * A VIP goods item. periodType counts in days (1), months (2), years (3) or forever (4); isAgreement 1 is an auto-renew subscription.
 */
public class GoodsEntity {
    public int goodsgroupId;
    public String name;
    public float price;
    public float oPrice;
    public int isAgreement;
    public int periodType;
    public int period;
    public int points;
    public int xvPayOnOff;

    public boolean getIsWeekVip() {
        return periodType == 1 && period == 7;
    }

    public boolean getIsMonthVip() {
        return periodType == 2 && period == 1;
    }
}
