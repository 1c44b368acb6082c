/*
 * Lists person entries from the image-to-video config as text chips. Each chip shows the entry's k
 * text and gets a PersonClickListener that sends its v text through the listener field.
 */
package imgvideo.adapters;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.entities.ImgToVideoConfigResultEntity;

public final class PeopleAdapter extends BaseRecyclerAdapter {
    /**
     * May be null. PersonClickListener checks it and casts it to AiImgVideoSingleFragment, so the
     * implementer must be that fragment.
     */
    public final PersonSelectListener listener;

    /**
     * Has no methods; it serves only as the type of the listener field.
     */
    public interface PersonSelectListener {
    }

    public PeopleAdapter(FragmentActivity fragmentActivity, PersonSelectListener personSelectListener) {
        super(fragmentActivity);
        this.listener = personSelectListener;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder baseViewHolder, Object obj, int i) {
        ImgToVideoConfigResultEntity.Person person = (ImgToVideoConfigResultEntity.Person) obj;
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_muse_name);
        textView.setText(person.k);
        textView.setOnClickListener(new PersonClickListener(this, person));
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int getItemLayoutId(int i) {
        return R.layout.people_muse_item;
    }

    @Override // app.base.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }
}
