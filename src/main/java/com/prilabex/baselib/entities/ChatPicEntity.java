package com.prilabex.baselib.entities;

/**
 * A picture the user attached to a chat: local path, uploaded url and content-check result (against: 0 passed, 1 refused).
 */
public class ChatPicEntity {
    public String picPath;
    public String picUrl;
    public int against;
    public boolean isUploadDoor;
}
