/*
 * Shows a compact row with two labels for the current picture size and style, read from the
 * choices stored by UserManage. Construction inflates the layout, wires both labels to one click
 * handler and calls restoreSelection. That method stores defaults when nothing is stored and maps
 * a stored size whose width is above 16 onto a preset. It starts a style query only when no style
 * was stored. A tap on either label asks the owning DrawingFragment, reached through the
 * registered FuncSelectListener, to run a UI action on its activity's UI thread.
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
import androidx.core.content.ContextCompat;

import app.activity.AppBootstrap;
import app.binding.CheckableTextBinding;
import app.callbacks.FragmentHelper;
import app.camera.FuncSelectListener;
import app.camera.TaskRunner;
import app.camera2.TaskRunnable;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.entities.PictureSizeEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.UiActionTask;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;

import views.ViewFinder;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AiBoxPicStyleSelectWidget extends FrameLayout implements View.OnClickListener {
    public final Context context;
    public CheckableTextBinding binding;
    public TextView styleText, sizeText;
    /**
     * Must be a FuncSelectListener whose owner is a DrawingFragment, since onClick casts it that
     * way; taps are ignored while it is null.
     */
    public OnStyleSizeSelectListener listener;
    public Handler handler;
    public List<VideoStyleEnum> styleList;

    public interface OnStyleSizeSelectListener {

    }

    public void setOnStyleSizeSelectListener(OnStyleSizeSelectListener listener) {
        this.listener = listener;
    }

    public AiBoxPicStyleSelectWidget(Context context) {
        this(context, null);
    }

    public AiBoxPicStyleSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxPicStyleSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        View view = LayoutInflater.from(this.context).inflate(2131558899, this, false);
        // the first required child view that is missing decides the error message
        int missingId = 2131364114;
        TextView sizeTextView = (TextView) ViewFinder.findChildView(2131364114, view);
        if (sizeTextView != null) {
            missingId = 2131364115;
            TextView styleTextView = (TextView) ViewFinder.findChildView(2131364115, view);
            if (styleTextView != null) {
                // binding is created only when both labels were found, and the null check below
                // relies on that.
                binding = new CheckableTextBinding((ConstraintLayout) view, sizeTextView, styleTextView);
                styleText = styleTextView;
                sizeText = sizeTextView;
            }
        }
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        styleText.setOnClickListener(this);
        sizeText.setOnClickListener(this);

        addView(binding.getRoot());
        restoreSelection();
    }

    private void getImageStyle() {
        // The current activity must be a BaseBindActivity. Its loading indicator is shown before
        // the request, and the same activity travels with the callback so the posted tasks can
        // reach it.
        BaseBindActivity currentActivity = (BaseBindActivity) AppBootstrap.getCurrentActivity();
        currentActivity.showLoading();
        DataService.getEnqueue("https://api.example/papp/ai_img/v2/query_video_style", new StyleCallback(this, currentActivity));

    }

    /** The style query's answer; both outcomes go back to the main thread through handler. */
    public static final class StyleCallback implements Callback {
        public final AiBoxPicStyleSelectWidget outer;
        public final BaseBindActivity currentActivity;

        public StyleCallback(AiBoxPicStyleSelectWidget widget, BaseBindActivity activity) {
            outer = widget;
            currentActivity = activity;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Both outcomes are posted together with the activity that showed loading, so they are
            // handled on the main thread against that activity.
            outer.handler.post(new TaskRunnable(this, currentActivity, e, 10));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Reads the whole body on the network callback thread; only the string crosses to the
            // main thread.
            final String body = response.body().string();
            outer.handler.post(new TaskRunner(this, currentActivity, body, 9));
        }
    }

    public final void restoreSelection() {
        PictureSizeEntity sizeEntity = UserManage.getUserBean().pictureSizeEntity;
        VideoStyleEnum styleEnum = UserManage.getPictureOldModel();
        // With no stored style, a default is built and stored before the server is queried, so
        // reads of the stored style are not null while the query is pending.
        if (styleEnum == null) {
            styleEnum = new VideoStyleEnum(1, "https://res.example/aibox/style/erciyuan.jpeg", "", 2, 1);
            UserManage.setPictureOldModel(styleEnum);
            getImageStyle();
        }
        // A missing size becomes the first preset and is stored.
        if (sizeEntity == null) {
            sizeEntity = new PictureSizeEntity(1, 9, 16);
            UserManage.setPictureSize(sizeEntity);
        } else if (sizeEntity.width > 16) {
            if (sizeEntity.getSizeRatio(false).equals("16:9")) {
                sizeEntity = new PictureSizeEntity(2, 16, 9);
                UserManage.setPictureSize(sizeEntity);
            } else if (sizeEntity.getSizeRatio(false).equals("9:16")) {
                sizeEntity = new PictureSizeEntity(1, 9, 16);
                UserManage.setPictureSize(sizeEntity);
            } else if (sizeEntity.getSizeRatio(false).equals("3:4")) {
                sizeEntity = new PictureSizeEntity(4, 3, 4);
                UserManage.setPictureSize(sizeEntity);
            } else if (sizeEntity.getSizeRatio(false).equals("4:3")) {
                sizeEntity = new PictureSizeEntity(5, 4, 3);
                UserManage.setPictureSize(sizeEntity);
            } else {
                sizeEntity = new PictureSizeEntity(3, 1, 1);
                UserManage.setPictureSize(sizeEntity);
            }
        }
        // Computed before the posted update, so the label uses the size as normalized above.
        String sizeRatio = sizeEntity.getSizeRatio(false);
        // Running on the main executor keeps the label update on the UI thread whichever thread
        // calls this method.
        // The style name goes where the style query's callbacks write it.
        VideoStyleEnum style = styleEnum;
        ContextCompat.getMainExecutor(context).execute(() -> {
            sizeText.setText(context.getString(R.string.style_name_format, style.videoStyleStr));
            styleText.setText(context.getString(R.string.ai_pic_create_config_size, sizeRatio));
        });
    }

    @Override
    public void onClick(View v) {
        // Both labels trigger the same UiActionTask on the owning fragment's activity; nothing
        // happens while listener is null.
        if ((v == sizeText || v == styleText) && listener != null) {
            ((DrawingFragment) ((FuncSelectListener) listener).owner).fragmentActivity.runOnUiThread(new UiActionTask(10, ((DrawingFragment) ((FuncSelectListener) listener).owner)));
        }
    }
}
