package com.prilabex.baselib.entities;

/**
 * A user comment shown in a comment list.
 */
public class CommentEntity {
    public String userName;
    public String avatarUrl;
    public String content;

    public CommentEntity() {
    }

    public CommentEntity(String avatarUrl, String userName, String content) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.content = content;
    }
}
