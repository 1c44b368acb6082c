package com.prilabex.libaiperson.ui;

import com.prilabex.deepstorypostai.ui.DispatchTask;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.activity.AppBootstrap;
import app.camera.CameraCallbackDispatcher;
import dallavo.DallaVoCorrectViewModel;

/**
 * Shows the first frame of the recorded figure video for a last look. Submitting saves that frame
 * and sends it to /papp/submithumanfigure; the make page then follows the new figure until it is
 * made. Re-recording goes back to the camera.
 */
public class DallaVoCorrectActivity extends BaseBindActivity<BasePresenter> {
    public static final int INIT_MARKER = 0;

    public String videoPath;
    public boolean beautyOn;
    public String personInfo;
    public Bitmap frameBitmap;
    public ImageView imgFirstFrame;
    public Binding viewBinding;
    public DallaVoCorrectViewModel dallaVoCorrectViewModel;

    /** Opens the page from the current activity for the video at videoPath. */
    public static void start(String videoPath, boolean beautyOn, String personInfo) {
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, DallaVoCorrectActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("beautyOn", beautyOn);
        intent.putExtra("personInfo", personInfo);
        activity.startActivity(intent);
    }

    @Override
    protected View createContentView() {
        viewBinding = new Binding(getLayoutInflater().inflate(R.layout.activity_ai_person_correct, null, false));
        return viewBinding.root;
    }

    /** BaseBindActivity calls initData before initView: the page is set up here. */
    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("videoPath");
        beautyOn = getIntent().getBooleanExtra("beautyOn", false);
        personInfo = getIntent().getStringExtra("personInfo");
        imgFirstFrame = viewBinding.imageView;
        viewBinding.imgClose.setOnClickListener(this);
        viewBinding.tvRerecord.setOnClickListener(this);
        viewBinding.tvSubmit.setOnClickListener(this);
        dallaVoCorrectViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(DallaVoCorrectViewModel.class);
        dallaVoCorrectViewModel.resultLiveData.observe(this, taskId -> {
            hideLoading();
            if (TextUtils.isEmpty(taskId)) {
                Toast.makeText(this, "形象提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "形象已提交，正在生成", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    @Override
    protected void initView() {
        showLoading();
        // The frame is read off the main thread and shown on it.
        ExecutorService frameExecutor = Executors.newSingleThreadExecutor();
        frameExecutor.execute(new DispatchTask(this, 13, VideoManager.getInstance()));
        frameExecutor.shutdown();
    }

    /** The first frame is ready (null when the video could not be read). */
    public void showFrame() {
        hideLoading();
        if (frameBitmap == null) {
            Toast.makeText(this, "视频解析失败，请重新录制", Toast.LENGTH_SHORT).show();
            viewBinding.tvSubmit.setEnabled(false);
            return;
        }
        imgFirstFrame.setImageBitmap(frameBitmap);
        viewBinding.tvSubmit.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == viewBinding.imgClose) {
            finish();
        } else if (v == viewBinding.tvRerecord) {
            startActivity(new Intent(this, RecordMeiyanVideoActivity.class));
            finish();
        } else if (v == viewBinding.tvSubmit) {
            if (frameBitmap == null) {
                return;
            }
            showLoading();
            String path = FileUtils.getDirPath(this, "ai_person") + File.separator
                    + "figure_" + System.currentTimeMillis() + ".png";
            // The saved frame reaches DispatchTask 27, which sends it to the server.
            FileUtils.saveBitmap(frameBitmap, new CameraCallbackDispatcher(INIT_MARKER, this), path);
        }
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /** The views of activity_ai_person_correct. */
    public static final class Binding {
        public final View root;
        public final ConstraintLayout previewLayout;
        public final View imageContainer;
        public final ImageView imageView;
        public final ImageView imgClose;
        public final TextView tvRerecord;
        public final TextView tvSubmit;

        public Binding(View root) {
            this.root = root;
            previewLayout = root.findViewById(R.id.preview_layout);
            imageContainer = root.findViewById(R.id.image_container);
            imageView = root.findViewById(R.id.image_view);
            imgClose = root.findViewById(R.id.img_close);
            tvRerecord = root.findViewById(R.id.tv_rerecord);
            tvSubmit = root.findViewById(R.id.tv_submit);
        }
    }

    /** The first frame under the name ViewActionRunnable case 18 reads. */
    public Bitmap getSourceBitmap() {
        return frameBitmap;
    }
}
