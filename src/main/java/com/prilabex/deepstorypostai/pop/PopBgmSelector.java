/*
 * Lets the user pick background music, showing one of three view groups: loading, empty or list.
 * showPopupWindow resets the popup to loading. showBgmList, called with the loaded list, reorders
 * that list, puts a no-music entry on top, works out the selection and fills the adapter. Retry
 * reloads through the BgmVoiceManage reached via listener. Confirm stops previews, closes the
 * popup and pushes selectedBgm into the select widget and, if one is set, the board list activity.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FragmentHelper;
import app.callbacks.StringHelper;
import app.user.JsonParser;
import views.ViewFinder;

import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.widgets.AiBoxDragListenWidget;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.BgmVoiceAdapter;
import com.prilabex.deepstorypostai.manage.BgmSelectCallback;
import com.prilabex.deepstorypostai.manage.BgmVoiceManage;
import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;

import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public class PopBgmSelector extends BasePopupWindow implements View.OnClickListener, BgmVoiceAdapter.OnBgmSelectListener {
    public final Context context;
    public ImageView closeButton;
    public TextView retryView;
    public RecyclerView bgmList;
    public TextView confirmView;

    public Group loadingGroup;
    public Group emptyGroup;
    public Group listGroup;

    public BgmVoiceAdapter bgmAdapter;
    public OnBgmSelectListener listener;
    /**
     * Kept across reloads; showBgmList looks for an entry with the same id so the choice stays
     * selected.
     */
    public BgmVoiceEntity selectedBgm;

    public PopBgmSelector(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        // Outside taps and the back key do not close the popup, which leaves the close and confirm
        // views to close it.
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_bgm_selector);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();

        // Every showing starts in the loading state, whatever the last list was.
        emptyGroup.setVisibility(View.GONE);
        listGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Stopping playback after closing keeps a previewed track from playing on once the list is
        // gone.
        stopBgmPlayback();
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public final void onViewCreated(View anchor) {
        closeButton = (ImageView) anchor.findViewById(R.id.closeButton);
        retryView = (TextView) anchor.findViewById(R.id.retryView);
        bgmList = (RecyclerView) anchor.findViewById(R.id.bgmList);
        confirmView = (TextView) anchor.findViewById(R.id.bgmConfirmView);
        loadingGroup = (Group) anchor.findViewById(R.id.loadingGroup);
        emptyGroup = (Group) anchor.findViewById(R.id.emptyGroup);
        listGroup = (Group) anchor.findViewById(R.id.listGroup);

        closeButton.setOnClickListener(this);
        retryView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A click that ViewFinder.isFastClick flags is ignored, so a double tap cannot reload or
        // confirm twice.
        if (ViewFinder.isFastClick(view)) {
            return;
        }

        if (view == closeButton) {
            dismiss();
        } else if (view == retryView) {
            
            // Without a listener, the retry click does nothing, not even switching to loading.
            if (listener != null) {
                emptyGroup.setVisibility(View.GONE);
                listGroup.setVisibility(View.GONE);
                loadingGroup.setVisibility(View.VISIBLE);

                // The cast throws ClassCastException for any other listener type. The reload
                // passes the callback's selectedName.
                BgmSelectCallback backManage = ((BgmSelectCallback) listener);
                BgmVoiceManage bgmVoiceManage = backManage.manager;

                bgmVoiceManage.loadBgmList(backManage.selectedName, bgmVoiceManage);
            }
            
        } else if (view == confirmView) {
            stopBgmPlayback();
            dismiss();
            
            if (listener != null) {
                BgmVoiceEntity selectedBgm = this.selectedBgm;
                BgmVoiceManage bgmVoiceManage = ((BgmSelectCallback) listener).manager;
                BgmVoiceManage.EmptyListener bgmSelectCallback = bgmVoiceManage.bgmSelectCallback;
                // With no select callback on the manager, the choice is dropped after the popup
                // has already closed.
                if (bgmSelectCallback != null) {
                    AiBoxBgmVoiceSelectWidget bgmVoiceSelectWidget = (AiBoxBgmVoiceSelectWidget) bgmSelectCallback;
                    bgmVoiceSelectWidget.selectedBgm = selectedBgm;
                    // The widget gets the entry both as a field set now and through a DispatchTask
                    // posted to run later on its handler.
                    bgmVoiceSelectWidget.handler.post(new DispatchTask(bgmVoiceSelectWidget, 9, selectedBgm));

                    AiBoxBgmVoiceSelectWidget.OnBgmVoiceSelectListener selectListener = bgmVoiceSelectWidget.bgmVoiceSelectListener;
                    if (selectListener != null) {
                        // The cast throws ClassCastException unless the widget's listener is an
                        // AiChangeBoardListActivityV2.
                        AiChangeBoardListActivityV2 boardListActivity = (AiChangeBoardListActivityV2) selectListener;
                        boardListActivity.bgmVoice = selectedBgm;

                        boardListActivity.showAdjustDoneState();

                    }

                }

            }
            
        }

    }

    public final void showBgmList(List<BgmVoiceEntity> list) {

        // A null list switches to the empty group. A non-null empty list still reaches the
        // adapter, holding only the no-music entry.
        if (list == null) {
            emptyGroup.setVisibility(View.VISIBLE);
            listGroup.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.GONE);
            return;
        }

        // Move the background music used last time to the top.
        if (!TextUtils.isEmpty(AppPrefs.getRecordLastVideoTaskSet())) {
            // The saved setting is parsed from JSON into LastVideoSetEntity, and the first entry
            // whose id equals its bgm id is moved.
            LastVideoSetEntity lastVideoSetEntity = (new JsonParser()).fromJson(LastVideoSetEntity.class, AppPrefs.getRecordLastVideoTaskSet());

            BgmVoiceEntity targetBgm = null;
            for (int i = 0; i < list.size(); i++) {
                BgmVoiceEntity bgm = list.get(i);
                long bgmId = lastVideoSetEntity.getBgmId();
                if (bgmId == bgm.getId()) {
                    targetBgm = bgm;
                    break;
                }
            }
            // Example: ids [5, 7] with a last-used id of 7 become [7, 5], and after the insert
            // below they become [none, 7, 5]. Both steps change the caller's list in place.
            if (targetBgm != null) {
                list.remove(targetBgm);
                list.add(0, targetBgm);
            }
        }

        BgmVoiceEntity noBgmEntity = new BgmVoiceEntity();
        noBgmEntity.description = "无背景音";

        list.add(0, noBgmEntity);


        // i is -1 when nothing was chosen before. Otherwise the loop swaps selectedBgm for the
        // first entry in the new list with the same id.
        int i = -1;
        if (selectedBgm != null) {
            i = selectedBgm.id;
        }
        for (BgmVoiceEntity bgm : list) {
            if (bgm.id == i) {
                selectedBgm = bgm;
                break;
            }
        }

        Objects.toString(selectedBgm);

        // With no match the default is index 1, the first real track (the last-used one if it was
        // moved), not the placeholder. If the list was empty before the insert, the placeholder
        // is selected.
        if (selectedBgm == null) {
            selectedBgm = list.get(list.size() > 1 ? 1 : 0);
        }

        i = selectedBgm.id;

        bgmAdapter = new BgmVoiceAdapter(context);
        // The adapter position is found by matching description, not id, and the first equal
        // description wins.
        for (int index = 0; index < list.size(); index++) {

            BgmVoiceEntity bgmVoiceEntity = list.get(index);
            if (bgmVoiceEntity.description.equals(selectedBgm.description)) {
                bgmAdapter.selectedPosition = index;
                bgmAdapter.isSelecting = true;
                break;
            }

        }

        emptyGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.GONE);
        listGroup.setVisibility(View.VISIBLE);

        bgmList.setAdapter(bgmAdapter);
        FragmentHelper.setLinearLayoutManager(1, bgmList);
        confirmView.setEnabled(true);
        bgmAdapter.listener = this;
        bgmAdapter.replaceItems(list);
    }

    public final void stopBgmPlayback() {
        // Before any list has been shown there is no adapter, so there is nothing to stop.
        if (bgmAdapter != null) {

            BgmVoiceAdapter adapter = this.bgmAdapter;
            // Indexes follow the adapter's items, and a position whose drag widget lookup yields
            // null is skipped.
            for (int i = 0; i < adapter.items.size(); i++) {
                AiBoxDragListenWidget mp3Widget = adapter.dragWidgets.get(i);
                if (mp3Widget != null) {
                    mp3Widget.stopListen();
                }
            }

        }
    }

    /**
     * Declares no methods; retry and confirm cast the listener to BgmSelectCallback to reach its
     * manager.
     */
    public interface OnBgmSelectListener {
    }

}
