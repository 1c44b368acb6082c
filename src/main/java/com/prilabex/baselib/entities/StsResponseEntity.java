/*
 * Plain holder of four credential strings; nothing here reads or checks expiration.
 */
package com.prilabex.baselib.entities;

/**
 * Temporary object-store credentials (STS).
 */
public class StsResponseEntity {
    public String accessKeyId;
    public String secretAccessKey;
    public String sessionToken;
    public String expiration;
}
