package com.prilabex.baselib.entities;

/**
 * A message of the app's message centre.
 */
public class AiBoxAppMessageEntity {
    public int id;
    public String title;
    public String content;
    public String addTime;
    public int isRead;
}
