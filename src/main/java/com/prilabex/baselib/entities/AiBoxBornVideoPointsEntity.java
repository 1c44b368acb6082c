package com.prilabex.baselib.entities;

/**
 * The points a story video will cost, as the server prices it before the task starts.
 */
public class AiBoxBornVideoPointsEntity {
    public int preConsumerPoints;
    public boolean isAbbreviated;
    public int showAbbreviationButton;
}
