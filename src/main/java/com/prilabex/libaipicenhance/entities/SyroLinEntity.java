package com.prilabex.libaipicenhance.entities;

/**
 * The enhance API's answer to a submitted picture: the job's token (used to query it) and the url
 * of the picture it works on.
 */
public class SyroLinEntity {
    public String token;
    public String imgUrl;
}
