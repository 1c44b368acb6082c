package com.prilabex.baselib.entities;

import android.net.Uri;

/**
 * A chunk of AI prompt text streamed to the image-to-video pages, or the picture the page is to use.
 */
public class AiDoubaoChatStreamResult {
    public String result;
    public boolean isEnd;
    public String filePath;
    public Uri uri;
}
