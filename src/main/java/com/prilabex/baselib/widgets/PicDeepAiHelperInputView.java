/*
 * Input bar that switches between a text field and a voice button. The constructor inflates a
 * layout, finds the three required children and wires the toggle icon to onClick. It also hands
 * the voice button a PicDeepAiInputCallback built on this view. onClick flips textInputMode;
 * entering voice mode needs the RECORD_AUDIO permission, and without it the view shows a tip popup
 * and launches permissionLauncher. Within this class, showVoiceMode and showTextMode are the only
 * methods that change which child is visible.
 */
package com.prilabex.baselib.widgets;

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

import com.prilabex.baselib.R;
import com.prilabex.baselib.pop.PopPermissionTipWindow;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;

import app.activity.AppBootstrap;
import app.callbacks.FragmentHelper;
import app.layoutbinding.PicChatVoiceBinding;
import app.listeners.PicDeepAiInputCallback;
import app.activity.EmptyTextWatcher;
import views.ViewFinder;

/**
 * AI 助手输入控件，可在文字与语音输入之间切换
 */
public class PicDeepAiHelperInputView extends FrameLayout implements View.OnClickListener {
    public final Context context;
    public Handler handler;
    /**
     * recordBg and recordBgTint start at 0 and stay 0 when the attributes are absent; the
     * constructor applies them to the voice button's background and tint.
     */
    public int recordBg;
    public int recordBgTint;
    public boolean textInputMode = true;//默认为文字模式
    public AiBoxPicChatVoiceButton voiceButton;
    /** The voice panel faded out after a failed recognition (TaskRunnable case 16): the voice button. */
    public View panel;
    public EditText inputView;
    public ImageView recordKeyView;
    public PicChatVoiceBinding binding;
    public OnInputChangeListener inputChangeListener;
    public PopPermissionTipWindow permissionTipWindow;
    public ActivityResultLauncher<String[]> permissionLauncher;

    public interface OnInputChangeListener {
    }

    public PopPermissionTipWindow getPopPermissionTipWindow() {
        return permissionTipWindow;
    }

    @Override
    public final void onClick(View v) {
        if (v == recordKeyView) {
            textInputMode = !textInputMode;
            if (textInputMode) {
                showTextMode();//显示文字输入模式
            } else {
                // checkSelfPermission returns either GRANTED or DENIED, so this test passes only
                // when the microphone permission is granted.
                if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_DENIED) {
                    showVoiceMode();//显示语音输入模式
                } else {
                    // The popup is attached to the app's current activity rather than to this
                    // view's context; the window is kept in permissionTipWindow and returned by
                    // getPopPermissionTipWindow.
                    Activity activity = AppBootstrap.getCurrentActivity();
                    String tipsInfo = "【申请麦克风使用权限，用于语音识别】";
                    permissionTipWindow = new PopPermissionTipWindow(activity, tipsInfo);
                    permissionTipWindow.showPopupWindow();
                    // permissionLauncher is never assigned in this class; the owner must set it
                    // before this branch runs, or launch throws NullPointerException.
                    permissionLauncher.launch(PermissionConstants.RECORD_AUDIO_PERMISSIONS);
                }
            }
        }
    }

    /**
     * Sets textInputMode as well as the views, so a call from outside onClick keeps the flag and
     * the visible child in step.
     */
    public final void showVoiceMode() {
        int keyboardIcon = R.mipmap.home_font_input;
        ImageLoader.loadImage(context, recordKeyView, keyboardIcon, true);
        inputView.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        textInputMode = false;
    }

    public final void showTextMode() {
        int keyboardIcon = R.mipmap.home_recordedat;
        ImageLoader.loadImage(context, recordKeyView, keyboardIcon, true);
        inputView.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        textInputMode = true;
    }

    /**
     * The result is trimmed: "  hi  " yields "hi", and input made only of whitespace yields an
     * empty string.
     */
    public String getInputContent() {
        return inputView.getText().toString().trim();
    }

    public EditText getInputView() {
        return inputView;
    }

    public void setOnInputChangeListener(OnInputChangeListener inputChangeListener) {
        this.inputChangeListener = inputChangeListener;
    }

    public void setInputContent(String inputContent) {
        inputView.setText(inputContent);
    }

    public PicDeepAiHelperInputView(@NonNull Context context) {
        this(context, null);
    }

    public PicDeepAiHelperInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicDeepAiHelperInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The one- and two-argument constructors pass a null attrs through to here, which
        // obtainStyledAttributes accepts.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeepAiHelperInputView);
        recordBg = typedArray.getResourceId(R.styleable.DeepAiHelperInputView_recordBg, recordBg);
        recordBgTint = typedArray.getColor(R.styleable.DeepAiHelperInputView_recordBgTint, recordBgTint);
        // TypedArray became AutoCloseable in API 31, where close() is used; older releases use
        // recycle() to release it.
        if (Build.VERSION.SDK_INT >= 31) {
            typedArray.close();
        } else {
            typedArray.recycle();
        }
        handler = new Handler(Looper.getMainLooper());
        // Inflated with attachToRoot false, so the root is added explicitly only after every
        // required child has been found.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_pic_deep_ai_helper_input_view, this, false);
        // id always holds the view being looked up, so the exception below names the first missing
        // one; for example, a layout lacking img_record_key reports that id's resource name.
        int id = R.id.btn_pressed_speak;
        AiBoxPicChatVoiceButton inputButton = (AiBoxPicChatVoiceButton) ViewFinder.findChildViewById(id, rootView);
        if (inputButton != null) {
            id = R.id.et_input_question_string;
            EditText inputText = (EditText) ViewFinder.findChildViewById(id, rootView);
            if (inputText != null) {
                id = R.id.img_record_key;
                ImageView recordKey = (ImageView) ViewFinder.findChildViewById(id, rootView);
                if (recordKey != null) {
                    // The layout root must be a ConstraintLayout for this cast; binding.root is
                    // the view added to this FrameLayout below.
                    this.binding = new PicChatVoiceBinding((ConstraintLayout) rootView, inputButton, inputText, recordKey);
                    this.voiceButton = inputButton;
                    this.panel = inputButton;
                    this.inputView = inputText;
                    this.recordKeyView = recordKey;
                    this.inputView.addTextChangedListener(new EmptyTextWatcher());
                    this.recordKeyView.setOnClickListener(this);
                    this.voiceButton.setBackgroundResource(recordBg);
                    // A single-colour tint list applies recordBgTint to the background in every
                    // state.
                    this.voiceButton.setBackgroundTintList(ColorStateList.valueOf(recordBgTint));
                    this.voiceButton.setOnAudioRecognizeCallback(new PicDeepAiInputCallback(this));
                    this.addView(this.binding.root);
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
