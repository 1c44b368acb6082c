package com.prilabex.baselib.entities;

/**
 * Prompt words suggested for a function; several words are joined with "&".
 */
public class FunGuideWords {
    public String funName;
    public String word;
}
