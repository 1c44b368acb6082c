package voice;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.fragment.DallaVoHistoryFragment;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

import java.io.IOException;

import app.aitask.TaskListViewModel;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The grid of digital-human videos on the works page. Outside edit mode a made video opens the
 * player and a failed one can be retried; in edit mode a tap checks the row and the listener
 * re-evaluates the delete button.
 */
public final class VoiceHistoryAdapter extends BaseRecyclerAdapter<DallaVoHistoryItemEntity> {
    public final FragmentActivity activity;
    public final Listener listener;
    public boolean editMode;
    public boolean allSelected;

    public interface Listener {
        void updateDelButtonState();
    }

    public VoiceHistoryAdapter(FragmentActivity activity, Listener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_person_history;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, DallaVoHistoryItemEntity item, int position) {
        ImageView imgCover = holder.getView(R.id.img_history_cover);
        TextView tvState = holder.getView(R.id.tv_history_state);
        TextView tvTime = holder.getView(R.id.tv_history_time);
        TextView tvRetry = holder.getView(R.id.tv_history_retry);
        CheckBox cbEdit = holder.getView(R.id.cb_history_edit);
        if (item.pic_url != null && !item.pic_url.isEmpty()) {
            ImageLoader.loadImage(context, imgCover, item.pic_url);
        }
        tvTime.setText(item.addTime);
        if (item.getIsInline()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(context.getString(R.string.ai_person_video_inline));
        } else if (item.getIsBorn()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(context.getString(R.string.ai_person_video_born, item.schedule));
        } else if (item.getIsFailed()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(context.getString(R.string.ai_person_video_failed));
        } else {
            tvState.setVisibility(View.GONE);
        }
        tvRetry.setVisibility(!editMode && item.getIsFailed() ? View.VISIBLE : View.GONE);
        tvRetry.setOnClickListener(v -> retry(item));
        // Rows still queued or being made cannot be checked for deletion.
        cbEdit.setVisibility(editMode && item.getIsEditable() ? View.VISIBLE : View.GONE);
        cbEdit.setChecked(item.checked);
        holder.itemView.setOnClickListener(v -> {
            if (editMode) {
                if (!item.getIsEditable()) {
                    return;
                }
                item.checked = !item.checked;
                notifyItemChangedOnMain(position);
                listener.updateDelButtonState();
            } else if (item.getIsSuccess()) {
                Intent intent = new Intent(activity, DallaVoPlayActivity.class);
                intent.putExtra("KEY_BUNDLE_DATA", new Gson().toJson(item));
                // Through the works page's launcher, which reloads the list when the player
                // reports the video deleted.
                ((DallaVoHistoryFragment) listener).loginLauncher.launch(intent);
            }
        });
    }

    /** Checks or unchecks every row that can be deleted. */
    public void selectAll(boolean selected) {
        allSelected = selected;
        for (DallaVoHistoryItemEntity entity : items) {
            entity.checked = selected && entity.getIsEditable();
        }
        refreshOnMain();
        listener.updateDelButtonState();
    }

    /** A polled task: the row with its task id is replaced, or the task is put on top. */
    public void addItem(DallaVoHistoryItemEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).taskId.equals(entity.taskId)) {
                entity.checked = items.get(i).checked;
                items.set(i, entity);
                notifyItemChangedOnMain(i);
                return;
            }
        }
        addItem(entity, true);
    }

    public void updateItem(DallaVoHistoryItemEntity entity) {
        addItem(entity);
    }

    /**
     * Asks for the failed task to be made again. The reply, with its task id, goes to the works
     * page's toastJson, where RetryTaskObserver handles it.
     */
    public void retry(DallaVoHistoryItemEntity entity) {
        TaskListViewModel viewModel = new ViewModelProvider(activity, new ReflectiveViewModelFactory()).get(TaskListViewModel.class);
        viewModel.loadingState.setValue(true);
        DataService.postEnqueue(FragmentHelper.newFormBuilder("param", AttributionManager.encryptedCommonInfo(), "appCode", TaskListViewModel.APP_CODE)
                .add("taskId", entity.taskId).build(), ApiConstant.BASE_URL + ApiConstant.AP_RETRY_TASK, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                viewModel.loadingState.postValue(false);
                viewModel.toastJson.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reply = response.body() == null ? "" : response.body().string();
                viewModel.loadingState.postValue(false);
                viewModel.toastJson.postValue(TaskListViewModel.wrapReply(reply, "param", "is_refresh", 0, entity.taskId));
            }
        });
    }
}
