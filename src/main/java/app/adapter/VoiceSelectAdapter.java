/*
 * Lists voice choices with an avatar, name, status tag, checkbox and try-listen button.
 * selectedPosition decides which row is checked and which row shows the listen button.
 * playingPosition picks the listen icon. selectByDescription moves the selection to the first item
 * with the same description and redraws.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;
import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.utils.ImageLoader;

public final class VoiceSelectAdapter extends BaseRecyclerAdapter {

    public final Context context5;

    /**
     * -1 means no row is selected, so no checkbox is checked and no listen button is shown.
     */
    public int selectedPosition = -1;

    /**
     * -1 means no row uses the listen_timeout icon.
     */
    public int playingPosition = -1;

    public VoiceSelectAdapter(Activity activity) {
        super(activity);

        context5 = (Context) StringHelper.unwrapActivity(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are only reused for the same position.
        return position;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_trailer_select_voice_layout;
    }

    public void selectByDescription(BgmVoiceEntity voiceEntity) {
        // Linear search where the first match wins. If nothing matches, the selection and the list
        // stay unchanged and no refresh happens.
        for (int i = 0; i < this.items.size(); i++) {
            BgmVoiceEntity entity = (BgmVoiceEntity) this.items.get(i);
            if (entity.description.equals(voiceEntity.description)) {
                this.selectedPosition = i;
                refreshOnMain();
                break;
            }
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object object, final int position) {
        final BgmVoiceEntity voiceEntity = (BgmVoiceEntity) object;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_item_bg);
        //头像
        ImageView img_voice_logo = (ImageView) holder.getView(R.id.img_voice_logo);
        //标签  tag
        ImageView img_recommend_tag = (ImageView) holder.getView(R.id.img_recommend_tag);
        //名称
        TextView tv_voice_name = (TextView) holder.getView(R.id.tv_voice_name);
        //试听
        ImageView img_listener_try = (ImageView) holder.getView(R.id.img_listener_try);
        // Only the selected row shows the try-listen button.
        if (position == this.selectedPosition) {
            img_listener_try.setVisibility(View.VISIBLE);
        } else {
            img_listener_try.setVisibility(View.GONE);
        }
        img_listener_try.setImageResource((position == this.playingPosition) ? com.prilabex.baselib.R.mipmap.listen_timeout : com.prilabex.baselib.R.mipmap.listen_play);
        checkBox.setChecked((position == this.selectedPosition));
        img_recommend_tag.setVisibility(View.VISIBLE);
        // Status 1, 2 and 3 load recommended_tips, last_used and in_common_use. Any other status
        // hides the tag, which is made visible first because holders are reused.
        if (voiceEntity.status == 1) {
            ImageLoader.loadImage(this.context5, img_recommend_tag, com.prilabex.baselib.R.mipmap.recommended_tips, true);
        } else if (voiceEntity.status == 2) {
            ImageLoader.loadImage(this.context5, img_recommend_tag, com.prilabex.baselib.R.mipmap.last_used, true);
        } else if (voiceEntity.status == 3) {
            ImageLoader.loadImage(this.context5, img_recommend_tag, com.prilabex.baselib.R.mipmap.in_common_use, true);
        } else {
            img_recommend_tag.setVisibility(View.GONE);
        }
        tv_voice_name.setText(voiceEntity.description);
        ImageLoader.loadImage(this.context5, img_voice_logo, voiceEntity.icon);
        // Clicks on the checkbox and the listen button go to the base adapter's click listener
        // with this row's entity and position.
        bindViewClickListener(holder, checkBox, voiceEntity, position);
        bindViewClickListener(holder, img_listener_try, voiceEntity, position);
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
