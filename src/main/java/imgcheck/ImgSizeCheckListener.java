package imgcheck;

/**
 * Told when one picture of a make request has been size-checked (and compressed or scaled when it
 * had to be), so the next picture can be checked. Each screen overrides the step it runs.
 */
public interface ImgSizeCheckListener {
    default void onImgSizeChecked() {
    }

    default void checkNextImageSize() {
    }

    default void onImagesChecked() {
    }

    /** The step the debug banner page runs after each picture (it checks the next one). */
    default void onSizeCheckDone() {
    }
}
