/*
 * Copies the tapped item's content into the listener fragment's input box and scrolls the
 * fragment's scroll view to the top. Nothing happens when the adapter has no listener.
 */
package imgvideo.adapters;

import android.view.View;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.baselib.widgets.ObservableNestedScrollView;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.prilabex.libimgvideo.ui.fragment.AiWordVideoFragment;

public final class TextItemClickHandler implements View.OnClickListener {

    public final TextAdapter adapter;
    public final ImgToVideoConfigResultEntity.Text text;

    public TextItemClickHandler(TextAdapter adapter, ImgToVideoConfigResultEntity.Text text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        TextAdapter.TextClickListener l = adapter.listener;

        if (l != null) {
            ImgToVideoConfigResultEntity.Text text = this.text;
            // The listener is cast to AiWordVideoFragment, so any other listener type throws
            // ClassCastException. The fragment's binding must already be set when the tap arrives.
            AiWordVideoFragment ctx = (AiWordVideoFragment) l;
            AiBoxPrinterEditText inputEdittext = ctx.binding.aiBoxPrinter;
            ObservableNestedScrollView scrollView = ctx.binding.imgVideoScrollview;
            inputEdittext.setText(text.content);
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }
}
