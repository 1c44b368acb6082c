/*
 * Carries a VIP exchange result: payment type, body text and order ID.
 */
package com.prilabex.baselib.entities;

public class VipExchangeEntity {

    public String pay_type;
    public String body;
    public int order_id; //唯一订单ID，后续支付动作使用
}
