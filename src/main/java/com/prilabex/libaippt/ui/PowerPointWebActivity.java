/*
 * Reads the task from the intent and points a WebView, with JavaScript and DOM storage on, at the
 * host's preview page for the task id and user code. Play, pictures and video each open their own
 * screen with one value from the task. The video action is hidden when the task has no video URL.
 * Download results come back as MSG_DOWNLOAD messages on handler, which passes them to
 * DownloadMessageHandler. Rename and delete go through updatePptInfo, and finish reports RESULT_OK
 * when resultChanged is set.
 */
package com.prilabex.libaippt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaippt.R;
import com.prilabex.libaippt.entities.AiPPTTaskEntity;
import com.prilabex.libaippt.pop.PopPowerPointToolMore;

import app.aippt.AiPowerPointViewModel;
import app.ppt.callback.DownloadMessageHandler;
import app.ppt.callback.PowerPointExportCallback;
import app.ppt.callback.PowerPointMenuCallback;
import app.ppt.callback.PowerPointWebViewClient;

/**
 * A made PPT in the PPT host's web preview. From here it is played (AiPPTShowActivity), seen as
 * pictures or as a video, downloaded, renamed, deleted or reported. A rename or delete is passed
 * back as RESULT_OK.
 */
public class PowerPointWebActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Shared with PowerPointImageDetailActivity, which reads the task back under this same key.
     */
    public static final String KEY_TASK = "ppt_task";
    /** The what of the download result message; obj is true when the file was saved. */
    public static final int MSG_DOWNLOAD = 101;

    public WebBinding binding;
    public Handler handler;
    public AiPPTTaskEntity task;
    /**
     * Holds the same value as taskId; both come from task.taskId.
     */
    public String pptId;
    public String taskId;
    public String pptName;
    /** Only preview: the page is not asked to export the PPT when it has loaded. */
    public boolean previewMode = true;
    /** Toast the download result (the user asked for it). */
    public boolean displayDownload;
    /** 1 page loaded, 2 exporting, 6 downloaded, 7 download failed. */
    public int downloadState;
    public boolean resultChanged;
    public PopPowerPointToolMore toolMore;

    public static Intent intentFor(Context context, AiPPTTaskEntity task) {
        // The task is put as a Serializable extra, which initData casts back.
        return new Intent(context, PowerPointWebActivity.class).putExtra(KEY_TASK, task);
    }

    public static final class WebBinding {
        public final View root;
        public final ImageView backImage;
        public final TextView titleText;
        public final ImageView moreImage;
        public final WebView webView;
        public final TextView playText;
        public final TextView imagesText;
        public final TextView videoText;
        public final TextView downloadText;

        public WebBinding(View root) {
            this.root = root;
            backImage = root.findViewById(R.id.img_page_back);
            titleText = root.findViewById(R.id.tv_ppt_title);
            moreImage = root.findViewById(R.id.img_more);
            webView = root.findViewById(R.id.web_view);
            playText = root.findViewById(R.id.tv_ppt_play);
            imagesText = root.findViewById(R.id.tv_ppt_images);
            videoText = root.findViewById(R.id.tv_ppt_video);
            downloadText = root.findViewById(R.id.tv_ppt_download);
        }
    }

    @Override
    public final View createContentView() {
        binding = new WebBinding(getLayoutInflater().inflate(R.layout.activity_power_point_web, null, false));
        return binding.root;
    }

    @Override
    public final void initData() {
        task = (AiPPTTaskEntity) getIntent().getSerializableExtra(KEY_TASK);
        taskId = task.taskId;
        pptId = task.taskId;
        pptName = task.title;
        // Messages from the download callback are handled on the main thread by
        // DownloadMessageHandler, whichever thread the download reports on.
        handler = new Handler(Looper.getMainLooper(), new DownloadMessageHandler(this, 1));
    }

    @Override
    public final void initView() {
        binding.titleText.setText(pptName);
        binding.backImage.setOnClickListener(this);
        binding.moreImage.setOnClickListener(this);
        binding.playText.setOnClickListener(this);
        binding.imagesText.setOnClickListener(this);
        binding.videoText.setOnClickListener(this);
        binding.downloadText.setOnClickListener(this);
        // A null or empty videoUrl hides the video action.
        binding.videoText.setVisibility(TextUtils.isEmpty(task.videoUrl) ? View.GONE : View.VISIBLE);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new PowerPointWebViewClient(this));
        // The preview page is selected by the task id and user code in the query string.
        binding.webView.loadUrl(ApiConstant.BASE_PPT_URL + "/papp/ai_ppt/preview?taskId=" + taskId + "&userCode=" + UserManage.getUserCode());
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.backImage) {
            finish();
        } else if (v == binding.moreImage) {
            if (toolMore == null) {
                // Built once; its name and report target are refreshed on each open.
                toolMore = new PopPowerPointToolMore(this);
                toolMore.changeCallback = new PowerPointMenuCallback(this);
            }
            toolMore.fileName = pptName;
            toolMore.reportTarget = taskId;
            toolMore.showPopupWindow();
        } else if (v == binding.playText) {
            // task.pptUrl goes to the show screen, which encodes it into the Office viewer URL.
            startActivity(new Intent(this, AiPPTShowActivity.class).putExtra(AiPPTShowActivity.KEY_PPT_URL, task.pptUrl));
        } else if (v == binding.imagesText) {
            startActivity(new Intent(this, PowerPointImageDetailActivity.class).putExtra(KEY_TASK, task));
        } else if (v == binding.videoText) {
            startActivity(new Intent(this, PowerPointPlayVideoActivity.class).putExtra(PowerPointPlayVideoActivity.KEY_VIDEO_URL, task.videoUrl));
        } else if (v == binding.downloadText) {
            // Set on every tap, so the later download message is toasted because the user asked
            // for it.
            displayDownload = true;
            // State 6 means the file is already downloaded: only the folder is toasted, and no new
            // download starts.
            if (downloadState == 6) {
                Toast.makeText(this, "已下载到" + FileUtils.getDirPath(this, "ai_ppt"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Saved as the current name plus ".pptx" in the ai_ppt folder. The path is dropped,
            // and the success flag becomes the message's obj.
            FileUtils.downloadFile(FileUtils.getDirPath(this, "ai_ppt"), pptName + ".pptx", task.pptUrl,
                    (path, success) -> handler.obtainMessage(MSG_DOWNLOAD, success).sendToTarget());
        }
    }

    /** Renames (type "1", to name) or deletes (type "2") the PPT pptId on the PPT host. */
    public static void updatePptInfo(PowerPointWebActivity activity, String pptId, String name, String type) {
        activity.showLoading();
        // Posts the same three fields to the same modify endpoint as the picture screen.
        // PowerPointExportCallback receives the type and name.
        DataService.postEnqueue(AiPowerPointViewModel.commonForm().add(ApiConstant.Params.taskId, pptId)
                        .add(ApiConstant.Params.title, name).add(ApiConstant.Params.type, type).build(),
                ApiConstant.BASE_PPT_URL + ApiConstant.ppt_modify, new PowerPointExportCallback(activity, type, name));
    }

    @Override
    public final void finish() {
        if (resultChanged) {
            // setResult has to come before super.finish for the caller to see it.
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public final void releaseResources() {
        // Queued messages are dropped before the WebView is destroyed, so a download result
        // already waiting does not reach a torn-down screen.
        handler.removeCallbacksAndMessages(null);
        binding.webView.destroy();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
