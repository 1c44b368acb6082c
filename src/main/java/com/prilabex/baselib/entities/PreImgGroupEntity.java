package com.prilabex.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A group of preset pictures of a gameplay and the same-id it makes.
 */
public class PreImgGroupEntity implements Serializable {
    public int sameId3;
    public List<String> preImgList;
}
