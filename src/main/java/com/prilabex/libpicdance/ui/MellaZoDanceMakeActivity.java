/*
 * Dance-making screen. initData wires the clicks, registers both result launchers and observes the
 * view model; initView then takes a picture passed in by another screen and requests the style
 * config, which needs the viewModel that initData creates. The config reply fills the group
 * adapter and selects its current style. picPath alone decides whether the born button is enabled.
 * A born click passes a chain of checks, then compressAndSubmit scales and saves the picture
 * before viewModel.submitDanceTask. onTaskResult either records the task and closes the page, or
 * shows the busy popup or the server's message.
 */
package com.prilabex.libpicdance.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.CropOriginalBean;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopCornerVideoPreview;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libpicdance.R;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.entities.DanceStyleNewConfigEntity;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;
import com.prilabex.libpicdance.viewmodel.MellaZoDanceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.mellazo.dance.DanceStyleGroupAdapter;
import app.pic.dance.ZaltaRelManager;
import sytevo.HomeTab;
import zaltarel.ui.PermGrantedCallback;

/**
 * 照片跳舞: pick a photo, choose a dance style from the grouped lists (or from the full list of a
 * group), then submit the dance task; the task then shows in the dance history.
 */
public class MellaZoDanceMakeActivity extends BaseBindActivity<BasePresenter> implements
        DanceStyleGroupAdapter.OnStyleSelectListener, PopCornerVideoPreview.OnPreviewConfirmListener,
        PopZaltaRelMakingRemind.OnRemindListener {

    /**
     * These views are looked up in createContentView, so they are null until it has run.
     */
    public ImageView closeButton, historyButton, pictureView, pictureClose;
    public LinearLayout addPictureView;
    public RecyclerView groupList;
    public AiBoxPointsView pointsView;
    public TextView bornButton;

    public DanceStyleGroupAdapter groupAdapter;
    public MellaZoDanceViewModel viewModel;
    /**
     * The grouped styles as loaded; the more-templates page receives it as JSON.
     */
    public DanceStyleNewConfigEntity styleConfig;
    /**
     * The style shown in the corner preview; it becomes the chosen one when the preview is
     * confirmed.
     */
    public DanceStyleConfigEntity selectedStyle;
    /**
     * onPreviewConfirm dismisses this without a null check, so it has to be set before that
     * listener can fire.
     */
    public PopCornerVideoPreview cornerVideoPreview;
    public PopZaltaRelMakingRemind makingRemind;
    /**
     * registerForActivityResult must run before the activity reaches STARTED, which is why both
     * launchers are created in initData and not inside the click handlers.
     */
    public ActivityResultLauncher<Intent> pickPictureLauncher;
    public ActivityResultLauncher<Intent> styleLauncher;
    /**
     * An empty string means no picture. The value drives updateBornState and is stored with the
     * task record, which keeps the original path and not the compressed copy.
     */
    public String picPath = "";

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The layout is inflated without a parent, and the returned root becomes the page content.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_make, null, false);
        closeButton = root.findViewById(R.id.img_page_close);
        historyButton = root.findViewById(R.id.pic_dance_history);
        pictureView = root.findViewById(R.id.img_picture);
        pictureClose = root.findViewById(R.id.img_pic_close);
        addPictureView = root.findViewById(R.id.linear_add_picture);
        groupList = root.findViewById(R.id.rv_dance_group);
        pointsView = root.findViewById(R.id.ai_box_points);
        bornButton = root.findViewById(R.id.tv_click_born);
        return root;
    }

    @Override
    public final void initData() {
        closeButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        addPictureView.setOnClickListener(this);
        pictureClose.setOnClickListener(this);
        bornButton.setOnClickListener(this);

        groupAdapter = new DanceStyleGroupAdapter(this);
        groupAdapter.styleSelectListener = this;
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setAdapter(groupAdapter);

        pickPictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPictureResult);
        styleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onStyleResult);

        // The provider is scoped to this activity, so the same view model and its LiveData survive
        // configuration changes.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(MellaZoDanceViewModel.class);
        // The value is unboxed, so only TRUE or FALSE may be posted to loading; a null would throw
        // here.
        viewModel.loading.observe(this, loading -> {
            if (loading) {
                showLoading();
            } else {
                hideLoading();
            }
        });
        viewModel.danceConfig.observe(this, this::onConfigLoaded);
        viewModel.taskResult.observe(this, this::onTaskResult);
    }

    @Override
    public final void initView() {
        // A picture brought by another screen (image-to-video) is used as the dance picture.
        String newPicture = getIntent().getStringExtra("KEY_NEW_DATA");
        // With no incoming picture, picPath stays "" and the born button starts disabled.
        if (!TextUtils.isEmpty(newPicture)) {
            loadPicture(newPicture);
        } else {
            updateBornState();
        }
        // Being offline only shows a warning; the config is still requested.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        viewModel.loadDanceConfig();
    }

    public final void onConfigLoaded(DanceStyleNewConfigEntity config) {
        // A null config means the request failed. A code other than 1, or an empty group list,
        // shows the server's msg if there is one and leaves the current lists unchanged.
        if (config == null) {
            Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (config.code != 1 || config.result == null || config.result.isEmpty()) {
            if (!TextUtils.isEmpty(config.msg)) {
                Toast.makeText(this, config.msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        styleConfig = config;
        // The history finds covers and names of styles through this list.
        ZaltaRelManager.styleConfigList = config.result;
        groupAdapter.replaceItems(config.result);
        // The adapter's own current style is passed back through selectStyle so that the points
        // view is refreshed as well.
        selectStyle(groupAdapter.getSelectedStyle());
    }

    /**
     * Makes style the chosen one: the lists mark it and the points it costs are shown.
     */
    public final void selectStyle(DanceStyleConfigEntity style) {
        groupAdapter.selectStyle(style);
        // Only VIP users see the points view, and it shows the user's mellaZoDancePoints, the same
        // count whatever style is chosen.
        if (UserManage.isVip()) {
            pointsView.setVisibility(View.VISIBLE);
            pointsView.setPointsCount(UserManage.getUserBean().mellaZoDancePoints);
        } else {
            pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPreviewConfirm() {
        cornerVideoPreview.dismiss();
        if (selectedStyle != null) {
            selectStyle(selectedStyle);
        }
    }

    public final void onStyleResult(ActivityResult result) {
        Intent data = result.getData();
        // A result that arrives before the config has loaded is ignored, because styleConfig is
        // still null.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || styleConfig == null) {
            return;
        }
        // The id defaults to 0 when the extra is absent. An id not found in ZaltaRelManager's list
        // leaves the selection as it is.
        DanceStyleConfigEntity style = ZaltaRelManager.findStyleById(data.getIntExtra("KEY_BUNDLE_DATA", 0));
        if (style != null) {
            selectStyle(style);
        }
    }

    public final void onPictureResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled pick keeps the picture already shown.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        LocalPictureVideoResult picture = data == null ? null : data.getParcelableExtra("KEY_BUNDLE_DATA");
        if (picture == null) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // restoreFilePath is used when it is non-empty; otherwise filePath is used.
        loadPicture(TextUtils.isEmpty(picture.restoreFilePath) ? picture.filePath : picture.restoreFilePath);
    }

    public final void loadPicture(String path) {
        picPath = path;
        ImageLoader.loadImage(this, pictureView, path, true);
        pictureView.setVisibility(View.VISIBLE);
        pictureClose.setVisibility(View.VISIBLE);
        addPictureView.setVisibility(View.GONE);
        updateBornState();
    }

    public final void updateBornState() {
        // The button is enabled exactly when picPath is non-empty.
        bornButton.setEnabled(!TextUtils.isEmpty(picPath));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == historyButton) {
            // This same record call is also made after a successful submit and when the busy popup
            // is confirmed.
            ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
        } else if (v == addPictureView) {
            // Any callback left by another caller is cleared, so the picture comes back through
            // the launcher.
            SelectPictureActivity.callback = null;
            Intent intent = new Intent(this, SelectPictureActivity.class);
            intent.putExtra("fun_key", HomeTab.AI_PIC_DANCE.id);
            pickPictureLauncher.launch(intent);
        } else if (v == pictureClose) {
            picPath = "";
            pictureView.setImageResource(0);
            pictureView.setVisibility(View.GONE);
            pictureClose.setVisibility(View.GONE);
            addPictureView.setVisibility(View.VISIBLE);
            updateBornState();
        } else if (v == bornButton) {
            // The checks run in a fixed order: picture, loaded styles, network, quota, login, then
            // use permission. Each one returns before anything is compressed or sent.
            if (TextUtils.isEmpty(picPath)) {
                Toast.makeText(this, "请先上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty adapter means the config has not loaded, so there is no style to submit.
            if (groupAdapter.items.isEmpty()) {
                Toast.makeText(this, "请选择跳舞类型", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // The quota check routes to the pay page (or the points popup) when it is used up.
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_PIC_DANCE.id)) {
                return;
            }
            if (UserManage.shouldShowVipEntry()) {
                ActionRecorder.getInstance().handler.openLogin(this, new Intent());
                return;
            }
            // Where the use-permission popup shows, the submit waits for its confirmation.
            if (!AiFuncGuard.showFuncUsePerm(new PermGrantedCallback(this))) {
                compressAndSubmit();
            }
        }
    }

    /**
     * Scales the picture to at most 1024 px on its longer side, saves it and submits the task
     * with the chosen style.
     */
    public final void compressAndSubmit() {
        // decodeFile returns null for a missing or undecodable file, and nothing is shown as
        // loading in that case.
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        if (bitmap == null) {
            Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the save fails, the loading is hidden below; after a successful submit, hiding it is
        // left to the view model's loading.
        showLoading();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (Math.max(width, height) > 1024) {
            // The scale is 1024 divided by the longer side. For example, 4096x2048 gives 0.25 and
            // becomes 1024x512, while a picture of 1024 px or less is left unscaled.
            float scale = 1024f / Math.max(width, height);
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
        }
        // The same fixed file name is used each time, so every submit overwrites the previous
        // compressed picture.
        String path = FileUtils.getDirPath(this, "ai_pic_dance").concat(File.separator).concat("compressed_normal_pic.png");
        // The style id is read before the save starts, so the task uses the style that was chosen
        // when the button was tapped.
        final int danceId = groupAdapter.getSelectedStyle().id;
        FileUtils.saveBitmap(bitmap, new FileUtils.BitmapSaveCallback() {
            @Override
            public void onSaved(String savedPath) {
                // Wherever onSaved runs, the toast and the submit happen on the UI thread.
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(savedPath)) {
                        hideLoading();
                        Toast.makeText(MellaZoDanceMakeActivity.this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    viewModel.submitDanceTask(savedPath, "", danceId, 0, "");
                });
            }
        }, path);
    }

    /**
     * Reply of the dance task. Code 1: the task and its picture are kept, so the history can show
     * it and a failed task can send the original again; then the history opens.
     */
    public final void onTaskResult(String json) {
        // An empty reply is shown to the user as no network.
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.optInt("code") == 1) {
                // On code 1, result holds the task id. The record and the saved CropOriginalBean
                // both pair that id with the original picPath.
                String taskId = object.optString("result");
                ZaltaRelRecordEntity record = new ZaltaRelRecordEntity();
                record.taskId = taskId;
                record.localImgPath = picPath;
                DbMigrationHelper.getDaoSession().zaltaRelRecordDao.insert(record);
                CropOriginalBean original = new CropOriginalBean();
                original.taskId = taskId;
                original.originalPath = picPath;
                // commit writes synchronously, so the entry is stored before finish closes the
                // page.
                AppPrefs.getPreferences().edit().putString("ai_pic_dance_source_pic_path", new Gson().toJson(original)).commit();
                // The count is read from the pic_dance_make_num key and written back increased by
                // one.
                AppPrefs.setZaltaRelMakeNum(AppPrefs.getPreferences().getInt("pic_dance_make_num", 0) + 1);
                UserManage.recordFuncUse(HomeTab.AI_PIC_DANCE.id);
                ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
                finish();
                return;
            }
            String msg = object.optString("msg");
            // Only this exact server message opens the busy popup. The popup is created once, and
            // its listener is set again before each show.
            if (msg.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                if (makingRemind == null) {
                    makingRemind = new PopZaltaRelMakingRemind(this);
                }
                makingRemind.listener = this;
                makingRemind.showPopupWindow();
            } else if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON only shows a data error toast.
            Toast.makeText(this, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRemindConfirm() {
        ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
    }

    @Override
    public final void releaseResources() {
        // The adapter's videos are released when the page frees its resources, provided initData
        // has created the adapter.
        if (groupAdapter != null) {
            groupAdapter.releaseAllVideos();
        }
    }
}
