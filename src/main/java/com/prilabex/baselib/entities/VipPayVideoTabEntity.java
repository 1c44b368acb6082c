package com.prilabex.baselib.entities;

/**
 * A tab of the VIP page's demo video strip.
 */
public class VipPayVideoTabEntity {
    public String tabName;
    public int aiType;
    public boolean isHadAudio;
    public String videoUrl;
}
