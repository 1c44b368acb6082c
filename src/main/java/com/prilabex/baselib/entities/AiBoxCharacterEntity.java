package com.prilabex.baselib.entities;

/**
 * A character found in a story script, and the model name it is drawn as.
 */
public class AiBoxCharacterEntity {
    public String role;
    public String name;
    public String gender;
    public boolean publicity;
    public String modelName;
}
