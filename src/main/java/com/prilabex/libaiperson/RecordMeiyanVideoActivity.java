/*
 * Drives a camera recording screen: once the camera and microphone permissions are granted it
 * opens a camera on a single background thread, enables the record button when a preview is
 * reported, and toggles recording with that button. MeiyanRecordPresenter does the recording; its
 * start and finish reports come back through this activity and are handed to RecordCallback, which
 * posts them to the UI thread. While recording, a main-thread ticker shows the elapsed mm:ss and
 * stops the recording once maxRecordSeconds is reached. Pausing stops a running recording, and
 * releaseResources stops the ticker, releases the camera and shuts the camera thread down.
 */
package com.prilabex.libaiperson;

import android.Manifest;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.ui.TaskResultObserver;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.adapters.HistoryTipAdapter;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.DispatchTask;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback2.TaskRunnable;
import app.callbacks.FragmentHelper;
import app.intro.DispatchRunnable;
import app.listeners.UiActionRunnable;
import app.meiyan.MeiyanRecordPresenter;
import app.meiyan.RecordConfig;
import beauty.BeautyPipeline;
import beauty.CameraRenderer;
import beauty.GlConfig;
import beauty.RenderView;

/**
 * Records the video a figure (形象) is made from: the front camera's preview with the text to read
 * scrolling beside it, one tap to start and one to stop (or the text's time runs out). The recorded
 * file goes on to DallaVoCorrectActivity.
 */
public class RecordMeiyanVideoActivity extends BaseBindActivity<BasePresenter> implements CameraRenderer.Listener,
        MeiyanRecordPresenter.Callback {
    /**
     * Set in createContentView; every other method reads views through it, so it is null before
     * that call.
     */
    public Binding binding;
    public RenderView surfaceView;
    public Camera camera;
    /**
     * Starts on the front camera; the switch button flips it between front and back, and
     * openCamera picks its path from it.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public CameraRenderer cameraRenderer;
    public BeautyPipeline pipeline;
    public GlConfig glConfig = new GlConfig();
    public RecordConfig recordConfig = new RecordConfig();
    public MeiyanRecordPresenter presenter;
    public HistoryTipAdapter tipAdapter;
    /** The reply of /papp/gethumanoraltext, read by TaskResultObserver 2. */
    public final MutableLiveData<String> tipResult = new MutableLiveData<>();
    public String personInfo = "";
    /** When the recorder really started, and when the record button was pressed. */
    public long lastRecordTime;
    /**
     * The ticker subtracts this from SystemClock.elapsedRealtime, so it must be set on that clock,
     * not on wall-clock time.
     */
    public long recordStartTime;
    /** Longest recording, in seconds; the teleprompter text sets it. */
    public int maxRecordSeconds = 30;
    /**
     * Changed only through setRecording, which keeps the button text, the switch button and the
     * ticker in step with it.
     */
    public boolean recording;
    /**
     * Bound to the main looper so the ticker can write to tvRecordTime directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs the camera tasks in the order they are queued, which the back-camera path in
     * openCamera relies on.
     */
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Runs once at once when posted and then every second; it stops rescheduling itself as soon as
     * recording is false.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // Elapsed time is read from the clock on each tick, so late posts never add up;
            // integer division truncates, e.g. 65 400 ms gives 65 s and shows 01:05.
            long seconds = (SystemClock.elapsedRealtime() - recordStartTime) / 1000L;
            binding.tvRecordTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            // Greater-or-equal rather than equal, so a tick that arrives late past the limit still
            // stops the recording.
            if (seconds >= maxRecordSeconds) {
                stopRecord();
                return;
            }
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    protected View createContentView() {
        // Inflated with no parent, so the root's layout params come from wherever it is attached
        // later.
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_record_meiyan_video, null, false));
        return binding.root;
    }

    /** BaseBindActivity calls initData before initView: the page is set up here. */
    @Override
    protected void initData() {
        surfaceView = binding.surfaceView;
        // The presenter gets the render view and recordConfig; setting callback to this routes its
        // start and finish reports back here.
        presenter = new MeiyanRecordPresenter(surfaceView, recordConfig);
        presenter.callback = this;
        tipAdapter = new HistoryTipAdapter(this, 1);
        FragmentHelper.setLinearLayoutManager(RecyclerView.VERTICAL, binding.rvTips);
        binding.rvTips.setAdapter(tipAdapter);
        String info = getIntent().getStringExtra("personInfo");
        // A missing extra is stored as an empty string, never null.
        personInfo = info == null ? "" : info;
        // The initial state is set before the listener is attached, so restoring it does not fire
        // setBeautyLevel; a toggle made while cameraRenderer is null changes nothing.
        binding.beautySwitch.setChecked(UserManage.getUserBean().beautyProgress > 0);
        binding.beautySwitch.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (cameraRenderer != null) {
                cameraRenderer.setBeautyLevel(checked ? 3 : 0);
            }
        });
        binding.imgClose.setOnClickListener(this);
        binding.imgSwitchCamera.setOnClickListener(this);
        binding.tvRecord.setOnClickListener(this);
        // Stays disabled until onPreviewStarted, so a recording cannot start without a running
        // preview.
        binding.tvRecord.setEnabled(false);
        tipResult.observe(this, new TaskResultObserver(2, this));
        // An activity-result launcher has to be registered before the activity is started, so it
        // is registered here and launched only from initView.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // Any entry that is false or null finishes the page; only when no entry fails does
            // openCamera run, which also happens for an empty result map.
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (!Boolean.TRUE.equals(entry.getValue())) {
                    Toast.makeText(this, "需要相机和麦克风权限才能录制形象视频", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
            openCamera();
        });
    }

    @Override
    protected void initView() {
        permissionLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    /**
     * Opens the camera of cameraId off the main thread. The front camera's task hands it on to
     * DispatchTask 12, which starts its preview; after the back camera's task the same step runs
     * with the camera it opened.
     */
    public void openCamera() {
        showLoading();
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraExecutor.execute(new ActionRunnable(27, this));
        } else {
            // The lambda reads the camera field when it runs, not when it is queued; on the single
            // camera thread that is after the task above, so it picks up the camera that task left
            // in the field.
            cameraExecutor.execute(new UiActionRunnable(25, this));
            cameraExecutor.execute(() -> runOnUiThread(new DispatchTask(this, 12, camera)));
        }
    }

    /** The recorder reports to the page, which hands on through RecordCallback. */
    @Override
    public void onRecordStarted() {
        new RecordCallback(this).onRecordStarted();
    }

    @Override
    public void onRecordFinished(String path) {
        new RecordCallback(this).onRecordFinished(path);
    }

    @Override
    public void onPreviewStarted(Camera camera) {
        // The camera argument is not used; only the record button is released.
        binding.tvRecord.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.imgClose) {
            finish();
        } else if (v == binding.imgSwitchCamera) {
            // Switching is ignored during a recording, matching the switch button being disabled
            // by setRecording.
            if (recording) {
                return;
            }
            cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Disabled again until the new camera reports its preview.
            binding.tvRecord.setEnabled(false);
            openCamera();
        } else if (v == binding.tvRecord) {
            if (recording) {
                stopRecord();
            } else {
                startRecord();
            }
        }
    }

    public void startRecord() {
        // Called from onClick on the UI thread, so runOnUiThread runs this task at once, before
        // the output path is built and the recorder starts.
        runOnUiThread(new ActionRunnable2(18, new RecordStartCallback(this)));
        // The name is record_ plus the current milliseconds plus .mp4, so taps in different
        // milliseconds never overwrite an earlier file.
        String path = FileUtils.getDirPath(this, "ai_person/record") + File.separator
                + "record_" + System.currentTimeMillis() + ".mp4";
        // On failure recording stays false and no ticker is posted, though the start task above
        // has already run.
        if (!presenter.startRecord(camera, path)) {
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setRecording(true);
    }

    public void stopRecord() {
        // A no-op when the presenter is not recording, so a second stop from the ticker, a tap or
        // onPause does nothing.
        if (presenter.isRecording()) {
            showLoading();
            presenter.stopRecord();
        }
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        binding.tvRecord.setText(recording ? "停止录制" : "开始录制");
        binding.imgSwitchCamera.setEnabled(!recording);
        // Removing first keeps at most one ticker queued, however often setRecording(true) is
        // called.
        handler.removeCallbacks(ticker);
        if (recording) {
            handler.post(ticker);
        } else {
            // Stopping clears the counter, so the next recording's first tick starts from an empty
            // label.
            binding.tvRecordTime.setText("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording running while the page is hidden is stopped rather than left going.
        if (recording) {
            stopRecord();
        }
    }

    @Override
    protected void releaseResources() {
        // Without this a queued tick could touch views after the page is torn down.
        handler.removeCallbacks(ticker);
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // shutdown lets tasks already queued finish but takes no new ones.
        cameraExecutor.shutdown();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /** The recorder's report: started (DispatchRunnable 12) and the file it wrote (TaskRunnable 5). */
    public static final class RecordCallback implements MeiyanRecordPresenter.Callback {
        /**
         * Both reports go through this activity's runOnUiThread, so their handlers can touch views
         * whatever thread the recorder reports on.
         */
        public final RecordMeiyanVideoActivity outer;

        public RecordCallback(RecordMeiyanVideoActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onRecordStarted() {
            // A fresh RecordCallback is made for each report; it holds nothing but outer, so none
            // needs to be kept.
            outer.runOnUiThread(new DispatchRunnable(12, this));
        }

        @Override
        public void onRecordFinished(String path) {
            outer.runOnUiThread(new TaskRunnable(this, 5, path));
        }
    }

    /** The record button was pressed: ActionRunnable2 18 notes the time the counter starts from. */
    public static final class RecordStartCallback {
        public final RecordMeiyanVideoActivity owner;

        public RecordStartCallback(RecordMeiyanVideoActivity owner) {
            this.owner = owner;
        }
    }

    /** The views of activity_record_meiyan_video. */
    public static final class Binding {
        public final View root;
        public final RenderView surfaceView;
        public final RecyclerView rvTips;
        public final TextView tvRecord;
        public final TextView tvRecordTime;
        public final ImageView imgClose;
        public final ImageView imgSwitchCamera;
        public final CompoundButton beautySwitch;

        /**
         * Each field is looked up by id in root; an id missing from the layout leaves that field
         * null.
         */
        public Binding(View root) {
            this.root = root;
            surfaceView = root.findViewById(R.id.surface_view);
            rvTips = root.findViewById(R.id.rv_tips);
            tvRecord = root.findViewById(R.id.tv_record);
            tvRecordTime = root.findViewById(R.id.tv_record_time);
            imgClose = root.findViewById(R.id.img_close);
            imgSwitchCamera = root.findViewById(R.id.img_switch_camera);
            beautySwitch = root.findViewById(R.id.beauty_switch);
        }
    }
}
