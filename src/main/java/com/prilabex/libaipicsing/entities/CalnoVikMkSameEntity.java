package com.prilabex.libaipicsing.entities;

/**
 * One song template from /papp/singstyleconfig (or the built-in list). duraion (sic, the server's
 * key) is the song's length in seconds, points what a make with it costs.
 */
public class CalnoVikMkSameEntity {
    public int id;
    public int type;
    /** The category of the template; 0 keeps it out of "all". */
    public int newType;
    public String singName;
    public String singCover;
    public String showUrl;
    public int sort;
    public int duraion;
    public int points;
}
