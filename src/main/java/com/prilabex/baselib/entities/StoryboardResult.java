package com.prilabex.baselib.entities;

/**
 * A storyboard shot the LLM wrote: the shot description.
 */
public class StoryboardResult {
    public String mirrorDescription;

    public String getMirrorDescription() {
        return mirrorDescription;
    }

    public void setMirrorDescription(String mirrorDescription) {
        this.mirrorDescription = mirrorDescription;
    }
}
