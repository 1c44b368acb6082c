package com.prilabex.baselib.entities;

/**
 * The places an app-store review switch can hide or change (UserManage.shouldAudit).
 */
public enum AuditWay {
    Audit,
    Chat,
    Login,
    SecondVipPop,
    Vip,
    WaterMark
}
