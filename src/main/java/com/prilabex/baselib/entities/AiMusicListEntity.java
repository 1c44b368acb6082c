/*
 * Holds one generated song: the server's data for it (urls, name, tags, lyrics and the options it
 * was made with), the local copies with a loaded flag for audio and for cover, and a status
 * integer. Three getters sort status into generating, done and failed, and setBorn moves a song
 * into the generating state. getMusicShowDesc turns the comma-separated musicDesc (read through
 * getFuncDesc) into the text shown under the title. There are two constructors: one leaves every
 * field at its default, the other assigns all fields.
 */
package com.prilabex.baselib.entities;

/**
 * One generated song kept on the device. status follows the server: 0 queued, 50 generating, 100 done, above 100 failed.
 */
public class AiMusicListEntity {
    /**
     * A Long, so it can be null, unlike the int music_id; taskId is a third, separate identifier.
     */
    public Long id;
    public String taskId;
    public int music_id;
    public int musicType;
    public String audioUrl;
    /**
     * A String, not a number; nothing here parses or checks it.
     */
    public String audioSize;
    public String coverUrl;
    /**
     * The local paths sit beside the server urls. audioIsLoad and coverIsLoad are separate flags
     * that nothing here keeps in step with whether these paths are filled.
     */
    public String localAudioUrl;
    public String localCoverUrl;
    public String musicName;
    public String musicInspiration;
    public String musicDesc;
    public String musicWords;
    public boolean audioIsLoad;
    public boolean coverIsLoad;
    /**
     * The no-arg constructor leaves this at 0. For 0, getIsBorn, getIsSuccess and getIsFailed all
     * return false.
     */
    public int status;
    public int musicLikeState;
    public int songWordsLikeState;
    public int musicSecDuration;
    public String musicSelectTypeName;
    public String musicSelectSex;
    public String musicSelectEmotionName;
    public String musicSelectInstrumentsName;
    public String musicSelectRhythmName;

    public AiMusicListEntity() {
    }

    /**
     * Assigns each argument as given, with no checks. Many neighbouring parameters are Strings or
     * ints, so swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public AiMusicListEntity(Long id, String taskId, int music_id, int musicType, String audioUrl, String audioSize, String coverUrl, String localAudioUrl, String localCoverUrl, String musicName, String musicInspiration, String musicDesc, String musicWords, boolean audioIsLoad, boolean coverIsLoad, int status, int musicLikeState, int songWordsLikeState, int musicSecDuration, String musicSelectTypeName, String musicSelectSex, String musicSelectEmotionName, String musicSelectInstrumentsName, String musicSelectRhythmName) {
        this.id = id;
        this.taskId = taskId;
        this.music_id = music_id;
        this.musicType = musicType;
        this.audioUrl = audioUrl;
        this.audioSize = audioSize;
        this.coverUrl = coverUrl;
        this.localAudioUrl = localAudioUrl;
        this.localCoverUrl = localCoverUrl;
        this.musicName = musicName;
        this.musicInspiration = musicInspiration;
        this.musicDesc = musicDesc;
        this.musicWords = musicWords;
        this.audioIsLoad = audioIsLoad;
        this.coverIsLoad = coverIsLoad;
        this.status = status;
        this.musicLikeState = musicLikeState;
        this.songWordsLikeState = songWordsLikeState;
        this.musicSecDuration = musicSecDuration;
        this.musicSelectTypeName = musicSelectTypeName;
        this.musicSelectSex = musicSelectSex;
        this.musicSelectEmotionName = musicSelectEmotionName;
        this.musicSelectInstrumentsName = musicSelectInstrumentsName;
        this.musicSelectRhythmName = musicSelectRhythmName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getMusic_id() {
        return music_id;
    }

    public void setMusic_id(int music_id) {
        this.music_id = music_id;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLocalAudioUrl() {
        return localAudioUrl;
    }

    public void setLocalAudioUrl(String localAudioUrl) {
        this.localAudioUrl = localAudioUrl;
    }

    public String getLocalCoverUrl() {
        return localCoverUrl;
    }

    public void setLocalCoverUrl(String localCoverUrl) {
        this.localCoverUrl = localCoverUrl;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicInspiration() {
        return musicInspiration;
    }

    public void setMusicInspiration(String musicInspiration) {
        this.musicInspiration = musicInspiration;
    }

    public String getMusicDesc() {
        return musicDesc;
    }

    public void setMusicDesc(String musicDesc) {
        this.musicDesc = musicDesc;
    }

    public String getMusicWords() {
        return musicWords;
    }

    public void setMusicWords(String musicWords) {
        this.musicWords = musicWords;
    }

    public boolean getAudioIsLoad() {
        return audioIsLoad;
    }

    public void setAudioIsLoad(boolean audioIsLoad) {
        this.audioIsLoad = audioIsLoad;
    }

    public boolean getCoverIsLoad() {
        return coverIsLoad;
    }

    public void setCoverIsLoad(boolean coverIsLoad) {
        this.coverIsLoad = coverIsLoad;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMusicLikeState() {
        return musicLikeState;
    }

    public void setMusicLikeState(int musicLikeState) {
        this.musicLikeState = musicLikeState;
    }

    public int getSongWordsLikeState() {
        return songWordsLikeState;
    }

    public void setSongWordsLikeState(int songWordsLikeState) {
        this.songWordsLikeState = songWordsLikeState;
    }

    public int getMusicSecDuration() {
        return musicSecDuration;
    }

    public void setMusicSecDuration(int musicSecDuration) {
        this.musicSecDuration = musicSecDuration;
    }

    public String getMusicSelectTypeName() {
        return musicSelectTypeName;
    }

    public void setMusicSelectTypeName(String musicSelectTypeName) {
        this.musicSelectTypeName = musicSelectTypeName;
    }

    public String getMusicSelectSex() {
        return musicSelectSex;
    }

    public void setMusicSelectSex(String musicSelectSex) {
        this.musicSelectSex = musicSelectSex;
    }

    public String getMusicSelectEmotionName() {
        return musicSelectEmotionName;
    }

    public void setMusicSelectEmotionName(String musicSelectEmotionName) {
        this.musicSelectEmotionName = musicSelectEmotionName;
    }

    public String getMusicSelectInstrumentsName() {
        return musicSelectInstrumentsName;
    }

    public void setMusicSelectInstrumentsName(String musicSelectInstrumentsName) {
        this.musicSelectInstrumentsName = musicSelectInstrumentsName;
    }

    public String getMusicSelectRhythmName() {
        return musicSelectRhythmName;
    }

    public void setMusicSelectRhythmName(String musicSelectRhythmName) {
        this.musicSelectRhythmName = musicSelectRhythmName;
    }

    /**
     * Private, so other classes can only reach these values through setBorn and the status
     * getters.
     */
    private static final int taskBorning = 50; //生成中
    private static final int taskBornSuccess = 100; //生成完成

    /**
     * Changes status only. Urls, paths and the loaded flags stay as they are, and afterwards
     * getIsBorn returns true.
     */
    public void setBorn() {
        status = taskBorning;
    }

    /**
     * Matches exactly 50. A queued song at 0 gives false here, just as for the other two checks.
     */
    public boolean getIsBorn() {
        return status == taskBorning;
    }

    /**
     * Matches exactly 100, so a song counts as done only at that value.
     */
    public boolean getIsSuccess() {
        return status == taskBornSuccess;
    }

    /** Any status above 100 is a failure. */
    public boolean getIsFailed() {
        // Strictly greater, so 100 counts as done and 101 as failed. The checks for 50, 100 and
        // above 100 never overlap.
        return status > taskBornSuccess;
    }

    /**
     * The server's tags for the song, comma separated. In major mode they are the type, emotion,
     * instruments and gender the task was started with, in that order.
     */
    public String getFuncDesc() {
        // A null musicDesc becomes "", so the split in getMusicShowDesc never meets null.
        return musicDesc == null ? "" : musicDesc;
    }

    /** The tags as shown under the title: the non-blank ones, one space apart. */
    public String getMusicShowDesc() {
        // Example: musicDesc "Pop, ,Happy,Piano" splits into "Pop", " ", "Happy" and "Piano". The
        // blank part is skipped and the result is "Pop Happy Piano". With a null or empty
        // musicDesc the only part is "", which is skipped, and the result is "".
        StringBuilder builder = new StringBuilder();
        for (String tag : getFuncDesc().split(",")) {
            if (tag.trim().isEmpty()) continue;
            // A space is added only before the second and later kept tags, so the result never
            // starts or ends with a space.
            if (builder.length() > 0) builder.append(' ');
            builder.append(tag.trim());
        }
        return builder.toString();
    }
}
