/*
 * Shows dance styles as rows of groups, and each row holds a horizontal list of style cards fed by
 * its own DanceStyleItemAdapter. Selection lives in each style's choseState flag: selectStyle
 * rewrites those flags across every group and records the row and card index in selectedGroup and
 * selectedItem. bindItem then uses those values to rebind only the cards that changed. When a
 * row's list stops scrolling, playVisibleVideos starts muted, looping previews on fully visible
 * cards and collects their players in playingVideos, which releaseAllVideos later pauses, releases
 * and empties.
 */
package app.mellazo.dance;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import com.prilabex.deepstorypostai.ui.UiDispatchTask;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.entities.DanceStyleNewConfigEntity;

import dispatch.SubscribeErrorRunnable;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.prilabex.libpicdance.R;

/**
 * 舞蹈分组视频列表适配器
 */
public final class DanceStyleGroupAdapter extends BaseRecyclerAdapter {
    public static Boolean FALSE = Boolean.FALSE;

    public final Context adapterContext;
    /**
     * Has no methods; MoreTemplateClickListener casts a set listener to MellaZoDanceMakeActivity,
     * and while it is null the more button does nothing.
     */
    public OnStyleSelectListener styleSelectListener;
    /**
     * Every VideoView that playVisibleVideos started, across all rows, until releaseAllVideos
     * clears the list.
     */
    public final ArrayList playingVideos;
    /**
     * Set for the length of one playVisibleVideos pass, so a nested call returns at once.
     */
    public boolean isPlayingVideos;
    /**
     * Row and card index of the last selectStyle match; -1 means nothing has been applied yet, so
     * the first selectStyle call always refreshes the whole list.
     */
    public int selectedGroup = -1;
    public int selectedItem = -1;

    public DanceStyleGroupAdapter(Context context) {
        super(context);
        this.playingVideos = new ArrayList();
        this.adapterContext = context;
    }

    public interface OnStyleSelectListener {
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ai_pic_dance_horizontal;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        View selfView = LayoutInflater.from(context)
                .inflate(getItemLayoutId(-1), parent, false);
        return new GroupViewHolder(selfView);
    }

    /**
     * 舞蹈风格分组
     */
    public final class GroupViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView moreButton;
        public RecyclerView videoList;
        public DanceStyleItemAdapter styleAdapter;
        public View lineView;

        public GroupViewHolder(View itemView) {
            super(itemView);

            lineView = itemView.findViewById(R.id.view_line);
            titleView = itemView.findViewById(R.id.tv_kinds_of_name);
            moreButton = itemView.findViewById(R.id.tv_more);
            videoList = itemView.findViewById(R.id.rv_video);

            Context context = adapterContext;
            // Each row gets its own horizontal layout manager and item adapter, built with the
            // outer adapter's context rather than the parent's.
            videoList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            Context context2 = adapterContext;
            styleAdapter = new DanceStyleItemAdapter(context2);
            styleAdapter.itemClickListener = new StyleClickListener();
            // With no item animator, the notifyItemChanged calls from the outer bindItem rebind
            // cards without the default change fade.
            videoList.setItemAnimator(null);
            videoList.setAdapter(styleAdapter);

            videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so previews are re-evaluated only once
                    // a drag or fling has fully stopped, not on every scroll frame.
                    if (newState == 0) {
                        playVisibleVideos(videoList, styleAdapter);
                    }
                }
            });

            // The tag lets code that holds only the row view get back to this holder.
            itemView.setTag(this);
        }

        /**
         * Item listener of the row's style list; it leads item clicks back to this adapter.
         */
        public final class StyleClickListener implements DanceStyleItemAdapter.OnItemClickListener {
            public final DanceStyleGroupAdapter adapter = DanceStyleGroupAdapter.this;
        }
    }

    /**
     * 改变选中态
     */
    public void selectStyle(DanceStyleConfigEntity result) {
        // Both stay 0 when no style matches result.id, so a miss is treated as group 0, item 0
        // while every choseState is cleared.
        int group2 = 0, item = 0;

        //1.切换状态
        for (int group = 0; group < items.size(); group++) {
            List<DanceStyleConfigEntity> styles = ((DanceStyleNewConfigEntity.ResultBean) items.get(group)).getStyleVOList();
            for (int j = 0; j < styles.size(); j++) {
                DanceStyleConfigEntity style = styles.get(j);
                // Ids are compared with ==; if the same id appears in several groups, each copy is
                // marked chosen and the last one found sets group2 and item.
                if (style.id == result.id) {
                    group2 = group;
                    item = j;
                    style.choseState = Boolean.TRUE;
                } else {
                    style.choseState = Boolean.FALSE;
                }
            }
        }

        //2.刷新列表
        int lastGroup = this.selectedGroup;
        // Example: selectedGroup is 1 and the match is in group 1 at index 3, so only row 1 is
        // rebound and its item adapter refreshes the old and new cards. A match in group 2 instead
        // stores 2 and 3 and rebinds every row, so the old row can also drop its check mark.
        if (lastGroup == group2) {
            this.selectedItem = item;
            notifyItemChangedOnMain(lastGroup); //仅刷新分组
        } else {
            this.selectedGroup = group2;
            this.selectedItem = item;
            refreshOnMain();
        }
    }

    /**
     * 获取选中项风格
     */
    public DanceStyleConfigEntity getSelectedStyle() {
        //1.匹配选中样式
        for (int i = 0; i < items.size(); i++) {
            DanceStyleNewConfigEntity.ResultBean result = (DanceStyleNewConfigEntity.ResultBean) items.get(i);
            List<DanceStyleConfigEntity> styles = result.getStyleVOList();
            for (int j = 0; j < styles.size(); j++) {
                DanceStyleConfigEntity style = styles.get(j);
                // The first style whose choseState is set is returned, scanning groups in order
                // and then the cards within each group.
                if (style.choseState) {
                    return style;
                }
            }
        }

        //2.默认选中第一个
        DanceStyleNewConfigEntity.ResultBean result = (DanceStyleNewConfigEntity.ResultBean) items.get(0);
        // Reached only when nothing is chosen: it falls back to the first card of the first group,
        // so the list needs at least one group with a non-empty style list, or get(0) throws.
        List<DanceStyleConfigEntity> styles = result.getStyleVOList();
        DanceStyleConfigEntity entity = styles.get(0);
        return entity;
    }

    /**
     * rv_video移动停止时滚动控制视频播放
     */
    public void playVisibleVideos(RecyclerView rvVideo, DanceStyleItemAdapter adapter) {
        // Returns at once for a null list or while another pass is running.
        if (rvVideo == null || isPlayingVideos) {
            return;
        }
        int childCount = rvVideo.getChildCount();
        isPlayingVideos = true;
        for (int i = 0; i < childCount; i++) {
            View child = rvVideo.getChildAt(i);
            if (child != null) {
                DanceStyleItemAdapter.ItemViewHolder vh = (DanceStyleItemAdapter.ItemViewHolder) child.getTag();
                if (vh == null) {
                    // A child without a holder tag ends the scan, so later children are left
                    // untouched in this pass.
                    break;
                }

                Rect rect = new Rect();
                vh.cardView.getLocalVisibleRect(rect);
                int height = vh.cardView.getHeight();
                int width = vh.cardView.getWidth();
                VideoView videoView = vh.videoView;
                // getLocalVisibleRect reports the shown part in the card's own coordinates. A
                // fully shown 300 by 400 card gives top 0, bottom 400 and width 300. Clipping on
                // any side fails the test, and that card's player is paused and released.
                if (rect.top == 0 && rect.bottom == height && rect.right - rect.left == width) {
                    List<DanceStyleConfigEntity> items = adapter.items;
                    // vh.position is the index stored when the card was bound; it is used to read
                    // that card's entity from the item adapter.
                    DanceStyleConfigEntity entity = items.get(vh.position);
                    String templateMp4Url = entity.videoDynamicCover;
                    // Cards without a dynamic cover URL keep their static cover and start no
                    // player.
                    if (!TextUtils.isEmpty(templateMp4Url)) {
                        // A new controller is made on each pass, and the card's CustomerPlayerView
                        // is added to it as a control component before playback starts.
                        StandardVideoController videoController = new StandardVideoController(adapterContext);
                        videoView.setVideoController(videoController);
                        videoView.setUrl(templateMp4Url);
                        videoController.addControlComponent(vh.playerView, true);
                        videoView.setScreenScaleType(5);//视频居中并剪切视频
                        videoView.setMute(true);
                        videoView.setLooping(true);   //循环模式
                        videoView.start();

                        playingVideos.add(videoView);
                    }
                } else {
                    videoView.pause();
                    videoView.release();
                }
            }
        }
        isPlayingVideos = false;
    }


    /**
     * 停止playerView播放
     */
    public void releaseAllVideos() {
        VideoView videoView;
        // Pauses and releases each collected player, then empties the list, so the next scroll
        // pass starts with no tracked players.
        if (playingVideos != null && !playingVideos.isEmpty()) {
            for (int i = 0; i < playingVideos.size(); i++) {
                videoView = (VideoView) playingVideos.get(i);
                videoView.pause();
                videoView.release();
            }
            playingVideos.clear();
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        //1.填充基础数据
        DanceStyleNewConfigEntity.ResultBean groupEntity = (DanceStyleNewConfigEntity.ResultBean) item;
        GroupViewHolder vh = (GroupViewHolder) holder;
        vh.titleView.setText(groupEntity.getName());

        //2.绑定视频风格item数据
        if (vh.styleAdapter.items.isEmpty() || vh.styleAdapter.items != groupEntity.getStyleVOList()) {
            // A different list instance, or a holder with no cards yet, replaces all cards. The
            // test compares references, so an equal but distinct list object also takes this path.
            vh.styleAdapter.replaceItems(groupEntity.getStyleVOList());
        } else {
            // With the same list instance, only the card selected before and the card at
            // selectedItem are rebound. Example: selectedPosition 2 and selectedItem 4 rebinds
            // cards 2 and 4; if both are 4, card 4 alone is rebound. selectedItem is the
            // adapter-wide index set by selectStyle and is applied to every row.
            int lastSelectedItem = vh.styleAdapter.selectedPosition;
            vh.styleAdapter.items = groupEntity.getStyleVOList();

            if (lastSelectedItem == selectedItem) {
                vh.styleAdapter.notifyItemChangedOnMain(lastSelectedItem);
            } else {
                vh.styleAdapter.notifyItemChangedOnMain(lastSelectedItem); //刷新上次选中
                vh.styleAdapter.notifyItemChangedOnMain(selectedItem); //刷新当前选中
            }
        }

        //3.延时执行列表任务
        vh.videoList.postDelayed(new SubscribeErrorRunnable(position, 2, this, vh), 200L);
        // Each bind queues two delayed tasks on the row's list view, the one above after 200 ms
        // and this one after 500 ms; both carry this adapter and the holder.
        vh.videoList.postDelayed(new UiDispatchTask(this, 13, vh), 500L);

        //4.分类列表查看更多事件 点击查看更多
        vh.moreButton.setOnClickListener(new MoreTemplateClickListener(this, groupEntity, position));

        //5.最后一条子条目隐藏分割线
        if (position == items.size() - 1) {
            // The divider is hidden only under the last group and shown again on any other bind,
            // because recycled holders keep the visibility they last had.
            vh.lineView.setVisibility(View.GONE);
        } else {
            vh.lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 不设置item间距
     */
    @Override
    public int[] getItemMargins() {
        return new int[0];
    }
}
