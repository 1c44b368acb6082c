package listeners;

/** Told after each image of a request has been size-checked, to go on with the next one. */
public interface ImgSizeCheckListener {
    void onImageSizeChecked();
}
