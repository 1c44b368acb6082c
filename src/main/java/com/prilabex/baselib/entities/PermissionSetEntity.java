package com.prilabex.baselib.entities;

/**
 * A permission row of the permission settings page.
 */
public class PermissionSetEntity {
    public int id;
    public String name;
}
