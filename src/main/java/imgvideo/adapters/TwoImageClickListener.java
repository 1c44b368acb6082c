package imgvideo.adapters;

import android.view.View;

import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoBFragment2;

/**
 * Handles a tap on a two-image chip by writing the entry's v text into the doubleAiBoxPrinter of
 * the AiImgVideoBFragment2 that is the adapter's listener. It does nothing when the listener is
 * null.
 */
public final class TwoImageClickListener implements View.OnClickListener {
    public final DoubleMuseAdapter adapter;
    public final ImgToVideoConfigResultEntity.TwoImage image;

    public TwoImageClickListener(DoubleMuseAdapter doubleMuseAdapter, ImgToVideoConfigResultEntity.TwoImage twoImage) {
        this.adapter = doubleMuseAdapter;
        this.image = twoImage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is cast to AiImgVideoBFragment2, so any other implementation throws
        // ClassCastException on tap.
        DoubleMuseAdapter.SelectListener selectListener = this.adapter.listener;
        if (selectListener != null) {
            ((AiImgVideoBFragment2) selectListener).binding.doubleAiBoxPrinter.setText(this.image.v);
        }
    }
}
