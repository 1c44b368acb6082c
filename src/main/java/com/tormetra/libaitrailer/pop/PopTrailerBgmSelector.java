/*
 * Lets the user pick a background music track for a trailer. Each show puts the popup in its
 * loading state, and the list appears only when a caller passes fetched entries to updateBgmList.
 * For null that method shows the error state; otherwise it moves the last-used track to the front,
 * prepends a no-music entry, resolves the selection from selectedBgmId and installs a fresh
 * adapter. Retry reloads through the attached listener's owner, and continue pushes selectedBgm
 * into the voice-select widget and, when present, the board-list activity. Outside taps and the
 * back key are set not to close it, and every dismiss stops the rows' drag widgets.
 */
package com.tormetra.libaitrailer.pop;

import app.adapter.BgmSelectAdapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.TrailerBgmSelectorListener;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.widgets.AiBoxDragListenWidget;

import java.util.List;

import views.ViewFinder;
import app.callbacks.FragmentHelper;
import app.callbacks.StringHelper;
import app.user.JsonParser;
import dispatch.DispatchTask;

import razerdp.basepopup.BasePopupWindow;

/**
 * desc : 选取背景声弹出页
 */
public class PopTrailerBgmSelector extends BasePopupWindow implements View.OnClickListener, BgmSelectAdapter.BgmSelectListener {

  public final Context context;
  public ImageView closeImage;
  public TextView retryText;
  public RecyclerView bgmRecyclerView;
  public TextView continueText;

  public Group loadingGroup;
  public Group errorGroup;
  public Group bgmListGroup;

  public BgmSelectListener bgmSelectListener;
  //现在选取的bgm
  public BgmVoiceEntity selectedBgm;

  public BgmSelectAdapter bgmAdapter;

  /**
   * Id of the track chosen before the popup opened; set it before calling updateBgmList so that
   * entry comes up selected.
   */
  public int selectedBgmId;

  public PopTrailerBgmSelector(Activity context) {
    super(context);
        setContentView(onCreateContentView());
    this.context = java.util.Objects.requireNonNull(context);
    setOutSideDismiss(false);
    setBackPressEnable(false);
  }


  /**
   * Changes dataList in place, so the list must be modifiable. Example: entries with ids 5, 7, 9
   * and a saved bgmId of 9 become 9, 5, 7, then no-music, 9, 5, 7; with selectedBgmId 7, the entry
   * with id 7 becomes selectedBgm and the adapter's selectedPosition is 3.
   */
  public void updateBgmList(List<BgmVoiceEntity> dataList) {
    if (dataList == null) {
      errorGroup.setVisibility(View.VISIBLE);
      bgmListGroup.setVisibility(View.GONE);
      loadingGroup.setVisibility(View.GONE);
      return;
    }

    // The saved record is parsed only when the stored string is non-empty, and a saved id that
    // matches no entry leaves the order unchanged.
    if (!TextUtils.isEmpty(AppPrefs.getRecordLastVideoTaskSet())) {
      //之前进行过操作,就将最后一个选的bgm选到前面
      JsonParser gson = new JsonParser();
      LastVideoSetEntity lastVideoSetEntity =
          gson.fromJson(AppPrefs.getRecordLastVideoTaskSet(), LastVideoSetEntity.class);
      BgmVoiceEntity bgmVoiceEntity = null;
      for (int i = 0; i < dataList.size(); i++) {
        BgmVoiceEntity tempEntity = dataList.get(i);
        if (lastVideoSetEntity.getBgmId() == tempEntity.getId()) {
          bgmVoiceEntity = tempEntity;
          break;
        }
      }
      if (bgmVoiceEntity != null) {
        dataList.remove(bgmVoiceEntity);
        dataList.add(0, bgmVoiceEntity);
      }
    }

    //手动加入无背景音一项到第一位
    BgmVoiceEntity defaultBgm = new BgmVoiceEntity();
    defaultBgm.description = "无背景音";
    // Inserted after the reorder, so the no-music entry always ends at index 0, ahead of the
    // last-used track.
    dataList.add(0, defaultBgm);

    //进入前有选取的就选择当前的 没有就默认第一个
    for (BgmVoiceEntity bgmVoice : dataList) {
      if (bgmVoice.id == selectedBgmId) {
        selectedBgm = bgmVoice;
        break;
      }
    }
    // Falls back to index 0, the no-music entry, only while selectedBgm is still null; a value
    // from an earlier call is kept when no id matches.
    if (selectedBgm == null) selectedBgm = dataList.get(0);

    errorGroup.setVisibility(View.GONE);
    loadingGroup.setVisibility(View.GONE);
    bgmListGroup.setVisibility(View.VISIBLE);

    // A new adapter is built on every call, and its listener is set before replaceItems gives it
    // the list.
    bgmAdapter = new BgmSelectAdapter(context);
    bgmRecyclerView.setAdapter(bgmAdapter);

    FragmentHelper.setLinearLayoutManager(1, bgmRecyclerView);

    continueText.setEnabled(true);
    bgmAdapter.listener = this;
    bgmAdapter.replaceItems(dataList);
    //选中进入前已选的bgm
    for (int i = 0; i < bgmAdapter.items.size(); i++) {
      // Only an entry whose id equals selectedBgmId sets selectedPosition and turns on checkMode;
      // with no match, neither field is set here.
      if (((BgmVoiceEntity) bgmAdapter.items.get(i)).id == selectedBgmId) {
        bgmAdapter.selectedPosition = i;
        bgmAdapter.checkMode = true;
        bgmAdapter.refreshOnMain();
        break;
      }
    }
  }


  /**
   * Walks the adapter's item indices and stops each non-null drag widget stored in widgets at that
   * index; it does nothing before the first list has loaded.
   */
  public void stopDragWidgets() {
    if (bgmAdapter != null) {
      for (int i = 0; i < bgmAdapter.items.size(); i++) {
        AiBoxDragListenWidget widget = bgmAdapter.widgets.get(i);
        if (widget != null) {
          widget.stopListen();
        }
      }
    }
  }

  @Override
  public boolean onBackPressed() {
    return super.onBackPressed();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Widgets are stopped on every dismiss() call, including the close-button path.
    stopDragWidgets();
  }

  public View onCreateContentView() {
    return createPopupById(R.layout.pop_trailer_bgm_selector);
  }

  @Override
  public void onViewCreated(View contentView) {
    closeImage = contentView.findViewById(R.id.img_pop_close);
    retryText = contentView.findViewById(R.id.tv_bgm_retry);
    bgmRecyclerView = contentView.findViewById(R.id.recycler_view_bgm);
    continueText = contentView.findViewById(R.id.tv_bgm_continue);
    loadingGroup = contentView.findViewById(R.id.group_loading);
    errorGroup = contentView.findViewById(R.id.group_error);
    bgmListGroup = contentView.findViewById(R.id.group_bgm_list);
    closeImage.setOnClickListener(this);
    retryText.setOnClickListener(this);
    continueText.setOnClickListener(this);
  }

  /**
   * Every show resets the popup to the loading state, even if a list was loaded earlier.
   */
  @Override
  public void showPopupWindow() {
    super.showPopupWindow();
    errorGroup.setVisibility(View.GONE);
    bgmListGroup.setVisibility(View.GONE);
    loadingGroup.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View view) {
    // Rapid repeat taps are dropped before any branch runs.
    if (ViewFinder.isFastClick(view)) return;
    if (view == closeImage) {
      dismiss();
    } else if (view == retryText) {
      //重试
      if (bgmSelectListener != null) {
        // Switches back to the loading state before asking the owner to reload; with no listener
        // attached, the tap does nothing.
        errorGroup.setVisibility(View.GONE);
        bgmListGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.VISIBLE);
        ((TrailerBgmSelectorListener) bgmSelectListener).owner.loadBgmList();
      }
    } else if (view == continueText) {
      // Widgets are stopped here and again inside dismiss().
      stopDragWidgets();
      //继续 把选中的bgm交给选择控件
      dismiss();
      if (bgmSelectListener != null) {
        BgmVoiceEntity bgm = selectedBgm;
        TrailerVoiceManage.VoiceSelectionListener selectListener =
            ((TrailerBgmSelectorListener) bgmSelectListener).owner.voiceListener;
        if (selectListener != null) {
          AiTrailerBgmVoiceSelectWidget widget = (AiTrailerBgmVoiceSelectWidget) selectListener;
          widget.bgmEntity = bgm;
          // The entity is stored on the widget and also handed to it in a DispatchTask posted to
          // its message queue.
          widget.post(new DispatchTask(widget, 17, bgm));
          AiTrailerBgmVoiceSelectWidget.BgmVoiceSelectListener changeListener = widget.changeListener;
          if (changeListener != null) {
            // The change listener is cast to AiChangeTrailerBoardListActivity, whose selected
            // track is replaced before refreshBgmVoice is called.
            AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) changeListener;
            activity.selectedBgm = bgm;
            activity.refreshBgmVoice();
          }
        }
      }
    }
  }


  public interface BgmSelectListener {

  }
}
