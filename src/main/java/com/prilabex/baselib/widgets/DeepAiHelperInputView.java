/*
 * Builds a compound input bar that switches between a text field and a voice-record button when
 * the key image is tapped. The constructor reads the record button's background and tint from XML,
 * inflates the layout, finds the three child views and wires them, and fails fast if any is
 * missing. A click on the key image flips isTextMode. Leaving text mode first checks the
 * microphone permission; if it is denied, the click shows a tip popup and launches
 * permissionLauncher instead of switching. switchToVoiceMode and switchToTextMode each change the
 * key icon, the visible child and the flag together.
 */
package com.prilabex.baselib.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.activity.AppBootstrap;
import app.callbacks.FragmentHelper;
import app.layoutbinding.FrameBinding;
import app.listeners.DeepAiInputCallback;

import com.prilabex.baselib.R;
import com.prilabex.baselib.pop.PopPermissionTipWindow;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;

import app.activity.EmptyTextWatcher;
import views.ViewFinder;

/**
 * @功能说明 输入框
 */
public class DeepAiHelperInputView extends FrameLayout implements View.OnClickListener {

    public final Context context;
    public FrameBinding binding;
    public ImageView recordKeyImage;
    public EditText inputView;
    /**
     * Flipped in onClick before the permission check; the two switch methods then set it again so
     * it matches the visible child.
     */
    public boolean isTextMode = true;  // true: 文本输入模式, false: 语音输入模式
    public AiBoxVoiceButton voiceButton;
    public OnInputChangeListener inputChangeListener;
    /**
     * Starts at 0 and is kept when the attribute is absent; setBackgroundResource(0) removes the
     * button's background.
     */
    public int recordBgResId;
    /**
     * Also starts at 0 and is kept when the attribute is absent, so the tint becomes
     * ColorStateList.valueOf(0).
     */
    public int recordBgTintColor;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler mainHandler;

    public DeepAiHelperInputView(@NonNull Context context) {
        this(context, null);
    }

    public DeepAiHelperInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepAiHelperInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Closed on API 31+, where TypedArray is AutoCloseable, and recycled on older releases.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeepAiHelperInputView);
        recordBgResId = typedArray.getResourceId(R.styleable.DeepAiHelperInputView_recordBg, recordBgResId);
        recordBgTintColor = typedArray.getColor(R.styleable.DeepAiHelperInputView_recordBgTint, recordBgTintColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            typedArray.close();
        } else {
            typedArray.recycle();
        }
        AppSetup.init();
        mainHandler = new Handler(Looper.getMainLooper());
        // Inflated with attachToRoot false; the root is added only at the end of the success path,
        // so nothing is attached if a child view is missing.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_deep_ai_helper_input_view, this, false);
        // 依次查找子控件，记录当前查找的 id 以便缺失时报错
        int viewId = R.id.btn_pressed_speak;
        // viewId is updated before each lookup. If a lookup fails, it still holds the id being
        // searched; for example, a missing EditText leaves et_input_question_string for the error
        // message.
        AiBoxVoiceButton speakButton = (AiBoxVoiceButton) ViewFinder.findChildViewById(viewId, rootView);
        if (speakButton != null) {
            viewId = R.id.et_input_question_string;
            EditText questionText = (EditText) ViewFinder.findChildViewById(viewId, rootView);
            if (questionText != null) {
                viewId = R.id.img_record_key;
                ImageView recordKey = (ImageView) ViewFinder.findChildViewById(viewId, rootView);
                if (recordKey != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    binding = new FrameBinding((ConstraintLayout) rootView, speakButton, questionText, recordKey, 0);
                    recordKeyImage = recordKey;
                    voiceButton = speakButton;
                    inputView = questionText;
                    // The XML-configured background and tint go on the voice button only.
                    voiceButton.setBackgroundResource(recordBgResId);
                    voiceButton.setBackgroundTintList(ColorStateList.valueOf(recordBgTintColor));
                    recordKeyImage.setOnClickListener(this);
                    inputView.addTextChangedListener(new EmptyTextWatcher());
                    voiceButton.setOnAudioRecognizeCallback(new DeepAiInputCallback(this));
                    // This is the only path that attaches the layout and returns; any missing
                    // child falls through to the exception below.
                    addView(binding.getRootLayout());
                    return;
                }
            }
        }
        // Resolves the id to its resource name, so the message names the view that could not be
        // found.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 获取输入框内容
     */
    public String getInputContent() {
        // Trimmed, so whitespace-only input comes back as an empty string.
        return inputView.getText().toString().trim();
    }

    /**
     * 获取输入框
     */
    public EditText getInputView() {
        return inputView;
    }
    /**
     * 设置输入框内容
     */
    public void setInputContent(String content) {
        inputView.setText(content);
    }
    /**
     * 设置输入变化监听器
     */
    public void setOnInputChangeListener(OnInputChangeListener listener) {
        this.inputChangeListener = listener;
    }
    @Override
    public void onClick(View v) {
        // Only the key image is registered with this listener, so other views are ignored.
        if (v == recordKeyImage) {
            isTextMode = !isTextMode;
            if (isTextMode) {
                switchToTextMode();
            } else {
                // The flag is already false at this point, and the views switch only when the
                // permission is held.
                if(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    // The activity comes from AppBootstrap rather than this view's context, and
                    // serves as the popup's host.
                    Activity activity = AppBootstrap.getCurrentActivity();
                    permissionTipWindow = new PopPermissionTipWindow(activity, "【申请麦克风使用权限，用于语音识别】");
                    permissionTipWindow.showPopupWindow();
                    // permissionLauncher must be assigned before the key is tapped; a null
                    // launcher throws here.
                    permissionLauncher.launch(PermissionConstants.RECORD_AUDIO_PERMISSIONS);
                } else {
                    switchToVoiceMode();
                }
            }
        }
    }

    /**
     * 切换到语音输入模式
     */
    public void switchToVoiceMode() {
        // The same loader call is used in both switch methods, with only the icon resource
        // differing.
        ImageLoader.loadImage(context, recordKeyImage, R.mipmap.home_font_input,true);
        inputView.setVisibility(GONE);
        voiceButton.setVisibility(VISIBLE);
        isTextMode = false;
    }

    /**
     * 切换到文本输入模式
     */
    public void switchToTextMode() {
        ImageLoader.loadImage(context, recordKeyImage,R.mipmap.home_recordedat,true);
        inputView.setVisibility(VISIBLE);
        voiceButton.setVisibility(GONE);
        isTextMode = true;
    }

    /**
     * 输入变化监听器接口
     */
    public interface OnInputChangeListener {
    }

    /**
     * Null until the first click made without the microphone permission.
     */
    public PopPermissionTipWindow getPopPermissionTipWindow() {
        return permissionTipWindow;
    }

    /**
     * Replaced by a new popup on every click made without the permission.
     */
    public PopPermissionTipWindow permissionTipWindow;
    /**
     * Not set in this class; it receives the RECORD_AUDIO permission array when the key is tapped
     * without the permission.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;
}
