package com.prilabex.baselib.entities;

import java.io.Serializable;

/**
 * The VIP state the server reported last, kept in the user bean.
 */
public class TVipResultEntity implements Serializable {
    public int vipType;
    public String vipExpireTime;
}
