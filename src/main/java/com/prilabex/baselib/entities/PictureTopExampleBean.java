/*
 * Plain holder for a top example type: id, description, icon and an untyped collectionType, each
 * read through its getter.
 */
package com.prilabex.baselib.entities;

/**
 * A top example type of the drawing page.
 */
public class PictureTopExampleBean {
    public Integer id;
    public String description;
    public String icon;
    /**
     * Typed as Object, so callers must check its runtime type before casting.
     */
    public Object collectionType;

    public Integer getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public Object getCollectionType() {
        return collectionType;
    }
}
