/*
 * Lists the two-image config entries as tappable text chips. Each row shows the entry's k text and
 * gets a TwoImageClickListener bound to that entry, which passes taps on through the listener
 * field.
 */
package imgvideo.adapters;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;

public final class DoubleMuseAdapter extends BaseRecyclerAdapter {
    /**
     * May be null. TwoImageClickListener checks for null and then casts the listener to
     * AiImgVideoBFragment2.
     */
    public final SelectListener listener;

    /**
     * Has no methods; it only gives the listener field a type, and the cast in the click listener
     * fixes the real implementer.
     */
    public interface SelectListener {
    }

    public DoubleMuseAdapter(FragmentActivity fragmentActivity, SelectListener selectListener) {
        super(fragmentActivity);
        this.listener = selectListener;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        ImgToVideoConfigResultEntity.TwoImage twoImage = (ImgToVideoConfigResultEntity.TwoImage) obj;
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_muse_name);
        textView.setText(twoImage.k);
        textView.setOnClickListener(new TwoImageClickListener(this, twoImage));
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int i) {
        return R.layout.double_muse_item;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }
}
