package com.prilabex.baselib.entities;

/**
 * A picture-sing mode the user set up himself: its demo video, its audio and wave picture, and its points cost.
 */
public class CalnoVikSelfMode {
    public String videoPath;
    public String audioPath;
    public int audioWave;
    public int points;
}
