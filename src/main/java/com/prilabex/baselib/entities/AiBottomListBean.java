package com.prilabex.baselib.entities;

import java.util.ArrayList;
import java.util.List;
import sytevo.SyteVoType;

/**
 * A group of tool tiles on the home page: its title and the tiles it holds.
 */
public class AiBottomListBean {
    public String firstLevelName;
    public List<SyteVoType> childList;

    public AiBottomListBean() {
        childList = new ArrayList<>();
    }
}
