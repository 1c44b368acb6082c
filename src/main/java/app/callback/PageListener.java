package app.callback;

import imgvideo.listeners.InspirationSelectListener;

/** The text-to-video page: an inspiration used from the material popup fills its prompt. */
public interface PageListener extends InspirationSelectListener {
}
