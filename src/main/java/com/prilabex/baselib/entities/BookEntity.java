/*
 * Serializable plain data for a novel with no methods, so unset fields stay 0, null or false.
 */
package com.prilabex.baselib.entities;

import java.io.Serializable;

/**
 * A novel of the novel/tweet lists.
 */
public class BookEntity implements Serializable {
    public int id;
    public String name;
    public String description;
    public String cover;
    public int clickNum;
    public String bookContent;
    public int tweetType;
    public String ocrUrl;
    public boolean isNetWork;
}
