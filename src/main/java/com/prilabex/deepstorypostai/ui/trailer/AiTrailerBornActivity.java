/*
 * Shows the user's chosen trailer materials in a two-column grid that ends with an "add material"
 * placeholder, and lets the user preview, delete, drag-reorder and add materials, then start
 * generation. The saved selection in UserManage's last trailer set is the source of truth. Picker
 * results are appended to it, deletions remove from it and from the adapter, and the adapter is
 * rebuilt from it with the placeholder on the end. The generate tap passes fast-click,
 * feature-guard and login checks, then shows loading, sets isParsing and starts the trailer task.
 * A later onNewIntent hides loading and clears isParsing.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libaitrailer.mgr.AiTrailerManager;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.pop.PopUploadMaterial;
import com.tormetra.libaitrailer.pop.PopUploadRemind;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.EventBus;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.trailers.PopSelectVideoMaterial;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBornTextView;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.R;
import com.prilabex.libselector.entity.LocalMedia;

import app.adapter.TrailerMaterialAdapter;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.base.BaseBindFragment;
import app.base.BaseViewHolder;
import app.binding.AiTrailerBornBinding;
import events.StickyEvent;
import preview.PreviewPopups;
import sytevo.HomeTab;
import touch.TrailerItemTouchCallback;
import app.user.JsonParser;
import viewmodel.TrailerViewModel;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Registers itself as TrailerManage's born-page listener for as long as it lives, and handles
 * clicks on grid items through the adapter's item listener.
 */
public class AiTrailerBornActivity extends BaseBindActivity<BasePresenter> implements
        BaseViewHolder.OnItemViewClickListener,
        TrailerManage.TrailerListener {

    public static final int DEFAULT_INDEX = 0;
    public ImageView backButton;
    public ImageView helpButton;
    public RecyclerView recyclerView;
    public AiBornTextView generateButton;
    public TrailerMaterialAdapter adapter;
    public TrailerViewModel viewModel;
    /**
     * Set true when generation starts and cleared by releaseResources once onNewIntent arrives; it
     * decides whether the completion toast appears.
     */
    public boolean isParsing;
    public boolean generateFlag;
    public AppSetup logger;

    /**
     * Tells the three clickable children apart by comparing the clicked view with the holder's
     * card, delete icon and thumbnail.
     */
    @Override
    public final void onItemViewClick(BaseViewHolder holder, View view, Object data, int position) {
        AiTrailerSelectEntity item = (AiTrailerSelectEntity) data;
        CardView wrap = (CardView) holder.getView(com.tormetra.libaitrailer.R.id.card_data);
        ImageView deleteIcon = (ImageView) holder.getView(com.tormetra.libaitrailer.R.id.img_delete_material);
        ImageView playIcon = (ImageView) holder.getView(com.tormetra.libaitrailer.R.id.img_material);
        if (view == wrap) {
            if (CommonUtils.isFastClick()) {
                return;
            }
            // Collects the real materials in the adapter's current order, which reflects any drag
            // reordering, skipping the placeholder, and saves them as the last set before the
            // upload popup opens.
            List<AiTrailerSelectEntity> items = adapter.items;
            List<AiTrailerSelectEntity> list0 = new ArrayList<>();
            for (AiTrailerSelectEntity info : items) {
                if (info.getIsAddType()) {
                    continue;
                }
                list0.add(info);
            }
            LastTrailerSetEntity lastTrailerSetEntity = UserManage.getLastTrailerSet();
            lastTrailerSetEntity.setTrailerSelectList(list0);
            UserManage.saveLastTrailerSet(lastTrailerSetEntity);

            // If a sticky event keyed by BaseBindFragment is held, its selectList is replaced with
            // the same materials so both places agree.
            StickyEvent event = (StickyEvent) EventBus.getInstance().findStickyEvent(
                    BaseBindFragment.class);
            if (event != null) {
                event.selectList.clear();
                event.selectList.addAll(list0);
            }
            PopUploadMaterial pop1 = new PopUploadMaterial(this);
            pop1.showPopupWindow();
        } else if (view == deleteIcon) {//删除
            LastTrailerSetEntity lastTrailerSetEntity = UserManage.getLastTrailerSet();
            List<AiTrailerSelectEntity> trailerSelectList = lastTrailerSetEntity.getTrailerSelectList();
            for (AiTrailerSelectEntity info : trailerSelectList) {
                // The test is on the clicked item, not the loop element, so tapping the
                // placeholder's delete skips every pass and nothing is removed.
                if (item.getIsAddType()) {
                    continue;
                }
                if (item.id.equals(info.id)) {
                    // Removing inside the for-each is followed at once by break, so the iterator
                    // is never advanced after the change and no ConcurrentModificationException is
                    // thrown.
                    trailerSelectList.remove(info);
                    lastTrailerSetEntity.setTrailerSelectList(trailerSelectList);
                    UserManage.saveLastTrailerSet(lastTrailerSetEntity);
                    String id = item.id;
                    List<AiTrailerSelectEntity> adapterItems = adapter.items;
                    // Only the first adapter entry whose id matches is removed.
                    for (int index = 0; index < adapterItems.size(); index++) {
                        if (id.equals(adapterItems.get(index).id)) {
                            adapter.removeItem(index);
                            break;
                        }
                    }
                    // A size of one means only the placeholder is left, so generation is turned
                    // off.
                    if (adapter.items.size() == 1) {
                        generateButton.setEnabled(false);
                    }
                    break;
                }
            }
            LastTrailerSetEntity latest = UserManage.getLastTrailerSet();
            JsonParser jsonParser = new JsonParser();
            jsonParser.toJson(latest.getTrailerSelectList());
        } else if (view == playIcon) {//预览
            if (item.getIsImageType()) {
                PreviewPopups.showImagePreview(this, item.picRestorePath, position, true,
                        null);
            } else {
                String videoFilePath = item.videoFilePath;
                // The popup is kept in the static PreviewPopups.videoPopup so that onPause can
                // dismiss it.
                PreviewPopups.videoPopup = new PopSelectVideoMaterial(this);
                PreviewPopups.videoPopup.selectText.setVisibility(View.GONE);
                PreviewPopups.videoPopup.playVideo(position, videoFilePath);
                PopSelectVideoMaterial videoPopup = PreviewPopups.videoPopup;
                videoPopup.listener = null;
                videoPopup.showPopupWindow();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only results for request code 188 are handled; a null intent or missing media list
            // leaves the selection unchanged.
            if (requestCode == 188) {
                if (null == data) {
                    return;
                }
                List<LocalMedia> selectList;
                // The typed getParcelableArrayListExtra(String, Class) overload exists only from
                // API 33, so older devices use the untyped call.
                if (Build.VERSION.SDK_INT >= 33) {
                    selectList = data.getParcelableArrayListExtra("extra_result_media", LocalMedia.class);
                } else {
                    selectList = data.getParcelableArrayListExtra("extra_result_media");
                }
                if (null == selectList) {
                    return;
                }

                LastTrailerSetEntity lastTrailerSetEntity = UserManage.getLastTrailerSet();
                // New media are turned into trailer entities using the set's video size id and
                // appended to the saved list, which is saved before the adapter is rebuilt.
                lastTrailerSetEntity.addTrailerSelectList(AiTrailerManager.toTrailerEntities
                        (lastTrailerSetEntity.getVideoSizeId(), new ArrayList<>(selectList)));
                UserManage.saveLastTrailerSet(lastTrailerSetEntity);
                List<AiTrailerSelectEntity> items = UserManage.getLastTrailerSet().getTrailerSelectList();
                AiTrailerSelectEntity bean = new
                        AiTrailerSelectEntity();
                // trailing "add material" placeholder item
                bean.trailerType = 3000;
                items.add(bean);
                adapter.replaceItems(items);
                // One picked material gives a size of two with the placeholder, so the button is
                // enabled; this branch never disables it.
                if (items.size() > 1) {
                    generateButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == helpButton) {
            PopUploadRemind pop1 = new PopUploadRemind(this);
            pop1.showPopupWindow();
        } else if (v == generateButton) {
            // The report is made before any check, so taps that are later rejected are counted
            // too.
            logger.report(2, AppSetup.EVENT_BORN);
            generateFlag = false;

            if (CommonUtils.isFastClick()) {
                return;
            }

            // A true result from consumeOrRoute ends the tap here.
            if (AiFuncGuard.consumeOrRoute(HomeTab.AI_TRAILER.id)) {
                return;
            }

            // Logged-out users are sent to login through the application host, which is cast to
            // IApplication, and no task starts.
            if (UserManage.isNotLogin()) {
                ActionRecorder.FeatureGateHandler appHost = ActionRecorder.getInstance().handler;
                Intent intent = new Intent();
                ((IApplication) appHost).openLogin(this, intent);
                return;
            }

            // A second, per-view fast-click check follows the guard and login steps.
            if (ViewFinder.isFastClick(v)) {
                return;
            }

            showLoading();
            isParsing = true;
            List<AiTrailerSelectEntity> materials = UserManage.getLastTrailerSet().getTrailerSelectList();
            // isParsing was just set to true, so this branch always shows the parsing-in-progress
            // tip here.
            if (isParsing) {
                binding.tvTip.setText("视频解析中，请勿退出该页面，否则视频会无法生成");
            } else {
                binding.tvTip.setText("该页面素材排序和视频相同，长按拖动修改图片顺序");
            }
            // The task receives the saved list, not the adapter's items.
            TrailerManage.startTrailerTask(materials);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Posting to the RecyclerView runs the work on the main thread. The toast appears only if
        // parsing was still flagged, and releaseResources then clears the flag so a repeated
        // intent shows no second toast.
        recyclerView.post(() -> {
            boolean isParse = isParsing;
            if (isParse) {
                Toast.makeText(this, "视频拆分完毕，可再返回列表查看详细剪辑内容，返回修改绿幕抠图", Toast.LENGTH_SHORT).show();
            }
            hideLoading();
            releaseResources();
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismisses any video preview opened from the thumbnail branch.
        BasePopupWindow pop1 = PreviewPopups.videoPopup;
        if (pop1 != null) {
            pop1.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the listener only if it still points here, so a newer instance's registration is
        // kept.
        if (TrailerManage.bornPageListener == this) {
            TrailerManage.bornPageListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    public AiTrailerBornBinding binding;

    @Override
    public final View createContentView() {
        // The binding is assigned here, and initData reads its views, so this must run before
        // initData.
        binding = AiTrailerBornBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {

        // Sets the points shown on the button from the script's text count. With 100 per point and
        // 250 characters: 2.5 rounds to 3, and (int)(3 × 1.5) gives 4. If the per-points value is
        // zero or below, need stays 0.
        int newVideoPer = UserManage.getConfig().aiTrailerTextPerPoints;
        String script = UserManage.getLastTrailerSet().getTrailerScript();
        int num = UserManage.getTextCount(script);
        int need = 0;
        if (newVideoPer > 0) {
            float num2 = num;
            float video = num2 / newVideoPer;
            float progress = Math.round(video);
            need = (int) (progress * 1.5);
            int seconds = Math.round(progress);
            int realCount = Math.round(seconds);
        }
        generateButton.setPoints(need);

        adapter = new TrailerMaterialAdapter(this);
        adapter.itemViewClickListener = this;
        // Two-column grid; TrailerItemTouchCallback, given the adapter, lets items be dragged to
        // reorder.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        TrailerItemTouchCallback callback = new TrailerItemTouchCallback(adapter);
        ItemTouchHelper helper1 = new ItemTouchHelper(callback);
        helper1.attachToRecyclerView(recyclerView);
        refreshItemsWithAddButton();
    }

    @Override
    public final void releaseResources() {
        // Called from onNewIntent after loading is hidden.
        isParsing = false;
    }

    @Override
    public final void initData() {
        // Assigns the button and list fields that initView uses, so initData must run before
        // initView.
        logger = AppSetup.getInstance();
        helpButton = binding.ivHelp;
        backButton = binding.ivBack;
        generateButton = binding.btnBorn;
        recyclerView = binding.recyclerView;
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        // Lets TrailerManage reach this page until onDestroy clears it.
        TrailerManage.bornPageListener = this;
        viewModel = new ViewModelProvider(this,
                new ReflectiveViewModelFactory()).get(TrailerViewModel.class);
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active.
        viewModel.taskResult.observe(this,
                new TrailerTaskResultObserver(this));

    }

    public final void refreshItemsWithAddButton() {
        List<AiTrailerSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().
                getTrailerSelectList();
        AiTrailerSelectEntity bean = new

                AiTrailerSelectEntity();
        // trailing "add material" placeholder item
        bean.trailerType = 3000;
        // The placeholder is added to a fresh copy, so the saved list itself never gains the
        // placeholder entry.
        List<AiTrailerSelectEntity> items = new ArrayList<>(trailerSelectList);
        items.add(bean);
        adapter.replaceItems(items);
        // The button is enabled when at least one real material is saved, matching the
        // size-above-one check used elsewhere once the placeholder is counted.
        generateButton.setEnabled(trailerSelectList.size() > 0);
    }
}
