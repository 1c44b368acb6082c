/*
 * Handles a tap on a scenery chip by writing the scenery's v text into the boxPrinter of the
 * AiImgVideoSingleFragment that is the adapter's listener. It does nothing when the listener is
 * null.
 */
package imgvideo.adapters;

import android.view.View;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.ui.fragment.AiImgVideoSingleFragment;

public final class SceneryClickListener implements View.OnClickListener {
    public final SceneryAdapter adapter;
    public final ImgToVideoConfigResultEntity.Scenery scenery;

    public SceneryClickListener(SceneryAdapter sceneryAdapter, ImgToVideoConfigResultEntity.Scenery scenery) {
        this.adapter = sceneryAdapter;
        this.scenery = scenery;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The adapter's listener is cast to AiImgVideoSingleFragment, so any other implementation
        // throws ClassCastException on tap.
        SceneryAdapter.SceneryClickListener scenerySelectListener = this.adapter.listener;
        if (scenerySelectListener != null) {
            ((AiImgVideoSingleFragment) scenerySelectListener).viewBinding.boxPrinter.setText(this.scenery.v);
        }
    }
}
