/*
 * Binds a list of saved picture-generation records, where each row's dataType is also its view
 * type and picks one of five layouts. Type 0 is a header with a horizontal example strip, 1 is a
 * prompt text, 4 is a prompt with a stored picture, and 3 is an error text. Any other type is a
 * generated picture card that moves through failed, loading, finished and download-failed states.
 * Selection mode is shared state read by binding, by the example click handler and by the margins,
 * and setSelectionMode rebinds the list after changing it. Row clicks go through the base
 * adapter's bind helpers, while like changes, example picks and download retries go to separate
 * callback objects.
 */
package com.prilabex.deepstorypostai.adapters;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import android.widget.Toast;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.callbacks.StartupHelper;
import app.drm.DrmUtils;
import app.user.JsonParser;

import com.prilabex.baselib.db.greendao.MellaZoDbDataEntityDao;
import com.prilabex.baselib.db.greendao.DaoMaster;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.AppDbOpenHelper;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.widgets.AiBoxClipCornerImageView;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedItemView;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxLikeStateWidget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

public final class PictureAdapter extends BaseRecyclerAdapter {
    
    /**
     * Cast to DrawingFragment.PictureLikeListener wherever it is used; when it is null, like
     * callbacks and example picks are skipped.
     */
    public PictureActionListener listener;
    
    /**
     * Examples for the header strip; when this is empty, the strip's adapter is left unfilled.
     */
    public List<PictureTopExampleBean> examples;

    /**
     * Resolved from the activity through DrmUtils in the constructor, and used for resources,
     * layout sizes and toasts.
     */
    public final Context context;
    /**
     * While true, rows show checkboxes, the per-row actions view is gone, example picks are
     * ignored and the last row gets a larger bottom margin.
     */
    public boolean selectionMode;

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        MellaZoDbDataEntity dbData = (MellaZoDbDataEntity) data;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select);
        // Position 0 is the header and its checkbox is left untouched; other rows show the box
        // only in selection mode and then mirror isCheckChose.
        if (position != 0) {
            checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            if (selectionMode) {
                checkBox.setChecked(dbData.isCheckChose);
            }
        }
        // Header row: a fresh strip adapter, wired to an AdapterCallbackImpl for this position, is
        // built on every bind.
        if (getItemViewType(position) == 0) {
            ExampleViewHolder exampleHolder = (ExampleViewHolder) holder;
            // The strip is made visible on each bind, so a strip hidden with the arrow shows again
            // after a rebind.
            exampleHolder.exampleList.setVisibility(View.VISIBLE);
            exampleHolder.exampleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            BaseRecyclerAdapter<PictureTopExampleBean> adapter = new PictureAdapter2(context, new AdapterCallbackImpl(this, position));
            exampleHolder.exampleList.setAdapter(adapter);
            // replaceItems is skipped for an empty list, so the new strip adapter stays empty.
            if (!examples.isEmpty()) {
                adapter.replaceItems(examples);
            }
            exampleHolder.moreIcon.setOnClickListener(v -> {
                // The more arrow shows or hides the example strip.
                boolean shown = exampleHolder.exampleList.getVisibility() == View.VISIBLE;
                exampleHolder.exampleList.setVisibility(shown ? View.GONE : View.VISIBLE);
            });
        } else if (getItemViewType(position) == 1) {
            TextView contentText = (TextView) holder.getView(R.id.tv_answer_more);
            contentText.setText(dbData.picPikPrompt);
            bindViewClickListener(holder, contentText, dbData, position);
            bindViewLongClickListener(holder, contentText, dbData, position);
        } else if (getItemViewType(position) == 4) {
            TextView contentText = (TextView) holder.getView(R.id.tv_answer_more);
            RelativeLayout container = (RelativeLayout) holder.getView(R.id.rl_img_rl);
            ImageView imageView = (AiBoxClipCornerImageView) holder.getView(R.id.iv_image);
            LinearLayout loadFailedView = (LinearLayout) holder.getView(R.id.ll_content_load_failed_layout);
            TextView failedReason = (TextView) holder.getView(R.id.tv_load_failed_reason);
            contentText.setText(dbData.picPikPrompt);
            // An illegal picture shows the load-failed layout in place of the image.
            if (dbData.isPicIllegal) {
                imageView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
            } else {
                String filePath = dbData.picFilePath;
                // The frame is resized only when the file exists, from its aspect ratio string:
                // "4:3" gives 210×157dp, "9:16" gives 117×210dp and any unknown ratio a 157dp
                // square. Without the file, the frame keeps whatever size the recycled view last
                // had.
                if (StartupHelper.fileExists(filePath)) {
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    String aspectRatio = CommonUtils.getAspectRatio(filePath);
                    if (aspectRatio.equals("9:16")) {
                        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_117);
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                    } else if (aspectRatio.equals("4:3")) {
                        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                    } else if (aspectRatio.equals("3:4")) {
                        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                    } else if (aspectRatio.equals("16:9")) {
                        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_117);
                    } else {
                        lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                        lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                    }
                    container.setLayoutParams(lp);
                }
                imageView.requestLayout();
                imageView.setVisibility(View.VISIBLE);
                loadFailedView.setVisibility(View.GONE);
                // Loading is posted so it runs after the layout request above, with 8dp rounded
                // corners.
                imageView.post(() -> ImageLoader.loadRoundedImage(context, imageView, dbData.picFilePath, context.getResources().getDimension(R.dimen.dp_8)));
            }
            // The frame and the text both get click and long-click handlers.
            bindViewClickListener(holder, container, dbData, position);
            bindViewClickListener(holder, contentText, dbData, position);
            bindViewLongClickListener(holder, contentText, dbData, position);
            bindViewLongClickListener(holder, container, dbData, position);
        } else if (getItemViewType(position) == 3) {
            TextView contentText = (TextView) holder.getView(R.id.tv_error_desc);
            String errorStr = dbData.illegalAnswer;
            if (context.getString(2131952165).equals(errorStr)) {
                contentText.setText(errorStr);
            } else {
                contentText.setText(context.getString(2131951832));
            }
            bindViewClickListener(holder, contentText, dbData, position);
            bindViewLongClickListener(holder, contentText, dbData, position);
        } else {
            RelativeLayout container = (RelativeLayout) holder.getView(R.id.rl_img_rl);
            ImageView imageView = (AiBoxClipCornerImageView) holder.getView(R.id.iv_image);
            View maskOverlay = (TextView) holder.getView(R.id.baoxian_tv);
            ImageView lottieImg = (ImageView) holder.getView(R.id.loading_image);
            LinearLayout loadingView2 = (LinearLayout) holder.getView(R.id.ll_content_loading_layout);
            LinearLayout failedView = (LinearLayout) holder.getView(R.id.ll_content_load_failed_layout);
            TextView infoText = (TextView) holder.getView(2131364596);
            LinearLayout downloadFailedView = (LinearLayout) holder.getView(R.id.ll_download_file_failed_layout);
            AiBoxLikeStateWidget likeDislikeIcon = (AiBoxLikeStateWidget) holder.getView(R.id.iv_dsa_dislik);
            ImageView downloadBtn = (ImageView) holder.getView(R.id.iv_picture_download);
            ImageView retryBtn = (ImageView) holder.getView(R.id.iv_generate_regenerate);
            RelativeLayout exampleRl = (RelativeLayout) holder.getView(R.id.rl_download_tips);
            AiBoxDownloadFailedItemView failedItemView = (AiBoxDownloadFailedItemView) holder.getView(R.id.download_failed_item_view);
            // The loading and illegal flags are read once here and choose the state branch further
            // down.
            boolean isLoading = dbData.getIsPicBornLoading();
            boolean isFailed = dbData.isPicIllegal;
            failedView.setVisibility(View.GONE);
            likeDislikeIcon.setVisibility(View.GONE);
            int width = dbData.pictureWidth;
            int height = dbData.pictureHeight;
            // Sizes the frame from the stored dimensions; applyLayoutSize does nothing while width
            // is 0.
            applyLayoutSize(container, width, height);
            imageView.requestLayout();
            loadingView2.setVisibility(View.VISIBLE);
            // The long click on the frame is bound in every state, unlike the click, which is
            // bound per state below.
            bindViewLongClickListener(holder, container, dbData, position);
            downloadFailedView.setVisibility(View.GONE);
            failedItemView.setVisibility(View.GONE);
            int goneVal = 8;
            // The vertical example list inside a card gets a new adapter on each bind; its click
            // handler is the lambda below.
            RecyclerView exampleList = (RecyclerView) holder.getView(R.id.rl_download_example_list);
            exampleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            BaseRecyclerAdapter<PictureExampleResultBean> exampleAdapter = new PictureExampleAdapter(context, bean -> {
                // Ignored without a listener or in selection mode; refused while a picture is
                // still being made. VIP users have the example row hidden once one is picked.
                if (listener == null || selectionMode) {
                    return;
                }
                if (hasLoadingEntity()) {
                    Toast.makeText(context, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (UserManage.isVip()) {
                    exampleRl.setVisibility(View.GONE);
                }
                ((DrawingFragment.PictureLikeListener) listener).owner.onExampleSelected(bean);
            });
            exampleList.setAdapter(exampleAdapter);

            // Parses the user's saved JSON array string into one bean per element. A parse error
            // is logged and keeps the beans parsed before it, possibly none.
            List<PictureExampleResultBean> exampleList2 = new ArrayList<>();
            try {
                String savedExample = UserManage.getUserBean().drawLastExampleJsonStr;
                if (!TextUtils.isEmpty(savedExample)) {
                    JSONArray jsonArray = new JSONArray(savedExample);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String exampleJsonStr = jsonArray.get(i).toString();
                        JsonParser jsonHelper = new JsonParser();
                        exampleList2.add(jsonHelper.fromJson(exampleJsonStr, PictureExampleResultBean.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // At most one card shows the example tips, and never the header or a card with no
            // examples. The target position is the _id of the last entity with ImgType "2", minus
            // 1 and clamped at 0. For example, a last such entity with _id 8 puts the tips on
            // position 7. A failed query yields 0, which matches no card because position 0 is the
            // header. The query runs on every bind of a card.
            if (exampleList2.size() == 0 || position == 0) {
                exampleRl.setVisibility(View.GONE);
            } else {
                int position2 = 0;
                try {
                    // Opens the shared DAO session when none exists yet.
                    if (DbMigrationHelper.daoSession == null) {
                        Application application = ActivityStackManage.getInstance().application;
                        SQLiteDatabase db = new AppDbOpenHelper(application).getWritableDatabase();
                        DbMigrationHelper.daoSession = new DaoMaster(db).newSession();
                    }
                    QueryBuilder<MellaZoDbDataEntity> qb = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.queryBuilder();
                    qb.where(MellaZoDbDataEntityDao.Properties.ImgType.eq("2"));
                    List<MellaZoDbDataEntity> entities = qb.build().list();
                    if (entities.size() != 0) {
                        position2 = (int) (entities.get(entities.size() - 1).get_id() - 1L);
                        if (position2 < 0) {
                            position2 = 0;
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    position2 = 0;
                }
                if (position == position2) {
                    exampleRl.setVisibility(View.VISIBLE);
                    exampleAdapter.replaceItems(exampleList2);
                } else {
                    exampleRl.setVisibility(View.GONE);
                }
            }
            // Branch order decides the state: illegal wins over loading, loading over finished,
            // and anything else is treated as a failed download.
            if (isFailed) {
                loadingView2.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                maskOverlay.setVisibility(View.GONE);
                bindViewClickListener(holder, failedView, dbData, position);
                bindViewLongClickListener(holder, failedView, dbData, position);
                goneVal = 8;
            } else if (isLoading) {
                loadingView2.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                maskOverlay.setVisibility(View.GONE);
                JsonParser parser = UserManage.jsonHelper;
                // The spinning animation (0 to 360 degrees over 1000 ms, linear, repeat count -1)
                // starts once per image view and is kept in its tag, so rebinding a loading card
                // doesn't stack animations. On the channel named myautotest it never starts.
                if (!CommonUtils.getChannel().equals("myautotest") && lottieImg.getTag() == null) {
                    LottieFadeHelper lottieHelper = new LottieFadeHelper();
                    lottieHelper.setContext(context);
                    lottieHelper.target = lottieImg;
                    lottieHelper.repeatCount = -1;
                    lottieHelper.rotation(1000, 0.0F, 360.0F);
                    lottieHelper.interpolator = new LinearInterpolator();
                    lottieHelper.start(0);
                    lottieImg.setTag(lottieHelper);
                }
                PictureSizeEntity userPicSizeEntity = UserManage.getUserBean().pictureSizeEntity;
                // Missing dimensions are filled from the user's chosen picture size and set on the
                // entity object (this method does no database write), then the frame is resized
                // with them.
                if (width == 0) {
                    width = userPicSizeEntity.width;
                    dbData.pictureWidth = width;
                }
                if (height == 0) {
                    height = userPicSizeEntity.height;
                    dbData.pictureHeight = height;
                }
                applyLayoutSize(container, width, height);
                goneVal = 8;
            } else if (dbData.getIsPicBornFinished()) {
                loadingView2.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                maskOverlay.setVisibility(View.VISIBLE);
                imageView.post(() -> ImageLoader.loadRoundedImage(context, imageView, dbData.picFilePath, context.getResources().getDimension(R.dimen.dp_8)));
                // Only a finished image gets a click handler; in the other states the card itself
                // has only the long click bound above.
                bindViewClickListener(holder, imageView, dbData, position);
                bindViewLongClickListener(holder, imageView, dbData, position);
                likeDislikeIcon.setVisibility(View.VISIBLE);
                // likeType 2 shows just the dislike button and 1 just the like button; any other
                // value shows both in their neutral images. The widget's state field is set to
                // match.
                int state = dbData.likeType;
                likeDislikeIcon.state = state;
                if (state == 2) {
                    likeDislikeIcon.likeButton.setVisibility(View.GONE);
                    likeDislikeIcon.dislikeButton.setVisibility(View.VISIBLE);
                    likeDislikeIcon.dislikeButton.setImageResource(2131755234);
                } else if (state == 1) {
                    likeDislikeIcon.likeButton.setVisibility(View.VISIBLE);
                    likeDislikeIcon.likeButton.setImageResource(2131755273);
                    likeDislikeIcon.dislikeButton.setVisibility(View.GONE);
                } else {
                    likeDislikeIcon.likeButton.setVisibility(View.VISIBLE);
                    likeDislikeIcon.likeButton.setImageResource(2131755272);
                    likeDislikeIcon.dislikeButton.setVisibility(View.VISIBLE);
                    likeDislikeIcon.dislikeButton.setImageResource(2131755233);
                }
                goneVal = 8;
            } else {
                // Neither loading nor finished: shows the download-failed layout, with the
                // download and retry buttons routed through the click handler.
                loadingView2.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                maskOverlay.setVisibility(View.GONE);
                downloadFailedView.setVisibility(View.VISIBLE);
                likeDislikeIcon.setVisibility(View.GONE);
                bindViewClickListener(holder, downloadBtn, dbData, position);
                bindViewClickListener(holder, retryBtn, dbData, position);
                failedItemView.setVisibility(View.VISIBLE);
                // Integer division means retry shows only when width is at least twice height:
                // 2048×1024 gives 2 and shows it, while 16×9 gives 1 and hides it. A height of 0
                // hides it without dividing.
                if (height != 0 && width / height > 1) {
                    failedItemView.setRetryVisible(true);
                } else {
                    failedItemView.setRetryVisible(false);
                }
                // Download and retry clicks from the failed item view go to a
                // DownloadFailedCallback that holds this adapter and the download button.
                failedItemView.setOnDownloadRetryClickListener(new DownloadFailedCallback(this, failedItemView, downloadBtn));
                goneVal = 8;
            }
            // A new like listener on each bind ties the widget to this row's current entity and
            // position.
            likeDislikeIcon.setOnLikeStateChangeListener(new LikeChangeListener(this, dbData, position));
            // The actions view is visible outside selection mode and gone (8 is View.GONE) inside
            // it.
            holder.getView(2131361981).setVisibility(!selectionMode ? View.VISIBLE : goneVal);
        }
        // Every row gets a 12dp top margin. The last row also gets a bottom margin: 58dp in
        // selection mode, 12dp otherwise.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        int marginDp = (int) context.getResources().getDimension(R.dimen.dp_12);
        if (position == getItemCount() - 1) {
            int bottomDp = (int) context.getResources().getDimension(R.dimen.dp_58);
            if (selectionMode) {
                marginParams.setMargins(0, marginDp, 0, bottomDp);
            } else {
                marginParams.setMargins(0, marginDp, 0, marginDp);
            }
            holder.itemView.setLayoutParams(marginParams);
        } else {
            marginParams.setMargins(0, marginDp, 0, 0);
            holder.itemView.setLayoutParams(marginParams);
        }
    }

    /**
     * Returns a new list of the items whose check flag is set, in list order; it is empty when
     * nothing is checked.
     */
    public final ArrayList getCheckedEntities() {
        ArrayList checked = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            if (((MellaZoDbDataEntity) items.get(i)).getIsCheckChose()) {
                checked.add((MellaZoDbDataEntity) items.get(i));
            }
        }
        return checked;
    }

    /** Adds a row at the top or the bottom: addItem. */
    public final void setPreviewData(Object entity, boolean top) {
        addItem(entity, top);
    }

    /** Whether a picture is still being made: hasLoadingEntity. */
    public final boolean isGenerating() {
        return hasLoadingEntity();
    }

    /**
     * True only when some item is still loading and has dataType 2; loading rows of other types
     * don't count. It blocks example picks and backs isGenerating.
     */
    public final boolean hasLoadingEntity() {
        if (items.isEmpty()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            MellaZoDbDataEntity entity = (MellaZoDbDataEntity) items.get(i);
            if (entity.getIsPicBornLoading() && entity.dataType == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the dimensions in order. Width divisible by height gives a 157dp square (1024×1024, or
     * even 2×1). Width 16 or height 9 gives 210×117. Width 9 or height 16 gives 117×210. Width 4
     * or height 3 gives 210×157. Width 3 or height 4 gives 157×210. Because single numbers are
     * compared, ratio-sized values match, but 1920×1080 matches nothing and keeps the current
     * params. A nonzero width needs a nonzero height for the modulo.
     */
    public final void applyLayoutSize(RelativeLayout container, int width, int height) {
        if (width == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (width % height == 0) {
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_157);
            lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_157);
        } else if (width == 16 || height == 9) {
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_210);
            lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_117);
        } else if (width != 9 && height != 16) {
            if (width == 4 || height == 3) {
                lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_210);
                lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_157);
            } else if (width == 3 || height == 4) {
                lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_157);
                lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_210);
            }
        } else {
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.dp_117);
            lp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_210);
        }
        int appliedWidth = lp.width;
        container.setLayoutParams(lp);
    }

    /**
     * Entering selection sets every non-header row's flag to checkAll, except rows still loading
     * with dataType 2, which keep their flag. Leaving selection clears every flag, the header's
     * included. refreshOnMain then rebinds, so checkboxes, action views and margins follow the new
     * mode.
     */
    public final void setSelectionMode(boolean selection, boolean checkAll) {
        selectionMode = selection;
        if (selection) {
            // item 0 is the example header and is never checked
            for (int i = 1; i < items.size(); i++) {
                if (!((MellaZoDbDataEntity) items.get(i)).getIsPicBornLoading() || ((MellaZoDbDataEntity) items.get(i)).dataType != 2) {
                    ((MellaZoDbDataEntity) items.get(i)).setIsCheckChose(checkAll);
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                ((MellaZoDbDataEntity) items.get(i)).setIsCheckChose(false);
            }
        }
        refreshOnMain();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // Only the header type gets its own holder, which looks up the strip and the arrow once;
        // other types use the base adapter's holder.
        if (viewType == 0) {
            return new ExampleViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(2131558574, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        if (viewType == 0) {
            return 2131558574;
        }
        if (viewType == 1) {
            return 2131558573;
        }
        if (viewType == 4) {
            return 2131558572;
        }
        if (viewType == 3) {
            return 2131558570;
        }
        return 2131558571;
    }

    @Override
    public final int getItemViewType(int position) {
        if (items.isEmpty()) {
            return 0;
        }
        return ((MellaZoDbDataEntity) items.get(position)).dataType;
    }

    /**
     * Starts with an empty example list and selection mode off; the context is taken from the
     * activity through DrmUtils.
     */
    public PictureAdapter(FragmentActivity activity) {
        super(activity);
        new ArrayList<>();
        this.examples = new ArrayList();
        this.context = (Context) DrmUtils.getActivity(activity);
        this.selectionMode = false;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    public interface PictureActionListener {
    }

    /**
     * Header holder; its item decoration is added once, when the holder is built, so rebinding the
     * header doesn't add more offsets.
     */
    public final class ExampleViewHolder extends BaseViewHolder {

        public RecyclerView exampleList;

        public ImageView moreIcon;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            this.exampleList = (RecyclerView) itemView.findViewById(2131363616);
            this.moreIcon = (ImageView) itemView.findViewById(R.id.iv_download_more_doubt);
            this.exampleList.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(rect, view, parent, state);
                    rect.set(0, 0, 0, 0);
                    parent.getClass();
                    // Only the first example gets a 16dp left inset; every other offset is zero.
                    int pos = parent.getChildAdapterPosition(view);
                    if (pos == 0) {
                        rect.left = PictureAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_16);
                    } else {
                        rect.left = 0;
                    }
                }
            });
        }
    }
}
