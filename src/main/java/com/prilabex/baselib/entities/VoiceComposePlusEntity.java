/*
 * Holds a synthesis task result: audio URL, task ID and status, URL expiry and text length, plus
 * sentence timing broken into words and then phonemes. All times are ints, in whatever unit the
 * response uses.
 */
package com.prilabex.baselib.entities;

import java.util.List;

public class VoiceComposePlusEntity {

    public String audio_url;
    public String task_id;
    public int task_status;
    public List<SentencesDTO> sentences;
    public int url_expire_time;
    public int text_length;

    /**
     * In the sample the sentence runs from 0 to 2980 and its one word from 0 to 2002, so a
     * sentence can extend past its last word.
     */
    public static class SentencesDTO {
        /**
         * origin_text : qqq
         * begin_time : 0
         * text : qqq
         * paragraph_no : 0
         * end_time : 2980
         * words : [{"end":2002,"phonemes":[{"begin":0,"end":351,"ph":"q"},{"begin":351,"end":2002,"ph":"iu"}],"text":"qqq","begin":0}]
         * emotion :
         */

        public String origin_text;
        public int begin_time;
        public String text;
        public int paragraph_no;
        public int end_time;
        public String emotion;
        public List<WordsDTO> words;

        public static class WordsDTO {
            /**
             * end : 2002
             * phonemes : [{"begin":0,"end":351,"ph":"q"},{"begin":351,"end":2002,"ph":"iu"}]
             * text : qqq
             * begin : 0
             */

            public int end;
            public String text;
            public int begin;
            public List<PhonemesDTO> phonemes;

            /**
             * Phoneme spans tile their word in the sample: 0 to 351 and 351 to 2002, each ending
             * where the next begins and the last ending at the word's end.
             */
            public static class PhonemesDTO {
                /**
                 * begin : 0
                 * end : 351
                 * ph : q
                 */

                public int begin;
                public int end;
                public String ph;
            }
        }
    }
}
