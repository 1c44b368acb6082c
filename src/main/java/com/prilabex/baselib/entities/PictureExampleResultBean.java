package com.prilabex.baselib.entities;

import java.io.Serializable;

/**
 * An example picture of the drawing page: its prompt, the picture and the settings it was made with.
 */
public class PictureExampleResultBean implements Serializable {
    public Integer id;
    public Integer type;
    public String description;
    public String showImgUrl;
    public String proportion;
    public String styleName;

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getShowImgUrl() {
        return showImgUrl;
    }

    public String getProportion() {
        return proportion;
    }

    public String getStyleName() {
        return styleName;
    }
}
