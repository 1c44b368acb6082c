/*
 * Holds the loading popup that DanceHistoryUrlHandler dismisses when a download ends.
 */
package app.pic.dance;

import com.prilabex.baselib.widgets.LoadingPopView;

public final class LoadingDialogHolder {
    public static volatile LoadingDialogHolder instance = null;
    public LoadingPopView loadingView;
}
