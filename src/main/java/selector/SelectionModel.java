package selector;

import config.SelectorConfig;
import picker.ImageDownloadCallback;

/**
 * One media selector run being set up: who opens it, and its settings (config), which start as the
 * defaults for chooseMode. GuideHostFragment opens the selector page with it.
 */
public final class SelectionModel {
    public final ImageDownloadCallback opener;
    public final Object config;

    public SelectionModel(ImageDownloadCallback opener, int chooseMode) {
        this.opener = opener;
        SelectorConfig selectorConfig = new SelectorConfig();
        selectorConfig.chooseMode = chooseMode;
        this.config = selectorConfig;
    }

    public void setSelectionMode(int selectionMode) {
        ((SelectorConfig) config).selectionMode = selectionMode;
    }

    public void setFastSelect(boolean fastSelect) {
        ((SelectorConfig) config).fastSelect = fastSelect;
    }

    public void setSpanCount(int spanCount) {
        ((SelectorConfig) config).spanCount = spanCount;
    }

    public void setOriginalControl(boolean originalControl) {
        ((SelectorConfig) config).originalControl = originalControl;
    }
}
