/*
 * Lets the user pick a video style on two levels: a TabLayout of top tags and a RecyclerView of
 * sub-styles for the current tag. showSubTags fills the list and preselects its first row, and
 * selectRandom or a tag without sub-styles shows the empty view instead. selectTags restores a
 * saved pair and retries after a delay while tagList is still null. A row click either chooses a
 * sub-style or opens a popup that plays the row's sample videos. getMixStyleTagArr reads the pair
 * back as defaultTag's tag plus the selected sub-style's tag, or an empty string when none is
 * selected.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.prilabex.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.pop.PopSelectCornerVideoPreview;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.R;

import java.util.List;
import java.util.Locale;


import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.callbacks.FragmentHelper;


import app.handlers.MixVideoPreviewCallback;
import app.handlers.ScrollHideListener;

import views.ViewFinder;

public class AiBoxMixVideoStyleWidget extends FrameLayout implements BaseViewHolder.OnItemViewClickListener {

    public ConstraintLayout rootLayout;
    /** Shown instead of the sub-style list (no sub-styles, or the random tab). */
    public View emptyView;
    public TextView emptyText;
    public final Context context;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public LottieAnimationView lottieView;
    public MixStyleTagAdapter adapter;
    /**
     * Top tags in tab order; selectTags uses the same index for this list and for tabLayout, so
     * the two must line up.
     */
    public List<AiMixVideoTabEntity> tagList;
    public MixTabSelectedListener listener;
    /**
     * First half of the pair returned by getMixStyleTagArr; this class reads it but never assigns
     * it.
     */
    public AiMixVideoTabEntity defaultTag;
    /**
     * Second half of that pair; null means no sub-style, which getMixStyleTagArr turns into an
     * empty string.
     */
    public AiMixVideoTabEntity.SubTagListDTO selectedSubTag;

    public int selectedIndex = 0;
    /**
     * True while a delayed selectTags retry is queued, so repeated calls before tagList arrives
     * queue at most one retry.
     */
    public boolean tagPending;
    /**
     * Built with the no-argument Handler, so it posts to the looper of the thread that constructed
     * the view.
     */
    public Handler handler;
    /**
     * At most one preview is kept, because opening a new one dismisses the previous one first.
     */
    public PopSelectCornerVideoPreview previewPopup;

    public AiBoxMixVideoStyleWidget(@NonNull Context context) {
        this(context, null);
    }

    public AiBoxMixVideoStyleWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxMixVideoStyleWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new Handler();
        View root = LayoutInflater.from(this.context).inflate(2131558895, this, false);
        LottieAnimationView loadingView = requireView(root, 2131362876);
        View emptyHolder = requireView(root, 2131363053);
        // The empty-state children are looked up inside the empty view, not root.
        ImageView emptyImage = requireView(emptyHolder, 2131362923);
        TextView emptyTextView = requireView(emptyHolder, 2131364306);
        RecyclerView contentList = requireView(root, 2131363516);
        TabLayout tabs = requireView(root, 2131363810);
        rootLayout = (ConstraintLayout) root;
        emptyView = emptyHolder;
        emptyText = emptyTextView;
        tabLayout = tabs;
        recyclerView = contentList;
        lottieView = loadingView;
        tagPending = false;

        adapter = new MixStyleTagAdapter(this.context);
        // Both the pick area and the title of each row reach onItemViewClick through this
        // registration.
        adapter.itemViewClickListener = this;
        recyclerView.setAdapter(adapter);
        FragmentHelper.setLinearLayoutManager(0, recyclerView);
        recyclerView.addOnScrollListener(new ScrollHideListener(this));
        addView(rootLayout);
    }

    /**
     * Every required child is looked up through this method. The return type follows the
     * assignment, so a view of the wrong class fails at that assignment, and a missing view throws
     * with its resource name.
     */
    private static <T extends View> T requireView(View parent, int id) {
        T view = ViewFinder.findChildViewById(id, parent);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(parent.getResources().getResourceName(id)));
        }
        return view;
    }

    public static final class MixStyleTagAdapter extends BaseRecyclerAdapter {
        public final Context context;
        /**
         * Defaults to 0, so the first row shows as checked until showSubTags or selectTags sets
         * another index.
         */
        public int selectedPosition;

        public MixStyleTagAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void bindItem(BaseViewHolder holder, Object item, int position) {
            AiMixVideoTabEntity.SubTagListDTO subTagListDTO = (AiMixVideoTabEntity.SubTagListDTO) item;

            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_pick);
            View selectButton = holder.getView(R.id.ll_pick);
            ImageView cover = (ImageView) holder.getView(R.id.iv_cover);
            ImageView corner = (ImageView) holder.getView(R.id.iv_icon);
            TextView tag = (TextView) holder.getView(R.id.item_title);
            TextView previewText = (TextView) holder.getView(R.id.tv_preview);
            ImageLoader.loadImage(context, cover, subTagListDTO.iconUrl, true);
            // The title and the pick area both get click listeners; onItemViewClick tells them
            // apart by comparing the clicked view with this holder's views.
            bindViewClickListener(holder, tag, subTagListDTO, position);
            boolean checked = selectedPosition == position;
            checkBox.setChecked(checked);

            // The corner badge follows the check state, so only the selected row shows it.
            if (checked) corner.setVisibility(View.VISIBLE);
            else corner.setVisibility(View.GONE);

            previewText.setText(subTagListDTO.tagNote);

            bindViewClickListener(holder, selectButton, subTagListDTO, position);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_layout_mix_video_style;
        }

        @Override
        public int[] getItemMargins() {
            return new int[]{
                    0, getDimensionInt(R.dimen.dp_0), getDimensionInt(R.dimen.dp_2)};
        }
    }

    /**
     * Recolours a tab's title for the selected or unselected state using the widget's context; a
     * tab without a custom view is left unchanged.
     */
    public static void updateTabStyle(AiBoxMixVideoStyleWidget instance, boolean selected, TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView title = customView.findViewById(R.id.tagTextView);
            if (selected) {
                title.setTextColor(instance.context.getColor(R.color.white));
                title.setBackgroundTintList(ColorStateList.valueOf(instance.context.getColor(R.color.color_09B829)));
            } else {
                title.setTextColor(instance.context.getColor(R.color.color_7D8083));
                title.setBackgroundTintList(ColorStateList.valueOf(instance.context.getColor(R.color.color_E3E5E9)));
            }
        }
    }

    @Override
    public void onItemViewClick(BaseViewHolder holder, View view, Object itemData, int position) {
        AiMixVideoTabEntity.SubTagListDTO subTagListDTO = (AiMixVideoTabEntity.SubTagListDTO) itemData;

        View selectButton = holder.getView(R.id.ll_pick);
        TextView itemTitle = (TextView) holder.getView(R.id.item_title);
        // Choosing a row only moves the selection; nothing is played here.
        if (view == selectButton) {
            adapter.selectedPosition = position;
            adapter.refreshOnMain();
            // selectTags also moves the checkmark and updates this field.
            selectedSubTag = subTagListDTO;
        } else if (view == itemTitle) {
            // If either check returns true, the click is dropped before any popup work.
            if (CommonUtils.checkNetworkAndNotify() || ViewFinder.isFastClick(view))
                return;
            List<String> videoList = subTagListDTO.videoList;
            // A row without sample videos only gets a short toast.
            if (videoList == null || videoList.isEmpty()) {
                Toast.makeText(context, "暂无视频可查看", Toast.LENGTH_SHORT).show();
                return;
            } else {
                //播放预览视频
                if (previewPopup != null) {
                    previewPopup.dismiss();
                }
                previewPopup = new PopSelectCornerVideoPreview(context);
                previewPopup.listener = new MixVideoPreviewCallback(this, position);
                previewPopup.showPopupWindow();
                // The popup is shown first, then its playlist is set to start at index 0; the
                // first URL's thumbnail fills the frame before the player is created.
                previewPopup.videoUrls = videoList;
                previewPopup.currentIndex = 0;
                String firstUrl = videoList.get(0);
                Bitmap bitmap = VideoManager.getInstance().loadThumbnail(firstUrl);
                ImageLoader.loadImage(previewPopup.context, previewPopup.videoFrame, bitmap, true);
                // Any exception while creating the player, wiring its listeners or setting its
                // source closes the popup and shows a failure toast.
                try {
                    previewPopup.mediaPlayer = new MediaPlayer();
                    previewPopup.setupPlayerListeners();
                    previewPopup.setVideoSource(firstUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    previewPopup.dismiss();
                    Toast.makeText(context, "视频加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Hides both the list and the hint animation; the empty view keeps whatever text was last set,
     * such as the message from selectRandom.
     */
    public void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.GONE);
    }

    /** The sub-style list of a tab (shown when it has one, else the empty view). */
    public void showSubTags(List<AiMixVideoTabEntity.SubTagListDTO> subTags) {
        if (subTags == null || subTags.isEmpty()) {
            selectedSubTag = null;
            showEmptyState();
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The "more to the right" hint shows only when the row holds more than four.
        lottieView.setVisibility(subTags.size() > 4 ? View.VISIBLE : View.GONE);
        // The first sub-style is preselected, so a tag that has sub-styles always starts with one
        // chosen. Example: six sub-styles show the hint and select index 0, while four hide the
        // hint.
        adapter.selectedPosition = 0;
        selectedSubTag = subTags.get(0);
        adapter.replaceItems(subTags);
    }

    /**
     * The "随机" tab: no sub-style is chosen (the tag pair goes with an empty second tag, and the
     * video gets a random style).
     */
    public void selectRandom() {
        selectedSubTag = null;
        emptyText.setText("将为你随机匹配视频风格");
        showEmptyState();
    }

    /**
     * Restores a tag pair by its text. If tagList is null, it queues one retry after 2000 ms and
     * returns. Calls made while that retry is pending are dropped, so the retry uses the arguments
     * of the first call.
     */
    public void selectTags(String tag_one, String tag_two) {
        if (this.tagList == null) {
            if (!tagPending) {
                tagPending = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tagPending = false;
                        AiBoxMixVideoStyleWidget.this.selectTags(tag_one, tag_two);
                    }
                }, 2000);
            }
            return;
        }
        tagPending = false;
        // An unknown tag_one falls back to index 0. Example: with tags [A, B, C], tag_one B gives
        // firstIndex 1, and tag_one D gives 0.
        int firstIndex = 0;
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).tag.equals(tag_one)) {
                firstIndex = i;
                break;
            }
        }
        List<AiMixVideoTabEntity.SubTagListDTO> subTags = tagList.get(firstIndex).subTagList;
        // The same fallback applies one level down: a tag_two that is not found selects the first
        // sub-style.
        int subIndex = 0;
        if (subTags == null) {
            //无二级标签时只显示空视图
            TabLayout.Tab tab = tabLayout.getTabAt(firstIndex);
            tab.select();
            showEmptyState();
            return;
        }
        for (int i = 0; i < subTags.size(); i++) {
            if (subTags.get(i).tag.equals(tag_two)) {
                subIndex = i;
                break;
            }
        }
        // The tab is selected before the sub-style index is written, so the requested index is the
        // last one set before the refresh.
        TabLayout.Tab tab = tabLayout.getTabAt(firstIndex);
        tab.select();
        adapter.selectedPosition = subIndex;
        selectedSubTag = subTags.get(subIndex);
        adapter.refreshOnMain();
    }

    /**
     * Returns {top tag, sub tag}. defaultTag must be assigned before this call, and the second
     * element is empty whenever selectedSubTag is null, as after selectRandom or showSubTags with
     * no sub-styles.
     */
    public String[] getMixStyleTagArr() {
        String two = "";
        if (selectedSubTag != null) {
            two = selectedSubTag.tag;
        }
        String.format(Locale.CHINA, "选中的一级标签=%s；二级标签=%s", defaultTag.tag, two);
        return new String[]{defaultTag.tag, two};
    }
}
