/*
 * Static slot for one shared MediaPlayer; null until something assigns it.
 */
package com.prilabex.libaiperson.manager;

import android.media.MediaPlayer;

public final class PlayerHolder {
     public static MediaPlayer player;
}
