package config;

import android.content.Context;
import android.widget.ImageView;

/**
 * The settings of one media selector run. chooseMode: 0 pictures and videos, 1 pictures, 2 videos;
 * selectionMode 1 picks one item. maxSelectNum caps the items, maxVideoSelectNum the videos among
 * them. The other fields are display options the selector page keeps as given.
 */
public final class SelectorConfig {
    /** Loads one thumbnail of the selector grid. */
    public interface ImageEngine {
        void loadImage(Context context, String url, ImageView imageView);
    }

    /** Turns a picked item's content URI into a file the app may read. */
    public interface UriToFileEngine {
        String toFilePath(Context context, String uri);
    }

    /** The settings of the run that is open (the selector page reads it). */
    public static SelectorConfig current;

    public int chooseMode;
    public int selectionMode = 2;
    public int minSelectNum;
    public int maxSelectNum = 9;
    public int maxVideoSelectNum = 1;
    public int spanCount = 4;
    public int requestedOrientation = -1;
    public int languageId = -1;
    public ImageEngine imageEngine;
    public Object compressEngine;
    public UriToFileEngine fileEngine;
    public UriToFileEngine sandboxEngine;
    public Object extraEngine;
    public Object selectorStyle;
    public boolean displayCamera;
    public boolean cameraEnabled;
    public boolean previewImage;
    public boolean previewEnabled;
    public boolean previewVideo;
    public boolean videoPreviewEnabled;
    public boolean previewZoomEffect;
    public boolean previewFullScreen;
    public boolean fullScreenPreview;
    public boolean showGif;
    public boolean gifEnabled;
    public boolean maxSelectEnabledMask;
    public boolean maxSelectToast;
    public boolean singleDirectReturn;
    public boolean withVideoImage;
    public boolean mixedSelect;
    public boolean compress;
    public boolean compressEnabled;
    public boolean crop;
    public boolean cropEnabled;
    public boolean cropCircle;
    public boolean editEnabled;
    public boolean originalControl;
    public boolean originalEnabled;
    public boolean sortEnabled;
    public boolean fastSelect;

    /** The file engine set for this run (either name), or null. */
    public UriToFileEngine uriToFileEngine() {
        return sandboxEngine != null ? sandboxEngine : fileEngine;
    }
}
