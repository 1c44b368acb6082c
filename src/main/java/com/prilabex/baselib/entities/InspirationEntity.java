package com.prilabex.baselib.entities;

import java.util.List;

/**
 * The inspiration labels of one group.
 */
public class InspirationEntity {
    public String name;
    public List<InspirationBean> labelList;
}
