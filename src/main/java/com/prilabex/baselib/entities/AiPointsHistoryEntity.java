package com.prilabex.baselib.entities;

/**
 * A row of the points history: when, what for, the change and the balance after it.
 */
public class AiPointsHistoryEntity {
    public String date;
    public String notes;
    public String changePoints;
    public String balancePoints;

    public String getDate() {
        return date;
    }

    public String getNotes() {
        return notes;
    }

    public String getChangePoints() {
        return changePoints;
    }

    public String getBalancePoints() {
        return balancePoints;
    }
}
