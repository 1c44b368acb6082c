package com.prilabex.baselib.entities;

import java.util.List;

/**
 * A first-level inspiration group and its demo gameplays.
 */
public class InspirationListBean {
    public String firstLevelName;
    public int firstLevelId;
    public List<InspirationDemoBean> gameplayInfoInnerList;
}
