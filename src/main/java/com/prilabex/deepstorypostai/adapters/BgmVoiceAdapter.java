/*
 * Adapter for a background-music picker list: position 0 uses a header layout, and every later row
 * shows a track strip, duration, texts, tags and a play button. Taps come back through
 * onItemViewClick. A checkbox tap records the pick and passes it to the listener. A play tap
 * toggles playback in that row's AiBoxDragListenWidget and pauses the others. The two paths share
 * selectedPosition, isSelecting, playingPosition and dragWidgets, and each ends with
 * notifyDataSetChanged so that bindItem redraws every row from that state.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxDragListenWidget;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.pop.PopBgmSelector;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.user.JsonParser;
import views.ViewFinder;

import java.util.ArrayList;

public final class BgmVoiceAdapter extends BaseRecyclerAdapter implements BaseViewHolder.OnItemViewClickListener {
    public final Context context;
    public OnBgmSelectListener listener;
    /**
     * Maps adapter position to the row's track widget. It is written in bindItem and read when
     * pausing other rows; a position that has not been bound yet has no entry, so get returns
     * null, which the pause code checks.
     */
    public SparseArray<AiBoxDragListenWidget> dragWidgets;
    /**
     * Track images cycled by row position; with these four entries, row 5 uses index 5 % 4 = 1.
     */
    public ArrayList audioTrackResIds;
    /**
     * -1 means nothing has been picked yet. A checkbox tap sets it together with isSelecting,
     * which makes bindItem draw checkbox state instead of play state.
     */
    public int selectedPosition = -1;
    public boolean isSelecting = false;
    /**
     * Row whose manage group and play state are shown; -1 means none.
     */
    public int playingPosition = -1;

    @Override
    public final int getItemLayoutId(int i) {
        // Because getItemViewType returns the position itself, only the first row gets 0 here and
        // so the header layout.
        if (i == 0) {
            return R.layout.layout_list_item_bgm_voice_header;
        } else {
            return R.layout.layout_list_item_bgm_voice;
        }
    }

    @Override
    public final void bindItem(BaseViewHolder baseViewHolder, Object o, int i) {
        BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) o;
        CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.checkbox);
        // The header layout also has a checkbox, so it is handled for every row. Outside selection
        // mode its checked state is left untouched.
        if (isSelecting) {
            checkBox.setChecked(i == selectedPosition);
        }
        if (i > 0) {
            ImageView tagType = (ImageView) baseViewHolder.getView(R.id.tag_type);
            TextView tv_duration = (TextView) baseViewHolder.getView(R.id.tv_duration);
            TextView tv_intro = (TextView) baseViewHolder.getView(R.id.tv_intro);
            TextView tv_brief_intro = (TextView) baseViewHolder.getView(R.id.tv_brief_intro);
            FrameLayout fl_audio_track = (FrameLayout) baseViewHolder.getView(R.id.fl_audio_track);
            ImageView play_v = (ImageView) baseViewHolder.getView(R.id.play_v);
            AiBoxDragListenWidget audioTrack = (AiBoxDragListenWidget) baseViewHolder.getView(R.id.audio_track);
            Group group_manage = (Group) baseViewHolder.getView(R.id.group_manage);
            dragWidgets.put(i, audioTrack);
            int trackRes = (int) audioTrackResIds.get(i % audioTrackResIds.size());
            // Tracks longer than 240 seconds use the long background whatever their position
            // gives.
            audioTrack.setAudioTrackImgRes(bgmVoiceEntity.duration > 240 ? R.mipmap.long_background : trackRes);//设置背景

            tv_intro.setText(bgmVoiceEntity.description);
            tv_brief_intro.setText(bgmVoiceEntity.briefIntroduction);
            // Duration is held in seconds and the formatter takes milliseconds, e.g. 95 becomes
            // 95000.
            int well = bgmVoiceEntity.duration * 1000;
            tv_duration.setText(CommonUtils.formatMinutesSeconds(well));
            boolean recommend = bgmVoiceEntity.getIsTagRecommend();
            // Hidden first so a rebind clears a tag drawn earlier. The recommend tag is then set,
            // and the selected tag below overrides it when both apply.
            tagType.setVisibility(View.GONE);
            if (recommend) {
                tagType.setVisibility(View.VISIBLE);
                tagType.setImageResource(R.mipmap.recommend);
            }
            //判断下列表模板是否有bgm
            String  lastVideoTaskSet =AppPrefs.getRecordLastVideoTaskSet();
            // The last video settings are stored as JSON. They are parsed again on every row bind,
            // and a row whose id matches the saved bgm id gets the selected tag.
            if (!TextUtils.isEmpty(lastVideoTaskSet)) {
                LastVideoSetEntity lastVideoSetEntity = new JsonParser().fromJson(lastVideoTaskSet, LastVideoSetEntity.class);
                int tempId=lastVideoSetEntity.getBgmId();
                boolean isSelected = (tempId==bgmVoiceEntity.getId());

                if (isSelected) {
                    tagType.setVisibility(View.VISIBLE);
                    tagType.setImageResource(R.mipmap.tag_selected);
                }
            }

            // Three display cases: selection mode shows only the checkbox state; the playing row
            // shows stop or play according to isPlay, with its manage group; every other row shows
            // the play icon with the group hidden.
            if (isSelecting) {//在选中状态
                checkBox.setChecked(i == selectedPosition);
            } else if (playingPosition==i){
                if (bgmVoiceEntity.isPlay) {
                    play_v.setImageResource(R.mipmap.stop_play);
                } else {
                    play_v.setImageResource(R.mipmap.iv_play_music);
                }
                group_manage.setVisibility(View.VISIBLE);
            } else {
                play_v.setImageResource(R.mipmap.iv_play_music);
                group_manage.setVisibility(View.GONE);
            }
            // Track and play taps are wired only for non-header rows, while the checkbox below is
            // wired for all rows.
            bindViewClickListener(baseViewHolder, fl_audio_track, bgmVoiceEntity, i);
            bindViewClickListener(baseViewHolder, play_v, bgmVoiceEntity, i);
        }
        bindViewClickListener(baseViewHolder, checkBox, bgmVoiceEntity, i);
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    /**
     * Every position is its own view type, so a holder is only reused for the same position and
     * the header test in getItemLayoutId can rely on 0.
     */
    @Override
    public final int getItemViewType(int i) {
        return i;
    }

    public BgmVoiceAdapter(Context context) {
        super(context);
        this.context = context;
        dragWidgets = new SparseArray<>();
        audioTrackResIds = new ArrayList();
        audioTrackResIds.add(R.mipmap.audio_track_1);
        audioTrackResIds.add(R.mipmap.audio_track_3);
        audioTrackResIds.add(R.mipmap.audio_track_4);
        audioTrackResIds.add(R.mipmap.long_background);

        // Routes item view clicks back to onItemViewClick below.
        itemViewClickListener = this;
    }

    @Override
    public final void onItemViewClick(BaseViewHolder listViewHolder, View view, Object itemData, int position) {
        BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) itemData;
        CheckBox checkBox = (CheckBox) listViewHolder.getView(R.id.checkbox);

        // Checkbox tap: enters selection mode, redraws so only this row stays checked, then hands
        // the entity to the listener.
        if (view == checkBox) {
            selectedPosition = position;
            isSelecting = true;
            notifyDataSetChanged();
            //callbacks
            if (listener != null) {
                // The listener must be a PopBgmSelector. It receives the chosen entity and its
                // confirm button is enabled.
                PopBgmSelector selector = (PopBgmSelector) listener;
                selector.selectedBgm = bgmVoiceEntity;
                selector.confirmView.setEnabled(true);
            }
        } else if (position > 0) {

            FrameLayout fl_audio_track = (FrameLayout) listViewHolder.getView(R.id.fl_audio_track);
            Group group_manage = (Group) listViewHolder.getView(R.id.group_manage);
            ImageView play_v = (ImageView) listViewHolder.getView(R.id.play_v);
            AiBoxDragListenWidget audioTrack = (AiBoxDragListenWidget) listViewHolder.getView(R.id.audio_track);

            if ((view == fl_audio_track || view == play_v)) {
                // Rapid repeat taps are dropped so isPlay is not toggled twice.
                if (ViewFinder.isFastClick(view)) {
                    return;
                }
                int well = bgmVoiceEntity.duration * 1000;
                // isPlay is flipped before the branch below. The stop icon is set at once, and the
                // pause branch replaces it with the play icon.
                bgmVoiceEntity.isPlay = !bgmVoiceEntity.isPlay;
                play_v.setImageResource(R.mipmap.stop_play);
                // The widget gets the duration in milliseconds and the URL on every tap, for both
                // play and pause.
                audioTrack.setAudio(well, bgmVoiceEntity.audioUrl);
                audioTrack.setOnDragPlayListener(new BgmVoiceDragListener(this, bgmVoiceEntity, play_v));

                if (bgmVoiceEntity.isPlay) {
                    //停止其他条目
                    for (int i = 1; i < items.size(); i++) {
                        if (i != position) {//排除当前条目
                            AiBoxDragListenWidget widget = dragWidgets.get(i);
                            BgmVoiceEntity entity = (BgmVoiceEntity) items.get(i);
                            ContextCompat.getMainExecutor(context).execute(() -> {
                                // Pauses that row's player and its progress updates.
                                if (widget != null && widget.mediaPlayer != null) {
                                    widget.mediaPlayer.pause();
                                    widget.handler.removeCallbacks(widget.progressRunnable);
                                }
                            });
                        }
                    }

                    //重置条目
                    for (int i = 1; i < items.size(); i++) {
                        // Only the tapped row keeps isPlay true, so bindItem shows the stop icon
                        // on that row alone.
                        BgmVoiceEntity entity = (BgmVoiceEntity) items.get(i);
                        if (i != position) {//排除当前条目
                            entity.isPlay = false;
                        }
                    }

                    // Leaving selection mode here makes the next bind draw play state instead of
                    // checkbox state.
                    playingPosition = position;
                    isSelecting = false;
                    notifyDataSetChanged();
                } else {
                    // Pause case: stops this row's player and its progress updates, but keeps it
                    // as playingPosition so its controls stay visible with the play icon.
                    AiBoxDragListenWidget widget = dragWidgets.get(position);
                    play_v.setImageResource(R.mipmap.iv_play_music);
                    if (widget != null && widget.mediaPlayer != null) {
                        widget.mediaPlayer.pause();
                        widget.handler.removeCallbacks(widget.progressRunnable);
                    }
                    playingPosition = position;
                    isSelecting = false;
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Empty marker type; the object assigned to listener is cast to PopBgmSelector when a pick is
     * made.
     */
    public interface OnBgmSelectListener {

    }
}
