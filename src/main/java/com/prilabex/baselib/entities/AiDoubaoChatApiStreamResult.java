/*
 * Holds one chunk of a streamed chat reply. The text of each chunk is found by going from the
 * chunk to its choices entries, and from each entry to the content or reasoning_content of its
 * delta. Only finish_reason gets a replacement when it is missing.
 */
package com.prilabex.baselib.entities;

import java.util.List;

/**
 * One chunk of a streamed Doubao (OpenAI-style) chat reply.
 */
public class AiDoubaoChatApiStreamResult {
    public String id;
    /**
     * Each chunk carries a list of choices, and each choice holds a partial delta instead of the
     * full text.
     */
    public List<ChoicesBean> choices;

    public List<ChoicesBean> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoicesBean> choices) {
        this.choices = choices;
    }

    public static class ChoicesBean {
        public int index;
        public DeltaBean delta;
        public String finish_reason;

        public DeltaBean getDelta() {
            return delta;
        }

        public void setDelta(DeltaBean delta) {
            this.delta = delta;
        }

        /**
         * Returns "" when finish_reason is null, so a chunk without a finish reason can be
         * compared with equals without a null check.
         */
        public String getFinish_reason() {
            return finish_reason == null ? "" : finish_reason;
        }
    }

    public static class DeltaBean {
        public String role;
        public String content;
        /**
         * Kept apart from content, so reasoning text and answer text can be read separately from
         * the same delta.
         */
        public String reasoning_content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReasoning_content() {
            return reasoning_content;
        }

        public void setReasoning_content(String reasoning_content) {
            this.reasoning_content = reasoning_content;
        }
    }
}
