package com.prilabex.baselib.entities;

import android.speech.tts.TextToSpeech;

/**
 * One question and answer of an AI chat, as stored in the aichatrecord table, plus the state the
 * chat pages keep while the answer streams in and is typed out. model 1 is a plain answer (a
 * filtered reply is stored that way); isThink 1 marks a question asked with deep thinking on.
 */
public class ChatDialogueEntity {
    public static final int MODEL_PLAIN = 1;

    public int id;
    public int chatcategory;
    public long chatId;
    public String chatTag;
    public String chatScenekey;
    public String chatIcon;
    public String preKey;
    public String question;
    public String answer;
    public long timestamp;
    public int model;
    public String thinkContent;
    public String contextId;
    public int chatType;
    public String picDetail;
    public int isThink;

    /** The answer received so far while it streams in, before it is typed out. */
    public String tempAnswer;
    public String finishReason;
    public boolean requestAnswer;
    public boolean sdkBackFinish;
    public boolean thinkFinish;
    public boolean manualPause;
    public boolean isPrinting;
    public boolean isPrintFinish;
    public boolean isLastPrint;
    public boolean isCreateId;
    public boolean checked;
    public transient TextToSpeech textToSpeech;

    public ChatDialogueEntity() {
    }

    public ChatDialogueEntity(int id, int chatcategory, long chatId, String chatTag, String chatScenekey, String chatIcon,
                              String preKey, String question, String answer, long timestamp, String contextId, int isThink) {
        this(id, chatcategory, chatId, chatTag, chatScenekey, chatIcon, preKey, question, answer, timestamp, 0, null,
                contextId, 0, null, isThink);
    }

    public ChatDialogueEntity(int id, int chatcategory, long chatId, String chatTag, String chatScenekey, String chatIcon,
                              String preKey, String question, String answer, long timestamp, int model, String thinkContent,
                              String contextId, int chatType, String picDetail, int isThink) {
        this.id = id;
        this.chatcategory = chatcategory;
        this.chatId = chatId;
        this.chatTag = chatTag;
        this.chatScenekey = chatScenekey;
        this.chatIcon = chatIcon;
        this.preKey = preKey;
        this.question = question;
        this.answer = answer;
        this.timestamp = timestamp;
        this.model = model;
        this.thinkContent = thinkContent;
        this.contextId = contextId;
        this.chatType = chatType;
        this.picDetail = picDetail;
        this.isThink = isThink;
    }

    /** A question asked in a chat scene: its category, tag, key, icon, context and model come from catalogue. */
    public ChatDialogueEntity(String question, ChatDialogueEntity catalogue, long timestamp) {
        this.question = question;
        this.timestamp = timestamp;
        this.chatId = timestamp;
        if (catalogue != null) {
            this.chatcategory = catalogue.chatcategory;
            this.chatTag = catalogue.chatTag;
            this.chatScenekey = catalogue.chatScenekey;
            this.chatIcon = catalogue.chatIcon;
            this.preKey = catalogue.preKey;
            this.contextId = catalogue.contextId;
            this.model = catalogue.model;
            this.isThink = catalogue.isThink;
        }
    }

    /** A question of the free picture chat, with its pictures or document (chatType 1 or 2) in picDetail. */
    public ChatDialogueEntity(String question, String contextId, long timestamp, int chatType, String picDetail,
                              String modelName, int modelType) {
        this.question = question;
        this.contextId = contextId;
        this.timestamp = timestamp;
        this.chatId = timestamp;
        this.chatScenekey = "free";
        this.chatType = chatType;
        this.picDetail = picDetail;
        this.isThink = modelType;
    }

    public int getChatcategory() {
        return chatcategory;
    }

    public long getChatId() {
        return chatId;
    }

    public String getChatTag() {
        return chatTag;
    }

    public String getChatScenekey() {
        return chatScenekey;
    }

    public String getChatIcon() {
        return chatIcon;
    }

    public String getPreKey() {
        return preKey;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTempAnswer() {
        return tempAnswer;
    }

    public void setTempAnswer(String tempAnswer) {
        this.tempAnswer = tempAnswer;
    }

    /** Asked with deep thinking on and not answered plainly: the reasoning is shown (text chat). */
    public boolean isDeepSeekThink() {
        return isThink == 1 && model != MODEL_PLAIN;
    }

    /** The same check for the picture chat. */
    public boolean isDouBaoThink() {
        return isThink == 1 && model != MODEL_PLAIN;
    }
}
