/*
 * Carries a translation response: the query, an error code, translated strings and audio links at
 * top level, with small nested holders for explanation lines, web phrase entries and dictionary
 * URLs; every field is public and filled from outside.
 */
package com.prilabex.baselib.entities;

import java.util.List;

public class TranslateResult {

    public String query;
    public String errorCode;
    public String l;
    public String normalAudioPath;
    public boolean isWord;
    public String speakUrl;
    public String tSpeakUrl;
    public String requestId;

    public String translateType;

    public BasicDTO basic;
    /**
     * Each entry pairs one key phrase with its own list of values.
     */
    public List<WebDTO> web;
    public List<String> returnPhrase;
    public DictDTO dict;
    public WebdictDTO webdict;
    public List<String> translation;
    public MTerminalDictDTO mTerminalDict;

    public static class BasicDTO {
        public List<String> explains;
    }

    public static class WebDTO {
        /**
         * key : Apple
         * value : ["苹果","苹果电脑","苹果公司"]
         */

        public String key;
        public List<String> value;
    }

    public static class DictDTO {
        public String url;
    }

    public static class WebdictDTO {
        public String url;
    }
    public static class MTerminalDictDTO {
        public String url;
    }
}
