package com.prilabex.baselib.entities;

/**
 * A payment order: the signed order string (body) the pay SDK takes.
 */
public class Entity {
    public String body;
    public String orderNo;
}
