/*
 * Lists background-music choices. Position 0 uses a "no music" layout, and later positions show
 * name, intro, duration, a track icon and a drag-to-listen preview widget. The adapter handles
 * both clicks and long clicks in onItemViewLongClick. That method updates the selection fields
 * (selectedPosition, checkMode) or the preview fields (playingPosition, each entity's isPlay),
 * then calls refreshOnMain so bindItem redraws every row from them. Widgets are stored per
 * position, which lets a preview that starts pause all the others.
 */
package app.adapter;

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

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.LastVideoSetEntity;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.widgets.AiBoxDragListenWidget;
import app.user.JsonParser;
import views.ViewFinder;

import java.util.ArrayList;

public final class BgmSelectAdapter extends BaseRecyclerAdapter implements BaseViewHolder.OnItemViewLongClickListener {
    /**
     * Four track icons, cycled by position in bindItem.
     */
    public ArrayList<Integer> trackIcons;

    public final Context context4;

    public BgmSelectListener listener;

    /**
     * Position of the checkbox choice. -1 means nothing has been chosen yet.
     */
    public int selectedPosition = -1;

    /**
     * Set to true by a checkbox pick and to false by any preview toggle. While it is true,
     * bindItem draws check states and leaves the play icons and widget groups as they were.
     */
    public boolean checkMode;

    /**
     * Row whose preview group is shown. It is set on both start and stop, so a stopped row keeps
     * its widget visible with the play icon.
     */
    public int playingPosition = -1;

    public BgmSelectAdapter(Context context) {
        super(context);

        // Unwrapped context whose main executor runs the widget tasks and pause calls.
        context4 = (Context) FragmentHelper.unwrapContext(context);
        widgets = new SparseArray<>();
        trackIcons = new ArrayList<>();
        trackIcons.add(Integer.valueOf(com.prilabex.baselib.R.mipmap.audio_track_1));
        trackIcons.add(Integer.valueOf(com.prilabex.baselib.R.mipmap.audio_track_3));
        trackIcons.add(Integer.valueOf(com.prilabex.baselib.R.mipmap.audio_track_4));
        trackIcons.add(Integer.valueOf(com.prilabex.baselib.R.mipmap.audio_track_2));
        this.itemViewLongClickListener = this;
        // Ordinary clicks go to the same handler as long clicks, so a tap and a long press behave
        // the same.
        this.itemViewClickListener = this::onItemViewLongClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, which getItemLayoutId needs to give position 0
        // its separate layout.
        return position;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return (viewType == 0) ? R.layout.item_trailer_select_no_bgm_layout : R.layout.item_trailer_select_bgm_layout;
    }

    /**
     * Widgets keyed by adapter position, filled only for positions above 0. A rebind overwrites
     * the entry, and nothing here removes one.
     */
    public SparseArray<AiBoxDragListenWidget> widgets;

    @Override
    public void bindItem(BaseViewHolder holder, Object object, final int position) {
        final BgmVoiceEntity trailerBgmItem = (BgmVoiceEntity) object;
        //选择
        CheckBox cb_bgm_select = (CheckBox) holder.getView(R.id.cb_bgm_select);
        // Outside checkMode the checkbox is not touched, so it keeps its previous state. This also
        // applies to position 0.
        if (this.checkMode)
            cb_bgm_select.setChecked((position == this.selectedPosition));
        //正常数据显示
        if (position > 0) {
            ImageView img_recommend_tag = (ImageView) holder.getView(R.id.img_recommend_tag);
            //时长
            TextView tv_bgm_duration = (TextView) holder.getView(R.id.tv_bgm_duration);
            //名称
            TextView tv_bgm_name = (TextView) holder.getView(R.id.tv_bgm_name);
            //描述
            TextView tv_bgm_desc = (TextView) holder.getView(R.id.tv_bgm_desc);
            FrameLayout frame_play_area = (FrameLayout) holder.getView(R.id.frame_play_area);
            //试听
            ImageView img_listen_bgm = (ImageView) holder.getView(R.id.img_listen_bgm);
            //音轨图标 大于4分钟换大图标
            //使用自定义控件根据音频长度实现音频内容播放进度
            AiBoxDragListenWidget ai_box_drag_listen = (AiBoxDragListenWidget) holder.getView(R.id.ai_box_drag_listen);
            Group group_drag_listen = (Group) holder.getView(R.id.group_drag_listen);
            this.widgets.put(position, ai_box_drag_listen);
            // The icon cycles by position modulo four. For example, position 5 gives 5 % 4 = 1,
            // which is audio_track_3.
            int trackIconRes = this.trackIcons.get(position % this.trackIcons.size()).intValue();
            // Duration is in seconds, so above 240 (over four minutes) audio_track_2 is used
            // whatever the cycle gives.
            ai_box_drag_listen.setAudioTrackImgRes((trailerBgmItem.duration > 240) ? com.prilabex.baselib.R.mipmap.audio_track_2 : trackIconRes);
            tv_bgm_name.setText(trailerBgmItem.description);
            tv_bgm_desc.setText(trailerBgmItem.briefIntroduction);
            // Converts seconds to milliseconds for the formatter, so 95 becomes 95000.
            tv_bgm_duration.setText(CommonUtils.formatMinutesSeconds(trailerBgmItem.duration * 1000));
            // The tag is hidden first for rebinds. The recommended icon is set next, and the
            // last-used check below runs after it, so its icon wins when both apply.
            img_recommend_tag.setVisibility(View.GONE);
            boolean isTagRecommend = trailerBgmItem.getIsTagRecommend();
            if (isTagRecommend) {
                img_recommend_tag.setVisibility(View.VISIBLE);
                img_recommend_tag.setImageResource(com.prilabex.baselib.R.mipmap.recommended_tips);
            }
            // The saved last-video set is read and parsed again on every bind of every music row.
            // When its bgm id equals this item's id, the row is tagged as last used.
            if (!TextUtils.isEmpty(AppPrefs.getRecordLastVideoTaskSet())) {
                LastVideoSetEntity last = new JsonParser().fromJson(AppPrefs.getRecordLastVideoTaskSet(), LastVideoSetEntity.class);
                boolean lastBgm = ((last.getBgmId() == trailerBgmItem.getId()));
                if (lastBgm) {
                    img_recommend_tag.setVisibility(View.VISIBLE);
                    img_recommend_tag.setImageResource(com.prilabex.baselib.R.mipmap.adjustable_scsy);
                }
            }
            if (this.checkMode) {
                cb_bgm_select.setChecked((position == this.selectedPosition));
            } else {
                // The playing row shows listen_timeout while isPlay is true and listen_play once
                // stopped, and its widget group stays visible. Every other row shows listen_play
                // with the group hidden.
                if (this.playingPosition == position) {
                    if (trailerBgmItem.isPlay) {
                        img_listen_bgm.setImageResource(com.prilabex.baselib.R.mipmap.listen_timeout);
                    } else {
                        img_listen_bgm.setImageResource(com.prilabex.baselib.R.mipmap.listen_play);
                    }
                    group_drag_listen.setVisibility(View.VISIBLE);
                } else {
                    img_listen_bgm.setImageResource(com.prilabex.baselib.R.mipmap.listen_play);
                    group_drag_listen.setVisibility(View.GONE);
                }
            }
            // Play targets exist only in the music layout. The checkbox below is wired for every
            // row, including position 0.
            bindViewClickListener(holder, frame_play_area, trailerBgmItem, position);
            bindViewClickListener(holder, img_listen_bgm, trailerBgmItem, position);
        }
        bindViewClickListener(holder, cb_bgm_select, trailerBgmItem, position);
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void onItemViewLongClick(BaseViewHolder holder, View view, Object object, int position) {
        final BgmVoiceEntity trailerBgmItem = (BgmVoiceEntity) object;
        CheckBox cb_bgm_select = (CheckBox) holder.getView(R.id.cb_bgm_select);
        // A checkbox tap records the choice, enters checkMode and redraws. It then hands the
        // entity to the listener, which is cast to PopTrailerBgmSelector, and enables that
        // listener's continue button.
        if (view == cb_bgm_select) {
            this.selectedPosition = position;
            this.checkMode = true;
            refreshOnMain();
            if (this.listener != null) {
                ((PopTrailerBgmSelector) this.listener).selectedBgm = trailerBgmItem;
                ((PopTrailerBgmSelector) this.listener).continueText.setEnabled(true);
            }
        } else if (position > 0) {
            FrameLayout frame_play_area = (FrameLayout) holder.getView(R.id.frame_play_area);
            Group group_drag_listen = (Group) holder.getView(R.id.group_drag_listen);
            ImageView img_listen_bgm = (ImageView) holder.getView(R.id.img_listen_bgm);
            AiBoxDragListenWidget ai_box_drag_listen = (AiBoxDragListenWidget) holder.getView(R.id.ai_box_drag_listen);
            // Only the play area and listen button start or stop a preview, and fast repeated
            // clicks on them are dropped.
            if (view == frame_play_area || view == img_listen_bgm)
                if (!ViewFinder.isFastClick(view)) {
                    // Seconds to milliseconds for the widget, so 30 s becomes 30000.
                    int duration = trailerBgmItem.duration * 1000;
                    // Toggles this row. The icon is set to listen_timeout before the direction is
                    // known, and the stop branch below resets it to listen_play.
                    trailerBgmItem.isPlay = !trailerBgmItem.isPlay;
                    img_listen_bgm.setImageResource(com.prilabex.baselib.R.mipmap.listen_timeout);
                    // Audio and a new drag listener are set on every accepted click, including a
                    // click that stops the preview.
                    ai_box_drag_listen.setAudio(duration, trailerBgmItem.audioUrl);
                    ai_box_drag_listen.setOnDragPlayListener(new BgmDragListener(this, trailerBgmItem, img_listen_bgm));
                    if (trailerBgmItem.isPlay) {
                        // Starts at 1 because position 0 never has a widget. Pauses are posted to
                        // the main executor, so they run after this method returns.
                        for (int i = 1; i < this.items.size(); i++) {
                            if (i != position) {
                                final AiBoxDragListenWidget waitBox = widgets.get(i);
                                // Another row started playing: this row's preview stops, as a
                                // paused row's does.
                                ContextCompat.getMainExecutor(this.context4).execute(() -> {
                                    if (waitBox != null && waitBox.mediaPlayer != null) {
                                        waitBox.mediaPlayer.pause();
                                        waitBox.handler.removeCallbacks(waitBox.progressRunnable);
                                    }
                                });
                            }
                        }
                        // Clears isPlay on every other music entity, so that after a start only
                        // this row is marked as playing.
                        for (int j = 1; j < this.items.size(); j++) {
                            BgmVoiceEntity prevEntity = (BgmVoiceEntity) this.items.get(j);
                            if (j != position)
                                prevEntity.isPlay = false;
                        }
                    }
                    if (trailerBgmItem.isPlay) {
                        this.playingPosition = position;
                        this.checkMode = false;
                        refreshOnMain();
                    } else {
                        // Stopping pauses this row's widget at once, on the current thread, and
                        // removes its pending progress updates.
                        AiBoxDragListenWidget onlineBox = widgets.get(position);
                        img_listen_bgm.setImageResource(com.prilabex.baselib.R.mipmap.listen_play);
                        if (onlineBox != null && onlineBox.mediaPlayer != null) {
                            onlineBox.mediaPlayer.pause();
                            onlineBox.handler.removeCallbacks(onlineBox.progressRunnable);
                        }
                        this.playingPosition = position;
                        this.checkMode = false;
                        refreshOnMain();
                    }
                }
        }
    }

    /**
     * No methods; onItemViewLongClick casts a non-null value to PopTrailerBgmSelector.
     */
    public static interface BgmSelectListener {
    }
}
