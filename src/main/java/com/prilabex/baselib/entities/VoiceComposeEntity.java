/*
 * Holds a speech synthesis response: request ID, operation, a data string, status code and
 * message, plus addition metadata with description, duration and frontend timing lists.
 */
package com.prilabex.baselib.entities;

import java.util.List;

public class VoiceComposeEntity {

    public String reqid;
    public String operation;
    public String data;
    public AdditionDTO addition;
    public int code;
    public String message;
    public int sequence;

    public static class AdditionDTO {

        public FrontendDTO frontend;
        public String description;
        public String duration;

        /**
         * Words and phonemes each carry start and end times as doubles; nothing links a phoneme to
         * the word it belongs to.
         */
        public static class FrontendDTO {
            public List<WordsDTO> words;
            public List<PhonemesDTO> phonemes;

            public static class WordsDTO {
                public String word;
                public double start_time;
                public double end_time;
            }

            public static class PhonemesDTO {
                public String phone;
                public double end_time;
                public double start_time;
            }
        }
    }
}
