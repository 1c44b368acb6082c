package callback;

import com.prilabex.baselib.entities.AiBaiduChatMessage;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;

import java.util.List;

/**
 * Receives the chunks of a streamed AI answer (the trailer script writer): the result code
 * (ResultCode), the chunk, its text, a message and the messages that were sent.
 */
public interface ChatStreamCallback {
    void onStreamChunk(int statusCode, AiBaiduChatStreamResult streamResult, String requestBody, String errorMessage, List<AiBaiduChatMessage> requestMessages);
}
