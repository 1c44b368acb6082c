package com.prilabex.baselib.entities;

/**
 * A test record of a banner video made on the debug inspiration screens.
 */
public class MellaZoVideoTSEntity {
    public String title;
    public String addtime;
    public int modeType;
    public String videoPath;
}
