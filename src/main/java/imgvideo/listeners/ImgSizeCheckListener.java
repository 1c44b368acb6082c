package imgvideo.listeners;

/** Told after each image of the two-image request has been size-checked, to go on with the next. */
public interface ImgSizeCheckListener {
    void submitImages();
}
