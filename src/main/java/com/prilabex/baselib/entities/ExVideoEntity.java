package com.prilabex.baselib.entities;

/**
 * Reply of the VIP exchange-video call.
 */
public class ExVideoEntity {
    public int id;
    public String videoUrl;
}
