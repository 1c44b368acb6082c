package com.prilabex.libpicdance.entities;

import java.io.Serializable;

/**
 * One dance style (template) from /papp/dancestyleconfig. It goes between screens as JSON or as a
 * Serializable extra.
 */
public class DanceStyleConfigEntity implements Serializable {
    public int id;
    public String danceName;
    /**
     * Example video of the style; replaced by the local copy once it has been downloaded.
     */
    public String url;
    public String videoCover;
    public String videoDynamicCover;
    /**
     * Picture the style is made from when the user does not pick one.
     */
    public String makeFromPicPath;
    /**
     * Selection state in the style lists; not sent by the server.
     */
    public boolean choseState;
}
