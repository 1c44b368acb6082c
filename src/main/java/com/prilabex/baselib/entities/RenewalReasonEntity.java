package com.prilabex.baselib.entities;

/**
 * A reason the user can give for cancelling the subscription.
 */
public class RenewalReasonEntity {
    public String reason;
    public boolean checked;
    /** The reason's place in the list (0 to 3). */
    public int id;

    public RenewalReasonEntity() {
    }

    public RenewalReasonEntity(int id, String reason) {
        this.id = id;
        this.reason = reason;
    }
}
