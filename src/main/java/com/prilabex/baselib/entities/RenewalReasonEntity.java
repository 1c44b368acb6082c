package com.prilabex.baselib.entities;

/**
 * A reason the user can give for cancelling the subscription.
 */
public class RenewalReasonEntity {
    public String reason;
    public boolean checked;
}
