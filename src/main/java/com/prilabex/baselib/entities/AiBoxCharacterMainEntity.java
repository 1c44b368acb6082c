package com.prilabex.baselib.entities;

import java.util.List;

/**
 * The setting and the characters of a story script, as the LLM returns them.
 */
public class AiBoxCharacterMainEntity {
    public String storyTime;
    public String storyLocation;
    public List<AiBoxCharacterEntity> character;
}
