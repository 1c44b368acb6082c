/*
 * Builds a configuration panel with two horizontal lists, one of image styles and one of five
 * fixed picture sizes, plus labels for the current choices and a confirm button. The constructor
 * inflates and checks the layout, starts a network query for styles whose outcome is posted back
 * through handler, and preselects the preset that matches the size stored by UserManage. Picking a
 * size or style moves the adapter highlight, updates the matching label and stores the choice. A
 * style pick or a confirm tap is then passed to the registered listener, which is cast to
 * DrawingFragment.StyleSelectListener.
 */
package com.prilabex.deepstorypostai.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;
import app.binding.RecyclerPanelBinding;
import app.callback2.TaskRunnable;
import app.callbacks.FragmentHelper;
import app.camera.DispatchRunnable;

import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.PictureSizeAdapter2;
import com.prilabex.deepstorypostai.adapters.VideoStyleAdapter;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;

import views.ViewFinder;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AiBoxPicStyleConfigWidget extends FrameLayout implements View.OnClickListener, BaseViewHolder.OnItemLongClickListener, BaseViewHolder.OnItemClickListener {
    public final Context context;
    /**
     * Holds the inflated root and its children; it stays null unless every required child was
     * found, and the check after the lookups relies on that.
     */
    public RecyclerPanelBinding binding;
    public RecyclerView styleRecycler, sizeRecycler;
    public TextView styleText, sizeText, confirmButton;
    public VideoStyleAdapter styleAdapter;
    public PictureSizeAdapter2 sizeAdapter;
    public VideoStyleEnum selectedStyle;
    public PictureSizeEntity selectedSize;
    /**
     * Main-thread handler that the style query callback uses to move both of its outcomes off the
     * network thread.
     */
    public Handler handler;
    public int selectedIndex;
    /**
     * Style picks and confirm taps are forwarded only while this is non-null, and it is then cast
     * to DrawingFragment.StyleSelectListener, so a registered object must be one.
     */
    public OnConfigViewDismissListener configDismissListener;

    public AiBoxPicStyleConfigWidget(Context context) {
        this(context, null);
    }

    public AiBoxPicStyleConfigWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxPicStyleConfigWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        View view = LayoutInflater.from(this.context).inflate(2131558898, this, false);
        // the first required child view that is missing decides the error message
        int missingId = 2131363525;
        RecyclerView sizeRecyclerView = (RecyclerView) ViewFinder.findChildView(2131363525, view);
        if (sizeRecyclerView != null) {
            missingId = 2131363526;
            RecyclerView styleRecyclerView = (RecyclerView) ViewFinder.findChildView(2131363526, view);
            if (styleRecyclerView != null) {
                missingId = 2131364114;
                TextView sizeTextView = (TextView) ViewFinder.findChildView(2131364114, view);
                if (sizeTextView != null) {
                    missingId = 2131364115;
                    TextView styleTextView = (TextView) ViewFinder.findChildView(2131364115, view);
                    if (styleTextView != null) {
                        missingId = 2131364162;
                        TextView confirmTextView = (TextView) ViewFinder.findChildView(2131364162, view);
                        if (confirmTextView != null) {
                            missingId = 2131364811;
                            // The sixth view is only checked for presence; it is neither passed to
                            // the binding nor kept in a field.
                            if (ViewFinder.findChildView(2131364811, view) != null) {
                                binding = new RecyclerPanelBinding((ConstraintLayout) view, sizeRecyclerView, styleRecyclerView, sizeTextView, styleTextView, confirmTextView);
                                styleText = styleTextView;
                                sizeText = sizeTextView;
                                styleRecycler = styleRecyclerView;
                                sizeRecycler = sizeRecyclerView;
                                confirmButton = confirmTextView;
                            }
                        }
                    }
                }
            }
        }
        // Reached with binding still null exactly when one lookup failed, and missingId then holds
        // that lookup's id.
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        confirmButton.setOnClickListener(this);
        addView(binding.getRoot());
        // The query starts before the adapters exist; its outcomes are posted to the main looper,
        // so if this constructor runs on the main thread they cannot be handled until it has
        // returned and the adapters are set up.
        getImageStyle();//获取风格
        styleAdapter = new VideoStyleAdapter(this.context);
        // Registers this widget with the style adapter; onItemLongClick is the handler that casts
        // items to VideoStyleEnum.
        styleAdapter.styleSelectListener = this;
        styleRecycler.setAdapter(styleAdapter);
        styleRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        sizeAdapter = new PictureSizeAdapter2(this.context);
        sizeAdapter.itemClickListener = this;
        sizeRecycler.setAdapter(sizeAdapter);
        sizeRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

        // The five presets in display order; a stored size is matched against them by width and
        // height below.
        ArrayList<PictureSizeEntity> list = new ArrayList<>();
        list.add(new PictureSizeEntity(1, 9, 16));
        list.add(new PictureSizeEntity(2, 16, 9));
        list.add(new PictureSizeEntity(4, 3, 4));
        list.add(new PictureSizeEntity(5, 4, 3));
        list.add(new PictureSizeEntity(3, 1, 1));
        sizeAdapter.replaceItems(list);
        PictureSizeEntity sizeEntity = UserManage.getUserBean().pictureSizeEntity;
        // The first preset is shown by default and stays selected when no preset matches the
        // stored size; in that case the adapter's selectedIndex is left as it was.
        selectedSize = list.get(0);
        sizeText.setText(this.context.getString(R.string.ai_pic_create_config_size, selectedSize.getSizeRatio(false)));
        // The comparison uses only width and height. AiBoxPicStyleSelectWidget.restoreSelection
        // rewrites any stored width above 16 to a preset, which makes a match possible. For
        // example, a stored entry equal in width and height to the second preset selects index 1,
        // moves the highlight and updates the label.
        for (int i = 0; i < list.size(); i++) {
            PictureSizeEntity bean = list.get(i);
            if (bean.width == sizeEntity.width &&
                    bean.height == sizeEntity.height) {
                selectedSize = bean;
                sizeAdapter.selectedIndex = i;
                sizeAdapter.refreshOnMain();
                sizeText.setText(this.context.getString(R.string.ai_pic_create_config_size, bean.getSizeRatio(false)));
                break;
            }
        }

    }

    private void getImageStyle() {
        DataService.getEnqueue("https://api.example/papp/ai_img/v2/query_video_style", new VideoStyleCallback(this));
    }

    /** The style query's answer; both outcomes are handed to the main thread through handler. */
    public static final class VideoStyleCallback implements Callback {
        public final AiBoxPicStyleConfigWidget this$0;

        public VideoStyleCallback(AiBoxPicStyleConfigWidget widget) {
            this$0 = widget;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            this$0.handler.post(new DispatchRunnable(this, 29, e));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The whole body is read here on OkHttp's callback thread, so no network read happens
            // on the main thread; only the resulting string is posted.
            final String body = response.body().string();
            this$0.handler.post(new TaskRunnable(this$0, 2, body));
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object child, int pos) {
        PictureSizeEntity bean = (PictureSizeEntity) child;
        sizeAdapter.selectedIndex = pos;
        sizeAdapter.refreshOnMain();
        selectedSize = bean;
        sizeText.setText(context.getString(R.string.ai_pic_create_config_size, selectedSize.getSizeRatio(false)));
        UserManage.setPictureSize(selectedSize);
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, Object child, int pos) {
        VideoStyleEnum bean = (VideoStyleEnum) child;
        styleAdapter.selectedIndex = pos;
        styleAdapter.refresh();
        selectedStyle = bean;
        styleText.setText(context.getString(R.string.ai_pic_create_config_style, selectedStyle.videoStyleStr));
        UserManage.setPictureOldModel(selectedStyle);
        if (configDismissListener != null)
            ((DrawingFragment.StyleSelectListener) configDismissListener).onStyleChanged(bean);
    }

    /**
     * Never null after construction: selectedSize starts as the first preset and is only replaced
     * by other presets.
     */
    public PictureSizeEntity getSelectSize() {
        return selectedSize;
    }

    public VideoStyleEnum getSelectStyle() {
        return selectedStyle;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton && configDismissListener != null) {
            ((DrawingFragment.StyleSelectListener) configDismissListener).onConfirm();
        }
    }

    /**
     * Declares no methods; implementers are reached through a cast to
     * DrawingFragment.StyleSelectListener.
     */
    public interface OnConfigViewDismissListener {

    }

    public void setOnConfigViewDismissListener(OnConfigViewDismissListener configListener) {
        this.configDismissListener = configListener;
    }
}
