/*
 * Implements PictureAdapter2.PictureListener while holding the PictureAdapter passed to its
 * constructor.
 */
package com.prilabex.deepstorypostai.adapters;

public final class AdapterCallbackImpl implements PictureAdapter2.PictureListener {
    public final PictureAdapter adapter;

    public AdapterCallbackImpl(PictureAdapter adapter, int position) {
        this.adapter = adapter;
    }
}
