/*
 * Lets the user pick a photo and a sing template, then starts a server task built from them.
 * createContentView builds the binding, and initData copies its views into fields, registers the
 * picture launcher and adds the two tabs. initView watches two view-model results. The template
 * list fills a 3-column grid and then replays any history item or inspiration entry passed in the
 * intent. The create-task result records usage and copies the photo under the returned task id.
 * Without a network an embedded template list replaces the request; the create button goes through
 * the daily-limit and AiFuncGuard checks before compressAndUpload saves a compressed copy and
 * calls viewModel.createTask.
 */
package com.prilabex.libaipicsing;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.CalnoVikSelfMode;
import com.prilabex.baselib.entities.CropOriginalBean;
import com.prilabex.baselib.entities.LocalPictureVideoResult;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.pop.PopCornerVideoPreview;
import com.prilabex.baselib.ui.CalnoVikRestoreActivity;
import com.prilabex.baselib.ui.SelectPictureActivity;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.BitmapCompressUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxTopBarView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libaipicsing.entities.CalnoVikMkSameEntity;
import com.prilabex.libaipicsing.pop.PopCalnoVikGuide;
import com.prilabex.libaipicsing.pop.PopAudioIllegal;
import com.prilabex.libaipicsing.viewModel.AiPicSingViewModel;
import com.prilabex.libaipicsing.viewModel.CalnoVikMakeSameListCallback;
import com.prilabex.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.prilabex.libaipicsing.widgets.CalnoVikModeUploadWidget;

import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.activity.AppBootstrap;
import app.calnovik.CalnoVikTask;
import app.base.BaseViewHolder;
import app.callbacks.StringHelper;
import app.callbacks.ToastHelper;
import app.intro.DispatchRunnable;
import app.user.JsonParser;
import sytevo.HomeTab;
import views.ViewFinder;
import adapter.AiPicSingMakeAdapter;
import databinding.AiPicSingMakeBinding;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class CalnoVikMakeActivity extends BaseBindActivity<BasePresenter>
        implements PopCornerVideoPreview.OnPreviewConfirmListener, BaseViewHolder.OnItemViewLongClickListener,
        PopCalnoVikGuide.OnGuideListener, CalnoVikModeUploadWidget.OnCustomModePointCallback {

    /**
     * View references copied out of binding in initData; they are null until then, so initView's
     * use of recyclerViewSame needs initData to have run first.
     */
    public AiBoxTopBarView topBarView;
    public ImageView imgPicClose;
    public ImageView imgPicture;
    public LinearLayout linearAddPicture;
    public Group groupPicture;
    public TabLayout tabLayout;
    public TextView tvClickBorn;
    public RecyclerView recyclerViewSame;
    public AiBoxPointsView pointsView;
    public View viewDisableClick;

    /**
     * Built by createContentView only after every required child view was found.
     */
    public AiPicSingMakeBinding binding;

    /**
     * Registered in initData and shared by the picker and the restore screen; both return a
     * LocalPictureVideoResult under "KEY_BUNDLE_DATA", which replaces picPath.
     */
    public ActivityResultLauncher pickPictureLauncher;
    public ArrayList tabNames;
    /**
     * Listener for tab switches; initData also calls it by hand once for the first tab.
     */
    public PicSingTabListener tabAdapter;
    public AiPicSingMakeAdapter sameAdapter;

    /**
     * Path of the current photo: null before any pick and "" after the close button, and
     * TextUtils.isEmpty treats both as "no photo".
     */
    public String picPath;
    /**
     * selectedEntity is the template whose id, newType and points the task uses; pendingEntity is
     * the one shown in the preview popup, applied only on confirm.
     */
    public CalnoVikMkSameEntity selectedEntity, pendingEntity;
    /**
     * Set from the intent; when it is null, loadHistoryFromIntent does nothing.
     */
    public CalnoVikHistoryItemEntity historyItem;
    /**
     * Parsed inspiration entry; compressAndUpload and the make result clear it once the photo or
     * style no longer match or the task has been answered.
     */
    public AiInspirationDetailEntity.ResultBean inspirationBean;

    /**
     * Last picker result, or one built from picPath before the restore screen opens.
     */
    public LocalPictureVideoResult localResult;
    public PopCornerVideoPreview popVideoPreview;
    public PopAudioIllegal popAudioIllegal;
    public PopCalnoVikGuide popGuide;

    public AppSetup appSetup;

    /**
     * When true, creation needs a saved self mode and sends its audio path with template id 0 and
     * type 0; filterSameList sets it back to false.
     */
    public boolean selfModeEnabled;

    /**
     * The overlay is visible only while the button is disabled, so taps then reach
     * viewDisableClick, which asks for a photo when none is loaded.
     */
    public final void setCreateEnabled(boolean isEnabled) {
        tvClickBorn.setEnabled(isEnabled);
        if (isEnabled) {
            viewDisableClick.setVisibility(View.GONE);
        } else {
            viewDisableClick.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores a finished task from the intent: its photo, its tab and its template. The network
     * check only warns and does not stop the rest.
     */
    public final void loadHistoryFromIntent() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }

        // Android 13 (TIRAMISU) added the typed getSerializableExtra overload; older versions need
        // the untyped call and a cast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            historyItem = getIntent().getSerializableExtra(
                    "KEY_BUNDLE_DATA",
                    CalnoVikHistoryItemEntity.class
            );
        } else {
            historyItem = (CalnoVikHistoryItemEntity) getIntent().getSerializableExtra(
                    "KEY_BUNDLE_DATA"
            );
        }

        CalnoVikHistoryItemEntity entity = historyItem;
        if (entity == null) {
            return;
        }
        // 读取历史记录数据
        String taskId = entity.taskId;
        // For AI-draw history items the stored videoPath is used as the photo path; for the rest,
        // the copy that the make result saved under the task id.
        boolean isAiDrawPic = entity.getIsAiDrawFuncId();

        String path = FileUtils.buildPath(taskId, "ai_pic_sing");
        if (isAiDrawPic) {
            path = historyItem.videoPath;
        }

        int singId = historyItem.singId;
        // A positive template id means a template from the list, so the first tab ("全部模版") is
        // selected before the style lookup.
        if (singId > 0) {
            tabLayout.selectTab(tabLayout.getTabAt(0));
        }
        picPath = path;
        loadPhoto(path);

        // With singId 0, no item has that id, so selectStyleById returns without selecting
        // anything.
        selectStyleById(singId);
    }

    /**
     * Replays an inspiration entry: its first photo path and its style, which getStyle must hold
     * as a decimal integer or parseInt throws NumberFormatException.
     */
    public final void loadInspirationFromIntent() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }
        String param = getIntent().getStringExtra("inspirationParam");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        inspirationBean = (AiInspirationDetailEntity.ResultBean) StringHelper.parseClass(AiInspirationDetailEntity.ResultBean.class, param);
        tabLayout.selectTab(tabLayout.getTabAt(0), true);
        picPath = inspirationBean.getThreeImgPhonePath().get(0);
        loadPhoto(picPath);
        selectStyleById(Integer.parseInt(inspirationBean.getStyle()));
    }

    /**
     * 显示积分
     * 选中同款列表中的数据调用
     * 加载历史数据调用
     */
    public final void updatePoints(int threshold) {
        // The create button is enabled only with a photo; in self mode a saved self mode is also
        // needed, e.g. self mode with a photo but no saved mode leaves it disabled.
        boolean enablePredict = UserManage.isPointsEnabled();
        if (selfModeEnabled) {
            //未设置自定义模版
            CalnoVikSelfMode mode = UserManage.getPicSingSelfMode();
            if (mode == null) {
                setCreateEnabled(false);
            } else {
                setCreateEnabled(!TextUtils.isEmpty(picPath));
            }
        } else {
            setCreateEnabled(!TextUtils.isEmpty(picPath));
        }

        // The threshold is also stored in the user bean and saved, so the last shown points
        // outlive this screen; with points disabled the view is just hidden.
        if (enablePredict) {
            pointsView.setVisibility(View.VISIBLE);
            pointsView.setPointsCount(threshold);
            UserManage.getUserBean().picSingPoints = threshold;
            UserManage.saveUserBean();
        } else {
            pointsView.setVisibility(View.GONE);
        }
    }

    /**
     * 查询同款列表中数据
     */
    public final void selectStyleById(int styleId) {
        // Lookup by id; an unknown non-zero id falls back to the first item, e.g. id 99 picks
        // items.get(0), while id 0 leaves selectedEntity null and stops. The fallback needs a
        // non-empty adapter list.
        selectedEntity = sameAdapter.findItemById(styleId);
        if (selectedEntity == null) {
            if (styleId == 0) return;
            selectedEntity = sameAdapter.items.get(0);
        }
        int pointsPerSec = selectedEntity.duraion != 0 ? selectedEntity.points / selectedEntity.duraion : 0;
        pointsView.setPointsCount(selectedEntity.points);
        updatePoints(selectedEntity.points);
        recyclerViewSame.post(new UiActionRunnable(25, this));
    }

    /**
     * Full template list from the server or the embedded JSON; filterSameList shows subsets of it
     * without changing it.
     */
    public List<CalnoVikMkSameEntity> sameList;

    /**
     * 按类型筛选同款列表
     */
    public final void filterSameList(int funcId) {
        ArrayList entries = CommonUtils.pendingEntries;

        // 判断网络是否可用
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Filtering is skipped entirely while offline, so the grid keeps its current items.
        if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getState() != NetworkInfo.State.CONNECTED
                || !CommonUtils.isNetworkConnected(this)) {
            return;
        }

        if (sameList == null) {
            return;
        }

        List<CalnoVikMkSameEntity> filteredList = new ArrayList<>();
        // -1 keeps every item whose newType is not 0; any other id keeps exact matches. Example:
        // newType values 0, 1, 2, 1 give three items for -1 and two for 1.
        if (funcId == -1) { //全部分类
            for (int i = 0; i < sameList.size(); i++) {
                CalnoVikMkSameEntity mkSameEntity = sameList.get(i);
                if (mkSameEntity.newType == 0) continue;
                filteredList.add(mkSameEntity);
            }
        } else {
            for (int i = 0; i < sameList.size(); i++) {
                CalnoVikMkSameEntity mkSameEntity = sameList.get(i);
                if (mkSameEntity.newType == funcId) {
                    filteredList.add(mkSameEntity);
                }
            }
        }
        // Showing a filtered list leaves self mode and swaps the upload module for the template
        // grid.
        sameAdapter.setItems(filteredList);
        selfModeEnabled = false;
        binding.containerUploadModule.setVisibility(View.GONE);
        binding.nestedScrollView.setVisibility(View.VISIBLE);
        recyclerViewSame.scrollTo(0, 0);
        binding.appBarLayout.setExpanded(true, true);
        // Scroll flags take effect only once the changed params are set back on the collapsing
        // layout.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.collapseLayout.getLayoutParams();
        // 设置滚动标志
        params.setScrollFlags(11);
        // 应用更新后的布局参数
        binding.collapseLayout.setLayoutParams(params);
        binding.aiModeUpload.modePlayWidget.post(new DispatchRunnable(18, binding.aiModeUpload));
        // Selection is reset to the first filtered item, so the filtered list must not be empty or
        // items.get(0) throws.
        if (sameAdapter.selectedIndex != 0) {
            sameAdapter.selectedIndex = 0;
            sameAdapter.refresh();
        }
        selectedEntity = sameAdapter.items.get(0);
        updatePoints(selectedEntity.points);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Finds every required child view in a fixed order; the first one missing breaks out with
        // id still holding its id, so the exception names that view.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_pic_sing_make, null, false);
        int id = R.id.ai_mode_upload;
        missingId:
        {
            CalnoVikModeUploadWidget aiModeUpload = (CalnoVikModeUploadWidget) ViewFinder.findChildViewById(id, root);
            if (aiModeUpload == null) break missingId;
            id = R.id.ai_points;
            AiBoxPointsView aiPoints = (AiBoxPointsView) ViewFinder.findChildViewById(id, root);
            if (aiPoints == null) break missingId;
            id = R.id.ai_top_bar;
            AiBoxTopBarView aiTopBar = (AiBoxTopBarView) ViewFinder.findChildViewById(id, root);
            if (aiTopBar == null) break missingId;
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(id, root);
            if (appBarLayout == null) break missingId;
            id = R.id.born_content;
            // Some views are only checked for presence and are not passed to the binding.
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = R.id.collapse_layout;
            CollapsingToolbarLayout collapseLayout = (CollapsingToolbarLayout) ViewFinder.findChildViewById(id, root);
            if (collapseLayout == null) break missingId;
            id = R.id.container_bottom;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = R.id.container_upload;
            ConstraintLayout containerUpload = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (containerUpload == null) break missingId;
            id = R.id.container_upload_module;
            ConstraintLayout containerUploadModule = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (containerUploadModule == null) break missingId;
            id = R.id.coordinator;
            if ((CoordinatorLayout) ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = R.id.frame_data;
            if ((FrameLayout) ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = R.id.group_picture;
            Group group = (Group) ViewFinder.findChildViewById(id, root);
            if (group == null) break missingId;
            id = R.id.img_pic_close;
            ImageView picClose = (ImageView) ViewFinder.findChildViewById(id, root);
            if (picClose == null) break missingId;
            id = R.id.img_picture;
            ImageView picture = (ImageView) ViewFinder.findChildViewById(id, root);
            if (picture == null) break missingId;
            id = R.id.linear_add_picture;
            LinearLayout addPicture = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (addPicture == null) break missingId;
            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(id, root);
            if (nestedScrollView == null) break missingId;
            id = R.id.recycler_view_same;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, root);
            if (recyclerView == null) break missingId;
            id = R.id.tab_layout;
            TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(id, root);
            if (tabs == null) break missingId;
            id = R.id.tv_click_born;
            TextView clickBorn = (TextView) ViewFinder.findChildViewById(id, root);
            if (clickBorn == null) break missingId;
            id = R.id.tv_illegal_remind;
            TextView illegalRemind = (TextView) ViewFinder.findChildViewById(id, root);
            if (illegalRemind == null) break missingId;
            id = R.id.tv_remind;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = R.id.tv_upload_pic;
            if ((TextView) ViewFinder.findChildViewById(id, root) == null) break missingId;
            id = R.id.view_disable_click;
            View disableClick = ViewFinder.findChildViewById(id, root);
            if (disableClick == null) break missingId;

            // The layout's root must be a ConstraintLayout, as the binding takes it as its root.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new AiPicSingMakeBinding(rootLayout, aiModeUpload, aiPoints, aiTopBar,
                    appBarLayout, collapseLayout, containerUpload, containerUploadModule,
                    group, picClose, picture, addPicture, nestedScrollView,
                    recyclerView, tabs, clickBorn, illegalRemind, disableClick);
            return rootLayout;
        }
        // Reached only through a break, i.e. when a required view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // The factory creates the view model reflectively; both observers are tied to this
        // activity's lifecycle.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(AiPicSingViewModel.class);
        viewModel.makeSameListResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                HttpResult httpResult = (HttpResult) o;
                if (httpResult != null) {
                    // Code 1 is success; any other code shows the server message when there is
                    // one.
                    if (httpResult.code == 1) {
                        sameList = (List) httpResult.result;
                        // On the test channel a template built from the user bean's test cover and
                        // video paths is put first in the list.
                        if (UserManage.isMytiaoshiChannel()) {
                            CalnoVikMkSameEntity entity = new CalnoVikMkSameEntity();
                            entity.type = 1;
                            entity.singCover = UserManage.getUserBean().calnoVikFuncTestModeFramePath;
                            entity.singName = "热门模版";
                            entity.showUrl = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
                            sameList.add(0, entity); //用于测试
                        }
                        sameAdapter.setItems(sameList);
                        // 找到选中的同款数据项
                        selectedEntity = sameList.get(0);
                        // Integer division: points 10 over duraion 10 gives 1, points 7 over 2
                        // gives 3, and duraion 0 gives 0 instead of throwing.
                        int pointsPerMinute = 0;
                        if (selectedEntity.duraion != 0) {
                            pointsPerMinute = selectedEntity.points / selectedEntity.duraion;
                        }
                        CalnoVikModeUploadWidget uploadWidget = binding.aiModeUpload;
                        uploadWidget.pointsPerUnit = pointsPerMinute;
                        // A saved self mode gets its audio and waveform image loaded into the play
                        // widget again.
                        if (UserManage.getPicSingSelfMode() != null) {
                            CalnoVikModePlayWidget playWidget = uploadWidget.modePlayWidget;
                            CalnoVikSelfMode mode = UserManage.getPicSingSelfMode();
                            playWidget.prepareAudio(mode.audioPath);
                            ((ImageView) playWidget.binding.actionB).setImageResource(mode.audioWave);
                        }
                        //切换同款数据后，修改积分和底部按钮状态
                        filterSameList(-1);

                        /* 同款数据加载完成后，加载历史数据或灵感广场某条数据 */
                        loadHistoryFromIntent();

                        // History and inspiration are replayed only after the list is in the
                        // adapter, since both look up templates by id there.
                        loadInspirationFromIntent();
                    } else {
                        if (httpResult.msg != null)
                            Toast.makeText(CalnoVikMakeActivity.this, httpResult.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        viewModel.makeResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                HttpResult httpResult = (HttpResult) o;
                // Loading is hidden and the inspiration entry dropped whatever the outcome, so a
                // retry starts without it.
                hideLoading();
                inspirationBean = null;
                if (httpResult == null) {
                    Toast.makeText(CalnoVikMakeActivity.this, "任务开启失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (httpResult.code == 1) {
                    // A saved self mode serves one successful task; onResume then sees it gone and
                    // resets the upload widget.
                    if (selfModeEnabled) {
                        UserManage.savePicSingSelfMode(null);
                    }
                    UserManage.recordFuncUse(HomeTab.AI_PIC_SING.id);
                    int oldMakeCount = AppPrefs.getPreferences().getInt("ai_pic_sing_make_num", 0);
                    int newMakeCount = oldMakeCount + 1;
                    // commit writes the make counter synchronously; it counts successful tasks
                    // only.
                    AppPrefs.getPreferences().edit().putInt("ai_pic_sing_make_num", newMakeCount).commit();

                    String taskId = (String) httpResult.result;

                    String filePath = FileUtils.getDirPath(CalnoVikMakeActivity.this, "ai_pic_sing");
                    // The picked photo is kept alongside the task under its id, where the history
                    // and the play page look for it (FileUtils.buildPath(taskId, "ai_pic_sing")).
                    String fileName = taskId;
                    // fileName is the task id, so each task gets its own copy of the picked photo.
                    FileUtils.copyFile(picPath, filePath, fileName, null);

                    // 保存原图路径
                    String sourcePicJson = new JsonParser().toJson(new CropOriginalBean(taskId, picPath));
                    AppPrefs.getPreferences().edit().putString("ai_pic_sing_source_pic_path", sourcePicJson).commit();

                    ActionRecorder.getInstance().record(HomeTab.AI_PIC_SING.id);
                } else {
                    if (httpResult.msg != null) {
                        // A "敏感内容" message is checked for both "图片" and "音频", so one message can
                        // show both the photo warning and the audio popup.
                        if (httpResult.msg.contains("敏感内容")) {
                            if (httpResult.msg.contains("图片")) {
                                //图片不合法，显示提示文字
                                Toast.makeText(CalnoVikMakeActivity.this,
                                        httpResult.msg, Toast.LENGTH_SHORT).show();

                                binding.tvIllegalRemind.setVisibility(View.VISIBLE);
                            }
                            //音频不合法
                            if (httpResult.msg.contains("音频")) {
                                // The popup is created once and reused on later failures.
                                if (popAudioIllegal == null) {
                                    popAudioIllegal = new PopAudioIllegal(CalnoVikMakeActivity.this);
                                }
                                popAudioIllegal.showPopupWindow();
                            }
                        } else {
                            Toast.makeText(CalnoVikMakeActivity.this, httpResult.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        sameAdapter = new AiPicSingMakeAdapter(this);
        sameAdapter.itemViewLongClickListener = this;
        // Three templates per grid row; long clicks on an item reach onItemViewLongClick.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerViewSame.setLayoutManager(layoutManager);
        recyclerViewSame.setAdapter(sameAdapter);

        // Without a network the template list comes from the embedded JSON below, and no request
        // is sent.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            CalnoVikTask.TaskListener callback = CalnoVikTask.callback;
            JsonParser jsonParser = new JsonParser();
            String json = "[{\n" +
                    "\t\"id\": 2,\n" +
                    "\t\"singName\": \"七月七日晴\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/七月七日晴.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/七月七日晴.mp4\",\n" +
                    "\t\"sort\": 1,\n" +
                    "\t\"duraion\": 10,\n" +
                    "\t\"points\": 10\n" +
                    "}, {\n" +
                    "\t\"id\": 3,\n" +
                    "\t\"singName\": \"唢呐表情舞\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/唢呐表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/唢呐表情舞.mp4\",\n" +
                    "\t\"sort\": 2,\n" +
                    "\t\"duraion\": 9,\n" +
                    "\t\"points\": 9\n" +
                    "}, {\n" +
                    "\t\"id\": 4,\n" +
                    "\t\"singName\": \"苹果香\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/苹果香.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/苹果香.mp4\",\n" +
                    "\t\"sort\": 3,\n" +
                    "\t\"duraion\": 18,\n" +
                    "\t\"points\": 18\n" +
                    "}, {\n" +
                    "\t\"id\": 8,\n" +
                    "\t\"singName\": \"你发财你必定发财\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/你发财你必定发财.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/你发财你必定发财.mp4\",\n" +
                    "\t\"sort\": 4,\n" +
                    "\t\"duraion\": 22,\n" +
                    "\t\"points\": 22\n" +
                    "}, {\n" +
                    "\t\"id\": 6,\n" +
                    "\t\"singName\": \"好烦做猫真的好难\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/好烦做猫真的好难.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/好烦做猫真的好难.mp4\",\n" +
                    "\t\"sort\": 5,\n" +
                    "\t\"duraion\": 13,\n" +
                    "\t\"points\": 13\n" +
                    "}, {\n" +
                    "\t\"id\": 9,\n" +
                    "\t\"singName\": \"你好运你必定好运\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/你好运你必定好运.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/你好运你必定好运.mp4\",\n" +
                    "\t\"sort\": 6,\n" +
                    "\t\"duraion\": 12,\n" +
                    "\t\"points\": 12\n" +
                    "}, {\n" +
                    "\t\"id\": 7,\n" +
                    "\t\"singName\": \"老天保佑金山银山全都有\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/老天保佑金山银山全都有.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/老天保佑金山银山全都有.mp4\",\n" +
                    "\t\"sort\": 7,\n" +
                    "\t\"duraion\": 14,\n" +
                    "\t\"points\": 14\n" +
                    "}, {\n" +
                    "\t\"id\": 5,\n" +
                    "\t\"singName\": \"卡车表情舞\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/卡车表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/卡车表情舞.mp4\",\n" +
                    "\t\"sort\": 8,\n" +
                    "\t\"duraion\": 8,\n" +
                    "\t\"points\": 8\n" +
                    "}, {\n" +
                    "\t\"id\": 10,\n" +
                    "\t\"singName\": \"苹果香DJ版\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/苹果香DJ版.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/苹果香DJ版.mp4\",\n" +
                    "\t\"sort\": 9,\n" +
                    "\t\"duraion\": 28,\n" +
                    "\t\"points\": 28\n" +
                    "}, {\n" +
                    "\t\"id\": 11,\n" +
                    "\t\"singName\": \"土鸡蛋\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/土鸡蛋.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/土鸡蛋.mp4\",\n" +
                    "\t\"sort\": 10,\n" +
                    "\t\"duraion\": 8,\n" +
                    "\t\"points\": 8\n" +
                    "}, {\n" +
                    "\t\"id\": 12,\n" +
                    "\t\"singName\": \"我们是寨子的明星\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/我们是寨子的明星.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/我们是寨子的明星.mp4\",\n" +
                    "\t\"sort\": 11,\n" +
                    "\t\"duraion\": 14,\n" +
                    "\t\"points\": 14\n" +
                    "}, {\n" +
                    "\t\"id\": 13,\n" +
                    "\t\"singName\": \"摇晃表情舞\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/摇晃表情舞.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/摇晃表情舞.mp4\",\n" +
                    "\t\"sort\": 12,\n" +
                    "\t\"duraion\": 7,\n" +
                    "\t\"points\": 7\n" +
                    "}, {\n" +
                    "\t\"id\": 14,\n" +
                    "\t\"singName\": \"最近好像流行小猫说唱\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/最近好像流行小猫说唱.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/最近好像流行小猫说唱.mp4\",\n" +
                    "\t\"sort\": 13,\n" +
                    "\t\"duraion\": 21,\n" +
                    "\t\"points\": 21\n" +
                    "}, {\n" +
                    "\t\"id\": 15,\n" +
                    "\t\"singName\": \"Dance Monkey\",\n" +
                    "\t\"singCover\": \"https://res.example/common/sing/show/DanceMonkey.jpg\",\n" +
                    "\t\"showUrl\": \"https://res.example/common/sing/show/DanceMonkey.mp4\",\n" +
                    "\t\"sort\": 14,\n" +
                    "\t\"duraion\": 13,\n" +
                    "\t\"points\": 13\n" +
                    "}]";
            // 解析 JSON 字符串
            Type type = new TypeToken<List<CalnoVikMkSameEntity>>() {
            }.getType();
            // Gson's TypeToken keeps the generic list type, so each element is parsed as a
            // CalnoVikMkSameEntity.
            sameList = (List) jsonParser.fromJson(json, type);
            sameAdapter.setItems(sameList);
            // 找到选中的同款数据项
            selectedEntity = sameList.get(0);
            // filterSameList is not called here because it returns at once while offline; the
            // first embedded template is selected directly.
            updatePoints(selectedEntity.points);
            selectStyleById(selectedEntity.id);

            /* 同款数据加载完成后，加载历史数据或灵感广场某条数据 */
            loadHistoryFromIntent();
            loadInspirationFromIntent();
            // Returning here skips the request below.
            return;
        }
        // 请求同款列表
        AiPicSingViewModel model = viewModel;
        AppBootstrap.getCurrentActivity();
        String param = AttributionManager.encryptedCommonInfo();
        FormBody.Builder builder = new FormBody.Builder();
        // The form carries the encrypted common info as "param" plus the app code.
        FormBody body = builder.add("param", param).add("appCode", "YOUR_APP_CODE").build();
        // The callback gets the view model, whose makeSameListResult is watched by the first
        // observer above.
        DataService.Companion.postEnqueue(body, "https://api.example/papp/singstyleconfig",
                new CalnoVikMakeSameListCallback(model));
    }

    @Override
    public final void initData() {
        new Handler(Looper.getMainLooper());
        appSetup = AppSetup.getInstance();
        topBarView = binding.aiTopBar;
        linearAddPicture = binding.linearAddPicture;
        imgPicClose = binding.imgPicClose;
        imgPicture = binding.imgPicture;
        groupPicture = binding.groupPicture;
        tabLayout = binding.tabLayout;
        recyclerViewSame = binding.recyclerViewSame;
        tvClickBorn = binding.tvClickBorn;
        pointsView = binding.aiPoints;
        viewDisableClick = binding.viewDisableClick;

        binding.aiModeUpload.setOnCustomModePointCallback(this);
        // The activity is the click listener for all of these; onClick tells them apart by
        // reference.
        linearAddPicture.setOnClickListener(this);
        imgPicClose.setOnClickListener(this);
        imgPicture.setOnClickListener(this);
        tvClickBorn.setOnClickListener(this);
        viewDisableClick.setOnClickListener(this);

        topBarView.funcId = HomeTab.AI_PIC_SING.id;
        ActivityResultContracts.StartActivityForResult option = new ActivityResultContracts.StartActivityForResult();
        //选中后初始化界面
        pickPictureLauncher = (ActivityResultLauncher) registerForActivityResult(option, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                // Cancelled or failed results are ignored, so the current photo stays.
                if (result.getResultCode() == RESULT_OK) {
                    if (data == null) {
                        Toast.makeText(CalnoVikMakeActivity.this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
                    } else {
                        localResult = data.getParcelableExtra("KEY_BUNDLE_DATA");
                        if (localResult != null) {
                            picPath = localResult.getRestoreFilePath();
                            loadPhoto(picPath);
                        }
                    }
                }
            }
        });

        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
        }

        // Two tabs, each with a custom view inflated from the same layout and titled by its name.
        tabNames = new ArrayList();
        tabNames.add("全部模版");
        tabNames.add("上传模版+");
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabNames.size(); i++) {
            String tabName = (String) tabNames.get(i);
            View customView = inflater.inflate(R.layout.layout_pic_sing_tab_mode, tabLayout, false);
            TextView textView = customView.findViewById(R.id.tv_tab_name);
            // 设置标题
            textView.setText(tabName);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(customView);
            tabLayout.addTab(tab);
        }
        tabAdapter = new PicSingTabListener(this);
        tabLayout.addOnTabSelectedListener(tabAdapter);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // The first added tab is selected before the listener is attached, so its callback is run
        // by hand once.
        tabAdapter.onTabSelected(tab);
    }

    @Override
    public final void onResume() {
        super.onResume();
        CalnoVikSelfMode aiModeEntity = UserManage.getPicSingSelfMode();
        // In self mode a missing saved mode, for example after a successful task cleared it,
        // resets the upload widget; setCreateEnabled gets false here, and the points show 0.
        if (selfModeEnabled && aiModeEntity == null) {
            binding.aiModeUpload.resetView();
            setCreateEnabled(aiModeEntity != null);
            updatePoints(0);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CalnoVikModeUploadWidget w = binding.aiModeUpload;
        CalnoVikModePlayWidget widget = w.modePlayWidget;
        // Template preview audio stops whenever the screen leaves the foreground.
        widget.stopPlayback();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so the two load methods read the new intent's extras and not the old
        // ones.
        setIntent(intent);

        //重新加载历史数据或灵感广场数据
        loadHistoryFromIntent();

        loadInspirationFromIntent();
    }

    @Override
    public final void onItemViewLongClick(BaseViewHolder holder, View view, Object data, int position) {
        CalnoVikMkSameEntity mkSameEntity = (CalnoVikMkSameEntity) data;
        View viewMask = holder.getView(R.id.view_mask);
        View viewClickCheck = holder.getView(R.id.view_click_check);
        // The mask opens a preview of the template and only remembers it in pendingEntity; the
        // check view selects it at once.
        if (view == viewMask) {
            if (popVideoPreview == null) {
                popVideoPreview = new PopCornerVideoPreview(this);
            }
            //调整预览图高度
            ViewGroup.LayoutParams layoutParams = popVideoPreview.videoContainer.getLayoutParams();
            // The preview container is set to a 3:4 ratio from its width, e.g. width 300 gives
            // height 400.
            layoutParams.height = (int) (layoutParams.width / 3.0f * 4);
            popVideoPreview.videoContainer.setLayoutParams(layoutParams);

            popVideoPreview.confirmLayout.setVisibility(View.VISIBLE);
            popVideoPreview.setVideo(mkSameEntity.singCover, mkSameEntity.showUrl);
            popVideoPreview.listener = this;
            popVideoPreview.showPopupWindow();
            pendingEntity = mkSameEntity;
        } else if (view == viewClickCheck) {
            if (sameAdapter.selectedIndex != position) {
                sameAdapter.selectedIndex = position;
                sameAdapter.refresh();
            }
            this.selectedEntity = mkSameEntity;
            updatePoints(mkSameEntity.points);
        }
    }

    @Override
    public final void onPreviewConfirm() {
        // 处理选择确认的逻辑
        popVideoPreview.dismiss();

        // The selection and points change only after the user confirms the previewed template.
        sameAdapter.findItemById(pendingEntity.id);
        updatePoints(pendingEntity.points);
        selectedEntity = this.pendingEntity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Adding a photo needs a network; the guide is created once and reused.
        if (v == linearAddPicture) {
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // The guide is shown unless the user turned it off in the guide. Otherwise the picker
            // opens directly.
            boolean b1 = UserManage.getUserBean().isNotRemindAiPsGuide;
            if (b1) {
                ActivityResultLauncher launcher = pickPictureLauncher;
                int funcId = HomeTab.AI_PIC_SING.id;
                // The picker is opened for this function id and answers through
                // pickPictureLauncher.
                SelectPictureActivity.callback = null;
                Activity activity = AppBootstrap.getCurrentActivity();
                Intent intent = new Intent(activity, SelectPictureActivity.class);
                intent.putExtra("fun_key", funcId);
                launcher.launch(intent);
            } else {
                if (popGuide == null) {
                    popGuide = new PopCalnoVikGuide(this);
                }
                popGuide.listener = this;
                popGuide.showPopupWindow();
            }
        } else if (v == imgPicClose) {
            // Closing the photo clears its path, hides the illegal-photo notice and disables
            // creation until a new photo is loaded.
            picPath = "";
            binding.tvIllegalRemind.setVisibility(View.GONE);
            imgPicture.setImageResource(0);
            linearAddPicture.setVisibility(View.VISIBLE);
            groupPicture.setVisibility(View.GONE);
            if (bitmap != null) {
                bitmap.recycle();
            }
            setCreateEnabled(false);
        } else if (v == imgPicture) {
            // Opening the photo builds a result from picPath when no picker result exists, so the
            // restore screen can edit a photo from history or inspiration too.
            if (this.localResult == null) {
                LocalPictureVideoResult newResult = new LocalPictureVideoResult();
                this.localResult = newResult;
                newResult.filePath = picPath;
                //保存的图片不包含黑色边框
                newResult.isNotAddBlackStroke = true;
            }
            LocalPictureVideoResult localResult = this.localResult;

            Intent intent = new Intent(this, CalnoVikRestoreActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", localResult);
            pickPictureLauncher.launch(intent);
        } else if (v == tvClickBorn) {
            appSetup.report(2, AppSetup.EVENT_AI_PIC_SING);
            // On the test channel no task is sent: a configured test video path is required, then
            // the use is recorded and the screen closes.
            if (UserManage.isMytiaoshiChannel()) {
                //进行调试操作
                String videoPath = UserManage.getUserBean().calnoVikFuncTestVideoPath;
                if (TextUtils.isEmpty(videoPath)) {
                    ToastHelper.showToast("请先进行调试配置", Toast.LENGTH_SHORT);
                    return;
                }
                ActionRecorder.getInstance().record(HomeTab.AI_PIC_SING.id);
                finish();
            } else {
                CalnoVikHistoryItemEntity entity = historyItem;
                boolean idEmbed = entity != null && entity.getIsAiDrawFuncId();

                if (!CommonUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean b = false;

                Context context = new WeakReference<Context>(this).get();
                // b is true only while the photo and the grid's selected template still match the
                // inspiration entry.
                if (inspirationBean != null && picPath.equals(inspirationBean.getThreeImgPhonePath().get(0))) {
                    //当前选中的同款id
                    CalnoVikMkSameEntity mkSameEntity = sameAdapter.items.get(sameAdapter.selectedIndex);

                    if (mkSameEntity.id == Integer.parseInt(inspirationBean.getStyle())) {
                        b = true;
                    }
                }
                // Uses left today: daily limit minus uses, e.g. limit 3 with 3 used gives 0, so
                // flag is true.
                int count = UserManage.getFuncDailyLimit(HomeTab.AI_PIC_SING.id) - UserManage.getFuncUseCount(HomeTab.AI_PIC_SING.id);
                boolean flag = count <= 0;
                // && binds tighter than ||: with no uses left and b true the branch is entered
                // without calling consumeOrRoute; otherwise consumeOrRoute runs and the branch is
                // entered when it returns false.
                if (flag && b || !AiFuncGuard.consumeOrRoute(HomeTab.AI_PIC_SING.id)) {
                    // With the VIP entry shown, the login page opens through the application's
                    // gate handler; otherwise compressAndUpload starts right away when
                    // showFuncUsePerm returns false.
                    if (UserManage.shouldShowVipEntry()) {
                        ActionRecorder.FeatureGateHandler handler = ActionRecorder.getInstance().handler;
                        Intent intent = new Intent();
                        ((IApplication) handler).openLogin(this, intent);
                    } else {
                        final FuncPermCallback callback = new FuncPermCallback(this);
                        boolean hasPerm = AiFuncGuard.showFuncUsePerm(callback);
                        if (!hasPerm) {
                            compressAndUpload();
                        }
                    }
                } else {
                    // When consumeOrRoute returns true and the first test fails, this branch only
                    // reads the history flag.
                    CalnoVikHistoryItemEntity entity1 = historyItem;
                    if (entity1 != null) {
                        entity1.getIsAiDrawFuncId();
                    }
                }
            }
        } else if (v == viewDisableClick) {
            // Taps on the overlay only toast when no photo is loaded.
            if (TextUtils.isEmpty(picPath)) {
                Toast.makeText(this, "请先上传图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void releaseResources() {
        // Only a decoded bitmap needs recycling; a null one means nothing was decoded.
        if (bitmap == null) {
            return;
        }
        bitmap.recycle();
    }

    public Bitmap bitmap;

    public AiPicSingViewModel viewModel;

    /**
     * decodeFile returns null when the path is not a readable image file; then ImageLoader loads
     * the path itself and the container is not resized to the photo.
     */
    public final void loadPhoto(String picPath) {
        File file = new File(picPath);
        boolean exists = file.exists();
        bitmap = BitmapFactory.decodeFile(picPath);
        if (bitmap == null) {
            ImageLoader.loadImage(this, imgPicture, picPath, true);
        } else {
            ConstraintLayout layout = binding.containerUpload;
            ImageView targetImageView = imgPicture;
            Bitmap bitmapToFit = bitmap;
            // The upload container is sized to the decoded bitmap before it is shown.
            ViewSizeUtils.fitImageToLayout(layout, targetImageView, bitmapToFit);
            if (bitmap.isRecycled()) {
                ImageLoader.loadImage(CalnoVikMakeActivity.this, imgPicture, picPath, true);
            } else {
                ImageLoader.loadImage(CalnoVikMakeActivity.this, imgPicture, bitmap, true);
            }
        }
        // Any photo, even one that failed to decode, switches to the picture view and enables
        // creation, except in self mode without a saved mode.
        linearAddPicture.setVisibility(View.GONE);
        groupPicture.setVisibility(View.VISIBLE);

        if (selfModeEnabled) {
            //未设置自定义模版
            CalnoVikSelfMode mode = UserManage.getPicSingSelfMode();
            setCreateEnabled(mode != null);
        } else {
            setCreateEnabled(true);
        }
    }

    /**
     * Shows loading, compresses the current photo and saves it, and the save callback then starts
     * the task; the make-result observer hides loading again.
     */
    public final void compressAndUpload() {
        showLoading();
        bitmap = BitmapFactory.decodeFile(picPath);

        // The inspiration entry is kept only while the photo is its first image and the grid's
        // selected template has its style id; otherwise it is dropped.
        if (inspirationBean != null) {
            if (picPath.equals(inspirationBean.getThreeImgPhonePath().get(0))) {
                //当前选中的同款id
                CalnoVikMkSameEntity mkSameEntity = sameAdapter.items.get(sameAdapter.selectedIndex);

                if (mkSameEntity.id != Integer.parseInt(inspirationBean.getStyle())) {
                    inspirationBean = null;
                }
            } else {
                inspirationBean = null;
            }
        }
        Bitmap compressedBitmap = null;
        try {
            compressedBitmap = BitmapCompressUtils.compress(bitmap);
            String filePath = FileUtils.getDirPath(CalnoVikMakeActivity.this, "ai_pic_sing");
            // Once the compressed photo is saved, the task starts with the selected template, or
            // with the own template's audio in custom-template mode.
            FileUtils.BitmapSaveCallback setter = path -> {
                CalnoVikSelfMode mode = UserManage.getPicSingSelfMode();
                // Self mode sends template id 0, the saved audio path and type 0; otherwise the
                // selected template's id and newType with an empty audio path.
                viewModel.createTask(selfModeEnabled ? 0 : selectedEntity.id, path,
                        selfModeEnabled && mode != null ? mode.audioPath : "", selfModeEnabled ? 0 : selectedEntity.newType, 0);
            };
            // The compressed copy always goes to the same file name, so each upload overwrites the
            // last one.
            String filePath2 = filePath.concat("/compressed_normal_pic.png");
            FileUtils.saveBitmap(compressedBitmap, setter, filePath2);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            Toast.makeText(CalnoVikMakeActivity.this,
                    "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
            UserManage.reportRequestError("goMakePicSing",
                    "&msg=" + e.getMessage());
        }
    }
}
