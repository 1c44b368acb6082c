package com.prilabex.baselib.entities;

/**
 * A points package the user can buy.
 */
public class PointsGoodsEntity {
    public int goodsgroupId;
    public int points;
    public float price;
}
