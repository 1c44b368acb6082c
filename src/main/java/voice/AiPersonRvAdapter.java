package voice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity;
import com.prilabex.libaiperson.entities.DallaVoQueryCharEntity;

import java.io.File;
import java.util.Map;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

/**
 * The user's own figures on the make page. Row 0 is always the placeholder that starts a recording;
 * the other rows show a figure with its state (queued, being made with its progress, failed,
 * invalid) and, outside manage mode, which one is selected for the next video.
 */
public final class AiPersonRvAdapter extends BaseRecyclerAdapter<DallaVoCharacterEntity> {
    public BaseViewHolder.OnItemChildClickListener<Object> onItemChildClickListener;
    public BaseViewHolder.OnAdapterItemClickListener<Object> onAdapterItemClickListener;
    /** 管理模式：点选删除形象 */
    public boolean isManageMode;
    public int selectedPosition = -1;

    public AiPersonRvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_person_character;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, DallaVoCharacterEntity item, int position) {
        ImageView imgPic = holder.getView(R.id.img_character_pic);
        View addLayout = holder.getView(R.id.layout_add_character);
        TextView tvState = holder.getView(R.id.tv_character_state);
        View selected = holder.getView(R.id.img_character_selected);
        View checkView = holder.getView(R.id.view_cb_check);
        View clickView = holder.getView(R.id.view_click_check);
        TextView tvRetry = holder.getView(R.id.tv_useless_retry);
        if (item.getIsPlaceholder()) {
            addLayout.setVisibility(View.VISIBLE);
            imgPic.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
            selected.setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
            clickView.setVisibility(View.GONE);
            tvRetry.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (onAdapterItemClickListener != null) {
                    onAdapterItemClickListener.onAdapterItemClick(holder, item, position);
                }
            });
            return;
        }
        holder.itemView.setOnClickListener(null);
        addLayout.setVisibility(View.GONE);
        imgPic.setVisibility(View.VISIBLE);
        checkView.setVisibility(View.VISIBLE);
        clickView.setVisibility(View.VISIBLE);
        if (item.pic_url != null && !item.pic_url.isEmpty()) {
            ImageLoader.loadImage(context, imgPic, item.pic_url);
        }
        if (item.getIsInline()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(context.getString(R.string.ai_person_character_inline));
        } else if (item.getIsBorn()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(context.getString(R.string.ai_person_character_born, item.schedule));
        } else if (item.getIsFailed()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(context.getString(item.getIsFailedAndIllegal()
                    ? R.string.ai_person_character_illegal : R.string.ai_person_character_failed));
        } else if (item.getIsUseless()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(context.getString(R.string.ai_person_character_useless));
        } else {
            tvState.setVisibility(View.GONE);
        }
        // Retrying is offered only for a video the audit refused, and never in manage mode.
        tvRetry.setVisibility(!isManageMode && item.getIsFailedAndIllegal() ? View.VISIBLE : View.GONE);
        if (isManageMode) {
            checkView.setSelected(!item.getIsBorn());
            selected.setVisibility(View.GONE);
        } else {
            checkView.setSelected(false);
            selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        }
        checkView.setOnClickListener(v -> onChildClick(holder, v, item, position));
        clickView.setOnClickListener(v -> onChildClick(holder, v, item, position));
        tvRetry.setOnClickListener(v -> onChildClick(holder, v, item, position));
    }

    private void onChildClick(BaseViewHolder holder, View view, DallaVoCharacterEntity item, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(holder, view, item, position);
        }
    }

    public void refresh() {
        refreshOnMain();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        refreshOnMain();
    }

    /** The selected figure, or null when none is selected or it cannot be used. */
    public DallaVoCharacterEntity getSelectedItem() {
        if (selectedPosition <= 0 || selectedPosition >= items.size()) {
            return null;
        }
        DallaVoCharacterEntity entity = items.get(selectedPosition);
        return entity.getIsSuccess() ? entity : null;
    }

    /** The first figure still queued or being made, or null. */
    public DallaVoCharacterEntity getProcessingItem() {
        for (DallaVoCharacterEntity entity : items) {
            if (entity.getIsProcessing()) {
                return entity;
            }
        }
        return null;
    }

    /** The figure the make page polls (ViewActionRunnable case 16): getProcessingItem. */
    public DallaVoCharacterEntity getCurrentItem() {
        return getProcessingItem();
    }

    /** How many figures can make a video. */
    public int getAvailableCount() {
        int count = 0;
        for (DallaVoCharacterEntity entity : items) {
            if (!entity.getIsPlaceholder() && entity.getIsSuccess()) {
                count++;
            }
        }
        return count;
    }

    public DallaVoCharacterEntity findByTaskId(String taskId) {
        int index = indexOfTaskId(taskId);
        return index < 0 ? null : items.get(index);
    }

    /** -1 when no row has this task id. */
    public int indexOfTaskId(String taskId) {
        for (int i = 0; i < items.size(); i++) {
            if (taskId != null && taskId.equals(items.get(i).taskId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes over one poll of a figure task. refreshNow redraws the row at once; otherwise the new
     * state shows with the next redraw.
     */
    public void updateQueryResult(DallaVoQueryCharEntity query, boolean refreshNow) {
        int index = indexOfTaskId(query.taskId);
        if (index < 0) {
            return;
        }
        items.get(index).update(query);
        if (refreshNow || !query.isBorn()) {
            notifyItemChangedOnMain(index);
        }
    }

    /**
     * Debug builds make figures from the example videos kept in dallaVoExampleVideoPathMap; their
     * cover frames are saved as img_func_test_example_KEY.png in ai_person.
     */
    public void loadExampleItems() {
        String dir = FileUtils.getDirPath(context, "ai_person");
        for (Map.Entry<Integer, String> entry : UserManage.getUserBean().dallaVoExampleVideoPathMap.entrySet()) {
            DallaVoCharacterEntity entity = new DallaVoCharacterEntity(2);
            entity.taskId = "example_" + entry.getKey();
            entity.sourceUrl = entry.getValue();
            entity.pic_url = dir + File.separator + "img_func_test_example_" + entry.getKey() + ".png";
            items.add(entity);
        }
        if (items.size() > 1 && selectedPosition < 1) {
            selectedPosition = 1;
        }
        refreshOnMain();
    }
}
