/*
 * Binds a user's person-video works into rows that show the last image, retry time and a checkbox.
 * setItems marks items as checked from the saved trailer selection before storing the list.
 * bindItem draws the checkbox from each entity's checked flag and attaches two listeners per row.
 * The show area opens the material selector, and the check area toggles selection and starts a
 * download. Both listeners read the listener field and pageContext.
 */
package app.adapter;

import android.content.Context;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

import java.util.ArrayList;
import java.util.List;

public final class PersonWorksAdapter extends BaseRecyclerAdapter {

    /**
     * Both row click listeners read this field. PersonCheckClickListener casts a non-null value to
     * DallaVoWorksFragment.
     */
    public PersonWorksListener listener;

    public PersonWorksAdapter(FragmentActivity activity, PersonWorksListener listener) {
        super(activity);

        this.listener = listener;
        new Handler(Looper.getMainLooper());
    }

    /** The page this adapter was made for; BaseRecyclerAdapter keeps its context protected. */
    public Context pageContext() {
        return context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_person_works_record;
    }

    /**
     * Marks items as checked when their id, as a string, matches an id in the saved selection.
     * Items are never unchecked here. The list must be an ArrayList of DallaVoHistoryItemEntity.
     */
    public void setItems(List list) {
        // Nested loop over items and saved selections. An empty saved list skips marking, and the
        // items are still stored.
        List<AiTrailerSelectEntity> trailerSelects = UserManage.getLastTrailerSet().getTrailerSelectList();
        if (trailerSelects.size() > 0) {
            for (int i = 0; i < ((ArrayList) list).size(); i++) {
                DallaVoHistoryItemEntity person = ((ArrayList<DallaVoHistoryItemEntity>) list).get(i);
                for (AiTrailerSelectEntity trailer : trailerSelects) {
                    //有一个Id 相同就变为勾选
                    if (String.valueOf(person.id).equals(trailer.id)) {
                        person.checked = true;
                        ((ArrayList<DallaVoHistoryItemEntity>) list).set(i, person);
                    }
                }
            }
        }
        // Stores the given list itself, now carrying the checked marks.
        this.items = list;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, Object object, final int position) {
        final DallaVoHistoryItemEntity entity = (DallaVoHistoryItemEntity) object;
        final ImageView img_normal_pic = (ImageView) holder.getView(R.id.img_normal_pic);
        final View view_check_area = holder.getView(R.id.view_check_area);
        final View view_show_area = holder.getView(R.id.view_show_area);
        TextView tvVideoDateTime = (TextView) holder.getView(R.id.tv_video_date_time);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_img_video_edit);
        // A null or empty retry time shows a blank instead.
        tvVideoDateTime.setText(TextUtils.isEmpty(entity.retryTime) ? "" : entity.retryTime);
        //制作的最后图
        ImageLoader.loadImage(AppBootstrap.getCurrentActivity(), img_normal_pic, entity.pic_url, true);
        // The checkbox is re-enabled on every bind because holders are reused, then disabled again
        // only for unchecked rows when the user flag is set.
        checkBox.setChecked(entity.checked);
        //默认开启
        checkBox.setEnabled(true);
        if (!entity.checked) {
            // 无法继续选择
            boolean hasVideoCannotUpload = UserManage.getUserBean().hasVideoCannotUpload;
            if (hasVideoCannotUpload) {
                checkBox.setEnabled(false);
            }
        }
        // The show-area listener gets the check area so that choosing a video can check the row by
        // clicking it.
        view_show_area.setOnClickListener(new PersonVideoClickListener(this, entity, position, view_check_area));
        view_check_area.setOnClickListener(new PersonCheckClickListener(this, checkBox, entity, position));
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    public interface PersonWorksListener {
    }
}
