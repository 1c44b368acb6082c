package app.anim.base;

import com.prilabex.baselib.entities.AiDoubaoChatStreamResult;

/** Receives the streamed AI prompt text (and picked pictures) of the image-to-video pages. */
public interface ChatChunkCallback {
    void onChatChunk(AiDoubaoChatStreamResult chunk);
}
