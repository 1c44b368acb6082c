/*
 * Reads the task from the same intent extra the web preview uses, shows its title and fills a list
 * with one row per image URL. The menu popup is built on the first tap and reused, and it gets the
 * current name and task id each time it opens. Its callback leads to modifyPpt, which posts the
 * change to the host's modify endpoint with ImageDetailUploadCallback. finish passes RESULT_OK to
 * the caller only when resultChanged is set.
 */
package com.prilabex.libaippt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.libaippt.R;
import com.prilabex.libaippt.entities.AiPPTTaskEntity;
import com.prilabex.libaippt.pop.PopPowerPointToolMore;

import java.util.ArrayList;
import java.util.Arrays;

import app.aippt.AiPowerPointViewModel;
import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.ppt.callback.ImageDetailUploadCallback;
import app.ppt.callback.PowerPointImageMenuCallback;

/**
 * The pages of a made PPT as pictures, one under the other, with the same rename / delete /
 * report menu as the web preview. A rename or delete is passed back as RESULT_OK.
 */
public class PowerPointImageDetailActivity extends BaseBindActivity<BasePresenter> {
    public static final int FLAG_NONE = 0;

    public View root;
    public ImageView backImage;
    public TextView titleText;
    public ImageView moreImage;
    public RecyclerView pageList;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AiPPTTaskEntity task;
    /**
     * Copied from the task; it is given to the menu as the report target.
     */
    public String taskIdText;
    /**
     * Read again each time the menu opens, so the title passed to it is whatever this field holds
     * then.
     */
    public String pptName;
    public boolean resultChanged;
    public PopPowerPointToolMore toolMore;

    /** Whether a saved file can still be used. */
    public interface DownloadCheckCallback {
        void onResult(boolean usable);
    }

    @Override
    public final View createContentView() {
        root = getLayoutInflater().inflate(R.layout.activity_power_point_image_detail, null, false);
        backImage = root.findViewById(R.id.img_page_back);
        titleText = root.findViewById(R.id.tv_ppt_title);
        moreImage = root.findViewById(R.id.img_more);
        pageList = root.findViewById(R.id.rv_pages);
        return root;
    }

    @Override
    public final void initData() {
        // The extra, put under PowerPointWebActivity.KEY_TASK, must be present, since the next
        // lines read task's fields directly.
        task = (AiPPTTaskEntity) getIntent().getSerializableExtra(PowerPointWebActivity.KEY_TASK);
        taskIdText = task.taskId;
        pptName = task.title;
    }

    @Override
    public final void initView() {
        titleText.setText(pptName);
        backImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        PageAdapter adapter = new PageAdapter(this);
        pageList.setLayoutManager(new LinearLayoutManager(this));
        pageList.setAdapter(adapter);
        // A null imgUrls shows an empty list. Otherwise the array is copied into a new ArrayList,
        // so the adapter does not hold a view of the task's array.
        adapter.replaceItems(task.imgUrls == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(task.imgUrls)));
    }

    @Override
    public final void onClick(View v) {
        if (v == backImage) {
            finish();
        } else if (v == moreImage) {
            if (toolMore == null) {
                toolMore = new PopPowerPointToolMore(this);
                toolMore.changeCallback = new PowerPointImageMenuCallback(this);
            }
            // Set on every open, not only on creation, so the popup always gets the latest name
            // and id.
            toolMore.fileName = pptName;
            toolMore.reportTarget = taskIdText;
            toolMore.showPopupWindow();
        }
    }

    /** Renames (type "1", to name) or deletes (type "2") the PPT taskId on the PPT host. */
    public static void modifyPpt(PowerPointImageDetailActivity activity, String taskId, String name, String type) {
        activity.showLoading();
        // Rename and delete post the same three fields to the same endpoint, so a delete sends the
        // name too. The callback gets the type and name along with the activity.
        DataService.postEnqueue(AiPowerPointViewModel.commonForm().add(ApiConstant.Params.taskId, taskId)
                        .add(ApiConstant.Params.title, name).add(ApiConstant.Params.type, type).build(),
                ApiConstant.BASE_PPT_URL + ApiConstant.ppt_modify, new ImageDetailUploadCallback(activity, type, name));
    }

    @Override
    public final void finish() {
        if (resultChanged) {
            // setResult has to run before super.finish for the caller to receive it.
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public final void releaseResources() {
        // Drops any pending posts so none run after the screen is torn down.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /** One page picture a row. */
    public static final class PageAdapter extends BaseRecyclerAdapter<String> {
        public PageAdapter(Context context) {
            super(context);
        }

        @Override
        public final int getItemLayoutId(int viewType) {
            return R.layout.item_ppt_page;
        }

        @Override
        public final int[] getItemMargins() {
            return new int[]{1, getDimensionInt(R.dimen.dp_12), getDimensionInt(R.dimen.dp_8)};
        }

        @Override
        public final void bindItem(BaseViewHolder holder, String data, int pos) {
            ImageLoader.loadImage(context, holder.getView(R.id.img_page), data, true);
        }
    }
}
