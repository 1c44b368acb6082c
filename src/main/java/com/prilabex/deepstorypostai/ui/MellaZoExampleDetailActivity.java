/*
 * Shows a swipeable pager of example pictures, taken from the launch intent or fetched when none
 * came, with actions to leave, open a more-tools popup, download the current picture, draw, and
 * show its description in a prompt popup. initView chooses the list source, and initViewPager
 * builds one preview fragment per picture and jumps to the starting index. Downloads go through
 * FileUtils into a timestamped file, and that path is kept in url_av so the permission result
 * paths can retry the save. The full-screen flag isFull is flipped by an EventBus message with
 * code 1001 and by orientation changes, and each flip hides or shows the overlay controls
 * together.
 */
package com.prilabex.deepstorypostai.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.MessagePictureEvent;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.pop.PopDetailMoreTools;
import com.prilabex.baselib.pop.PopDetailPrompt;
import com.prilabex.baselib.pop.PopPermissionTipWindow;
import com.prilabex.baselib.presenters.AiDrawPresenter;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.PictureExamplePagerAdapter;
import com.prilabex.deepstorypostai.ui.fragments.PicturePreviewFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.activity.AppBootstrap;
import app.binding.ComparisonBinding;
import app.camera.TaskRunnable;
import sytevo.HomeTab;
import views.ViewFinder;

public class MellaZoExampleDetailActivity extends BaseBindActivity<BasePresenter>
        implements Contact.PicBornSinglePicCallBack, Contact.DrawingProductionView {

    /**
     * Built in createContentView; initData and initViewPager cast its fields to the concrete view
     * types they use.
     */
    public ComparisonBinding binding;

    public PopDetailMoreTools pop_DetailMoreTools;

    /**
     * Pictures shown by the pager, from the intent or from onProductionResult; positon indexes
     * into it.
     */
    public List<PictureExampleResultBean> list;
    /**
     * Kept so releaseResources can unregister the same instance that initViewPager registered.
     */
    public ExamplePageChangeCallback callback;
    public PictureExamplePagerAdapter adapter;
    /**
     * Created on the main looper in initData and used to post the delayed task after the login
     * action.
     */
    public Handler handler;

    public static final int INIT = 0;

    /**
     * Index of the picture the actions work on, seeded from the "position" extra with a default of
     * 0; the save, draw and prompt actions read list.get(positon).
     */
    public int positon = 0;
    public ConstraintLayout con_detailPrompt;
    public LinearLayout ll_detail_drawEnd;
    public LinearLayout ll_detail_save;
    public LinearLayout ll_detail_prompt;

    public ImageView backButton;
    public ImageView moreButton;
    public LinearLayout loginButton;

    public PopDetailPrompt popDetailPrompt;

    /**
     * Output path of the latest download, empty until one starts; both permission result handlers
     * test it against "" before saving.
     */
    public String url_av = "";
    /**
     * Created only in saveImage when the storage permission is first requested.
     */
    public PopPermissionTipWindow popPermission;


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Sensor orientation lets the screen rotate, which drives onConfigurationChanged and its
        // full-screen switching.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        final Configuration config = getResources().getConfiguration();
        // When the activity starts in landscape, the current configuration is reapplied with the
        // current display metrics.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }
        // Inflated without a parent; the root is handed back to the base class, which attaches it.
        View root = getLayoutInflater().inflate(2131558472, null, false);
        // 依次查找必需的控件，缺少任何一个都会抛出异常
        int id = 2131362293;
        // Each lookup runs only if the previous one found its view, and id keeps the last searched
        // id, so the exception below names the first missing view.
        ConstraintLayout promptPanel = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
        if (promptPanel != null) {
            id = 2131362775;
            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (firstImage != null) {
                id = 2131362891;
                ImageView secondImage = (ImageView) ViewFinder.findChildViewById(id, root);
                if (secondImage != null) {
                    id = 2131363108;
                    LinearLayout firstAction = (LinearLayout) ViewFinder.findChildViewById(id, root);
                    if (firstAction != null) {
                        id = 2131363126;
                        LinearLayout secondAction = (LinearLayout) ViewFinder.findChildViewById(id, root);
                        if (secondAction != null) {
                            id = 2131363155;
                            LinearLayout thirdAction = (LinearLayout) ViewFinder.findChildViewById(id, root);
                            if (thirdAction != null) {
                                id = 2131363162;
                                LinearLayout fourthAction = (LinearLayout) ViewFinder.findChildViewById(id, root);
                                if (fourthAction != null) {
                                    id = 2131364793;
                                    ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(id, root);
                                    if (pager != null) {
                                        id = 2131364818;
                                        View hintView = ViewFinder.findChildViewById(id, root);
                                        if (hintView != null) {
                                            binding = new ComparisonBinding((ConstraintLayout) root, promptPanel,
                                                    firstImage, secondImage, firstAction, secondAction, thirdAction,
                                                    fourthAction, pager, hintView, 0);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failed id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();
        // The extra is accepted only if it is a List, and its elements are cast without a check;
        // anything else leaves list unchanged.
        Serializable message = intent.getSerializableExtra("exampleList");
        positon = intent.getIntExtra("position", 0);
        if (message instanceof List) {
            list = (List<PictureExampleResultBean>) message;
        }
        // With no usable list, the loader is shown and AiDrawPresenter fetches pictures with this
        // activity as its view, and onProductionResult later builds the pager; otherwise the pager
        // is built at once.
        if (list == null || list.size() == 0) {
            showLoading();
            new AiDrawPresenter(this).fetchPictureResult();
        } else {
            initViewPager();
        }


    }

    @Override
    public final void releaseResources() {
        ((ViewPager2) binding.statusText).unregisterOnPageChangeCallback(callback);
    }

    @Override
    public final void initData() {
        // Registration lets onEvent receive MessagePictureEvent on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(MellaZoExampleDetailActivity.this);
        getWindow().setNavigationBarColor(getColor(R.color.card_white));


        AppSetup.init();
        handler = new Handler(Looper.getMainLooper());

        // The binding fields are used by role here: groupPanel acts as the back button, topBar as
        // the more button, comparisonView as the prompt panel and infoPanel as the login action.
        backButton = (ImageView) binding.groupPanel;
        moreButton = (ImageView) binding.topBar;

        con_detailPrompt = (ConstraintLayout) binding.comparisonView;
        loginButton = (LinearLayout) binding.infoPanel;

        ll_detail_save = (LinearLayout) binding.progressBar;
        ll_detail_drawEnd = (LinearLayout) binding.headerImage;
        ll_detail_prompt = (LinearLayout) binding.footerImage;

        // All six views share this activity's onClick, which tells them apart by comparing
        // references.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        ll_detail_save.setOnClickListener(this);
        ll_detail_drawEnd.setOnClickListener(this);
        ll_detail_prompt.setOnClickListener(this);
        // The save action only becomes visible for VIP users; onResume repeats the check, and
        // nothing here hides it again.
        if (UserManage.isVip()) {
            ll_detail_save.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated taps that ViewFinder reports as too fast are dropped after the base class has
        // seen the click.
        if (ViewFinder.isFastClick(v)) return;
        if (v == backButton) {
            finish();
        } else if (v == moreButton) {
            // The popup is created once and reused, but its report flag and hidden delete option
            // are set again before every show.
            if (pop_DetailMoreTools == null) {
                pop_DetailMoreTools = new PopDetailMoreTools(this);
            }
            pop_DetailMoreTools.isReported = true;
            pop_DetailMoreTools.tv_toolDelete.setVisibility(View.GONE);
            pop_DetailMoreTools.showPopupWindow(moreButton);
        } else if (v == loginButton) {
            UserManage.isVip();
            // The activity finishes first, then TaskRunnable(22, this) runs on the main looper 200
            // ms later.
            finish();
            handler.postDelayed(new TaskRunnable(22, this), 200);
        } else if (v == ll_detail_save) {
            // Each save writes a new file named with the current millisecond time, as in
            // born/mellazo_<millis>_example.jpg. Repeated saves therefore never overwrite one
            // another.
            url_av = FileUtils.getDirPath(AppBootstrap.app, "born") + "/" +
                    "mellazo_" +
                    System.currentTimeMillis() +
                    "_example" +
                    ".jpg";

            // The download takes the current picture's show URL and the new path;
            // PicDownloadCallback receives the write result.
            FileDownParam downParam = new FileDownParam();
            downParam.setUrl(list.get(positon).getShowImgUrl());
            downParam.setOutPath(url_av);
            downParam.setOnFileWriteCallback(new PicDownloadCallback(this));
            FileUtils.downloadFile(downParam);

        } else if (v == ll_detail_drawEnd) {
            // Non-VIP users are routed by AiFuncGuard.routeFunc with the AI drawing tab id instead
            // of downloading.
            if (!UserManage.isVip()) {
                WeakReference<Context> contextRef = new WeakReference<>(this);

                android.content.Context actionContext = contextRef.get();

                AiFuncGuard.routeFunc(HomeTab.AI_DRAWING.id);


            } else {
                // VIP users download the same way as the save action, but the result goes to
                // PicExampleDownloadCallback.
                url_av = FileUtils.getDirPath(AppBootstrap.app, "born") + "/" +
                        "mellazo_" +
                        System.currentTimeMillis() +
                        "_example" +
                        ".jpg";

                FileDownParam downParam = new FileDownParam();
                downParam.setUrl(list.get(positon).getShowImgUrl());
                downParam.setOutPath(url_av);
                downParam.setOnFileWriteCallback(new PicExampleDownloadCallback(this));
                FileUtils.downloadFile(downParam);
            }
        } else if (v == ll_detail_prompt) {
            // The prompt panel is animated with its measured height and ends visible before the
            // popup opens.
            LottieFadeHelper lottieFadeHelper = new LottieFadeHelper();
            lottieFadeHelper.setContext(this);
            lottieFadeHelper.target = con_detailPrompt;
            lottieFadeHelper.translateY(300, 0f, con_detailPrompt.getMeasuredHeight());
            lottieFadeHelper.start(View.VISIBLE);
            // The popup is built once, so its dismiss listener is attached only once and is not
            // stacked on later taps.
            if (popDetailPrompt == null) {
                popDetailPrompt = new PopDetailPrompt(this);
                // 设置弹窗关闭监听
                popDetailPrompt.setOnDismissListener(new PicExampleDismissListener(this));
            }
            // The text is refreshed from the current entry on every show, so it follows positon.
            PictureExampleResultBean detailEntity = list.get(positon);
            popDetailPrompt.promptText.setText(detailEntity.getDescription());
            popDetailPrompt.showPopupWindow();

        }
    }

    /**
     * Below Android Q both storage permissions are required; if either is denied, the save stops,
     * and a later request result with code 1002 retries it with url_av.
     */
    public final void saveImage(String url_av) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                // On the first denial a tip popup is shown and the permissions are requested; once
                // the denial is recorded in AppPrefs, the settings dialog opens instead.
                if (!AppPrefs.isStorePermissionDenied()) {
                    popPermission = new PopPermissionTipWindow(this, "【申请手机存储权限，用于保存图片到手机】");
                    popPermission.showPopupWindow();
                    ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, 1002);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供下载图片功能", 1002, null);
                }
                return;
            }

        }
        // From Android Q on, no runtime check is made and the file goes straight to the album; the
        // toast reports whether that returned true.
        boolean isCount =
                // 调用添加图片到相册的方法
                CommonUtils.saveFileToAlbum(this, url_av);
        Toast.makeText(this, isCount ? "图片已保存至相册" : "图片已失效，请重新生成", Toast.LENGTH_SHORT).show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagePictureEvent messageEvent) {
        // Only code 1001 toggles full screen; other codes are ignored.
        if (messageEvent.getMessageCode() == 1001) {
            toggleFullScreen();
        }
    }

    /**
     * False while the overlay controls are shown; every change goes through toggleFullScreen.
     */
    public boolean isFull = false;

    public final void toggleFullScreen() {
        // The prompt panel, hint text, back and more buttons are hidden or shown as one group, so
        // they never get out of step.
        isFull = !isFull;
        if (isFull) {
            con_detailPrompt.setVisibility(View.GONE);
            binding.hintText.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        } else {
            con_detailPrompt.setVisibility(View.VISIBLE);
            binding.hintText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void picBornIllegal(long id, String msg) {
        // All three generation results only hide the loader; the runnables posted to the UI thread
        // have empty bodies.
        hideLoading();
        runOnUiThread(()->{

        });

    }

    @Override
    public final void picBornError(long id, String msg) {
        hideLoading();
        runOnUiThread(()->{
        });
    }

    @Override
    public final void picBornImgLoadFinish(long id, String oriUrl, String localUrl, String coverUrl) {
        hideLoading();
        runOnUiThread(()->{
                });
    }

    public final void initViewPager() {
        //添加ViewPager2
        adapter = new PictureExamplePagerAdapter(this);
        // The adapter gets the picture list and a fragment list built in the same order, so page i
        // shows list.get(i) through its "pic_path" argument.
        adapter.pictures = list;
        for (int i = 0; i < list.size(); i++) {
            Fragment fragment = new PicturePreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pic_path", list.get(i).getShowImgUrl());
            fragment.setArguments(bundle);
            adapter.fragments.add(fragment);
        }
        ((ViewPager2) binding.statusText).setSaveEnabled(false);
        ((ViewPager2) binding.statusText).setAdapter(adapter);
        // The callback is registered before the jump, and setCurrentItem with false moves to
        // positon without a scroll animation.
        callback = new ExamplePageChangeCallback(this);
        ((ViewPager2) binding.statusText).registerOnPageChangeCallback(callback);
        ((ViewPager2) binding.statusText).setCurrentItem(positon, false);
    }

    @Override
    public final void onSendDrawTaskResult(int code, String msg, AiDrawTaskBean msgBean) {

    }


    @Override
    public final void onProductionResult(int code, int subCode, String msg, List<PictureExampleResultBean> msgList) {
        // The fetched list replaces list wholesale and the pager is built from it; code and
        // subCode are not checked.
        hideLoading();
        list = msgList;
        initViewPager();
    }

    @Override
    public final void onPreWordsResult(int code, int subCode, String msg, List<PictureExampleResultBean> msgList) {

    }

    @Override
    public final void onRandomInsResult(int code, String msg, List<IncantationBean> msgList) {

    }

    @Override
    public final void onTopExampleType(int code, String msg, List<PictureTopExampleBean> msgList) {

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The save action appears when the user is VIP on return to this screen.
        if (UserManage.isVip()) {
            ll_detail_save.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change closes an open more-tools popup.
        if (pop_DetailMoreTools != null && pop_DetailMoreTools.isShowing()) {
            pop_DetailMoreTools.dismiss();
        }
        // Landscape forces full screen on and portrait forces it off; each side toggles only when
        // the state differs, so repeated changes to the same orientation do nothing, and other
        // orientation values leave it as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时执行的操作
            if (!isFull) {
                toggleFullScreen();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时执行的操作
            if (isFull) {
                toggleFullScreen();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission tip popup is dismissed before the request code is checked.
        popPermission.dismiss();
        if (requestCode == 1002) {
            // With write granted the save runs; otherwise a missing read permission or an empty
            // path records the denial, so the next saveImage opens the settings dialog, and a
            // granted read with a set path still saves.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || url_av.equals(""))) {
                    // 处理权限被拒绝的情况
                    AppPrefs.setStorePermissionDenied();
                } else {
                    saveImage(url_av);
                }
            } else {
                saveImage(url_av);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for 1001 goes to the report popup's pick handler, but only when the popup
        // and its report window exist.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (pop_DetailMoreTools != null && pop_DetailMoreTools.reportPop != null) {
                    pop_DetailMoreTools.reportPop.handlePickResult(data);
                }
            }
        }
        // Request 1002 is checked for any result code: on return from the settings dialog, a
        // granted write permission and a set path retry the save.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && !url_av.equals("")) {
                saveImage(url_av);
            }
        }

    }

    /** The example picture downloaded in full (PicExampleDownloadCallback): it goes to the album. */
    public final void onDownloadResult(String path) {
        // The toast reports whether saveFileToAlbum returned true.
        if (CommonUtils.saveFileToAlbum(this, path)) {
            Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "图片保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
