/*
 * Layout listener that calls the preview view's a(), checks it is on the main thread and reads its
 * viewport whenever the view's width or height differs from the previous layout.
 */
package camera.preview;

import android.view.View;

import androidx.camera.view.PreviewView;

import app.drm.MainThreadChecker;

public final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    public final PreviewView previewView;

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        PreviewView previewView = this.previewView;
        // Only react when the view's size actually changed.
        if ((i3 - i == i7 - i5 && i4 - i2 == i8 - i6) ? false : true) {
            previewView.a();
            MainThreadChecker.checkMainThread();
            previewView.getViewPort();
        }
    }

    public PreviewLayoutListener(PreviewView previewView) {
        this.previewView = previewView;
    }
}
