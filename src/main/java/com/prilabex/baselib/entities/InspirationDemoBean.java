package com.prilabex.baselib.entities;

import java.io.Serializable;

/**
 * A demo gameplay of the inspiration lists.
 */
public class InspirationDemoBean implements Serializable {
    public int gameplayId;
    public String gameplayName;
    public String funName;
    public String gameplayCoverUrl;
    public String compressGameplayVideoUrl;
}
