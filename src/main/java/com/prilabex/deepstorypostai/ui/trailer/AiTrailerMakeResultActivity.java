/*
 * Shows the result of one trailer-making task, picked by the "taskID" intent extra and looked up
 * in UserManage. initData loads the task, registers this activity as click listener on the bound
 * views, creates the result view model and observes its resultLiveData with MakeResultObserver.
 * initView then posts a detail request for the task, and the request's callback is built around
 * that same view model, so initData must have run first. A main-looper handler reacts to
 * task-update messages by hiding the loading view and handing the refreshed task to
 * TrailerStatusRunnable. Clicks open playback, remake, a progress popup, or save the video by
 * opening a usable local copy or else downloading it.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.manage.ExternalVideoManage;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.PopWatchProgressWindow;
import com.prilabex.deepstorypostai.viewmodel.trailer.AiTrailerVideoMakeResultViewModel;
import com.prilabex.deepstorypostai.viewmodel.trailer.AiTrailerVideoMakeResultViewModel$2;

import app.activity.AppBootstrap;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.binding.AiTrailerMakeResultBinding;
import app.callbacks.CommonHelpers;
import app.callbacks.FragmentHelper;
import app.callbacks.StartupHelper;
import views.ViewFinder;
import sytevo.HomeTab;

public class AiTrailerMakeResultActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch views
     * directly.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // message carrying the id of an updated trailer task
            if (msg.what == 4011006) {
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                String taskId = String.valueOf(msg.obj);
                // The loading view is hidden for every such message, even when the task lookup
                // below finds nothing.
                binding.loadingView.setVisibility(View.GONE);

                TrailerTaskEntity taskEntity = UserManage.findTrailerTaskById(taskId);
                if (taskEntity != null) {
                    runOnUiThread(new TrailerStatusRunnable(AiTrailerMakeResultActivity.this, taskEntity));
                }
            }
        }
    };


    public AiTrailerMakeResultBinding binding;
    public AiTrailerVideoMakeResultViewModel viewModel;
    public TrailerTaskEntity task;
    public String taskId;

    /**
     * Reuses this screen for a new task: the stored intent, taskId and task are replaced, the
     * screen closes when the id is unknown, and otherwise initView requests the details again with
     * the view model created earlier in initData.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent() calls would still return the intent that first
        // started the activity.
        setIntent(intent);
        taskId = intent.getStringExtra("taskID");
        task = UserManage.findTrailerTaskById(taskId);
        if (task == null) {
            finish();
            return;
        }

        initView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The binding exists only after this call, and initData dereferences it, so content
        // creation must come before initData.
        binding = AiTrailerMakeResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        if (task == null) {
            finish();
            return;
        }
        // A missing schedule is stored as the text "0".
        if (task.schedule == null) task.schedule = String.valueOf(0);
        AiTrailerVideoMakeResultViewModel resultViewModel = viewModel;
        // Sends the encrypted common info, the app code and the task id as form fields; the
        // response goes to AiTrailerVideoMakeResultViewModel$2, which wraps the current viewModel,
        // so viewModel must already be set here.
        String taskID = task.taskID;
        String acsParam = AttributionManager.encryptedCommonInfo();
        DataService.postEnqueue("https://api.example".concat("/papp/promo_video/detail"),
                FragmentHelper.newFormBuilder("acsparam", acsParam, "appCode", "deepstory").add("taskId", taskID).build(),
                new AiTrailerVideoMakeResultViewModel$2(resultViewModel));
    }

    @Override
    public final void initData() {
        taskId = getIntent().getStringExtra("taskID");
        task = UserManage.findTrailerTaskById(taskId);
        if (task == null) {
            finish();
            return;
        }
        // Every listed view routes to onClick below, which tells them apart by reference
        // comparison with the binding's fields.
        binding.backButton.setOnClickListener(this);
        binding.trailerButton.setOnClickListener(this);
        binding.remakeButton.setOnClickListener(this);
        binding.remakeLayout.setOnClickListener(this);
        binding.loadingView.setOnClickListener(this);
        binding.playLayout.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.progressButton.setOnClickListener(this);
        binding.loadingLayout.setOnClickListener(this);

        // The provider is scoped to this activity, so the same view model instance is returned for
        // repeated get calls while the activity lives.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        viewModel = viewModelProvider.get(AiTrailerVideoMakeResultViewModel.class);

        // Observation is tied to this activity's lifecycle, so MakeResultObserver is only called
        // while the activity is active.
        viewModel.resultLiveData.observe(AiTrailerMakeResultActivity.this, new MakeResultObserver(this));
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.playLayout) {
            String taskId = task.taskID;
            Intent intent = new Intent(this, AiTrailerVideoPlayActivity.class);
            // The play screen reads the id under "taskId", while this screen reads "taskID" and
            // the remake screen "KEY_TASK_ID".
            intent.putExtra("taskId", taskId);
            startActivity(intent);
        } else if (v == binding.remakeButton || v == binding.remakeLayout) {
            String taskId = this.taskId;
            // The remake screen is started from AppBootstrap's current activity and receives this
            // screen's stored task id.
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(currentActivity, AiTrailerMakeActivity.class);
            intent.putExtra("KEY_TASK_ID", taskId);
            currentActivity.startActivity(intent);
        } else if (v == binding.backButton) {
            finish();
        } else if (v == binding.trailerButton) {
            // Only records the trailer tab's action id; this branch starts no screen.
            ActionRecorder.getInstance().record(HomeTab.AI_TRAILER.id);
        } else if (v == binding.loadingView || v == binding.loadingLayout) {
            // these views take clicks without further action
        } else if (v == binding.saveButton) {
            // Saving re-reads the task from UserManage by id rather than using the task field, so
            // it works on the latest stored state.
            if (TextUtils.isEmpty(taskId)) return;
            TrailerTaskEntity task = UserManage.findTrailerTaskById(taskId);

            if (task != null) {
                if (!TextUtils.isEmpty(task.videoPath)) {
                    // A local file is opened only when a video path is set and tryUseLocalVideo
                    // accepts the task id plus the duration multiplied by 1000 as text; in every
                    // other case the code falls through to the toast and a fresh download.
                    if (VideoManage.tryUseLocalVideo(task.taskID, (task.videoDuration * 1000) + "")) {
                        ExternalVideoManage.getInstance().openVideo(task.videoPath);
                        return;
                    }
                }
                Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.ai_trailer_save_to_local), Toast.LENGTH_SHORT).show();

                StringBuilder sb = new StringBuilder();
                // The target path is assembled in sb from the app's "video" folder and the
                // "/video_" prefix, then completed with the task's id, "_" and the ".mp4" suffix.
                CommonHelpers.appendFilePath(AppBootstrap.app, "video", sb, "/video_");
                String path = StartupHelper.appendTimestamped(sb, task.id, "_", ".mp4");
                // Downloads the remote video to that path; progress and completion go to
                // AiTrailerResultDownloadListener for this activity.
                DownloadManager.getInstance().download(task.videoUrl, path, new AiTrailerResultDownloadListener(this));
            }
        } else if (v == binding.progressButton) {
            // The popup is created on the first click and reused afterwards, each time anchored to
            // the clicked view.
            if (progressPopup == null) {
                progressPopup = new PopWatchProgressWindow(AppBootstrap.getCurrentActivity());
            }
            progressPopup.showPopupWindow(v);
        }
    }

    public PopWatchProgressWindow progressPopup;
}
