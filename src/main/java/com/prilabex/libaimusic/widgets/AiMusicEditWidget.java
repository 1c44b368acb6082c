/*
 * Hosts the music prompt editor, with two mutually exclusive mode tabs (idea and song words) and a
 * toggle for music with or without words. The constructor requires fifteen child views, registers
 * this widget as the checked, click and scroll listener, and styles the idea tab. Checking a tab
 * runs onCheckedChanged, which calls the two tab setters in a fixed order, recolors the editor,
 * swaps the tips, hint and word limit, starts or cancels the sliding tips animator, and reports
 * the mode to the listener. The listener must be an AiMusicFragment. The tips animator is
 * cancelled on detach if running and restarted on reattach.
 */
package com.prilabex.libaimusic.widgets;

import app.binding.EditWidgetBinding;
import kotlin.jvm.internal.Intrinsics;
import listeners.ScrollTouchListener;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.HighlightSpanBuilder;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.mgr.MusicTaskCodes;
import com.prilabex.libaimusic.ui.fragment.AiMusicFragment;

import views.ViewFinder;

public class AiMusicEditWidget extends FrameLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnScrollChangeListener {
    public final static int INITIAL_FLAG = 0;
    public final Context context;
    /**
     * musicWithWordsMode starts true and is flipped by taps on musicModeText. scrollAtBottom is
     * refreshed on every scroll of editScroll. expandEnabled must be true for that tap to do
     * anything.
     */
    public boolean musicWithWordsMode = true, scrollAtBottom = true, expandEnabled = true;
    public EditWidgetBinding binding;
    public OnMusicBornModeSelectListener musicBornModeListener;
    public TextView editTipsText;
    /**
     * The endless tips animation started in words mode; it is kept so that idea mode, detach and
     * reattach can cancel or restart it.
     */
    public AnimatorSet animator;
    public ScrollView editScroll;
    public CheckBox ideaModeCheckBox;
    public CheckBox wordsModeCheckBox;
    /**
     * Set true when the words tab is selected; cleared by selecting idea mode or by switching
     * music-with-words off.
     */
    public boolean songWordsMode;
    public TextView musicModeText;
    public TextView clearWordsText;
    public TextView wordsLimitText;
    public AiBoxPrinterEditText editText;
    /**
     * Set only when onDetachedFromWindow cancelled a running animator, so reattaching restarts
     * that case and not an animator that idea mode cancelled on purpose.
     */
    private boolean tipsAnimatorStoppedOnDetach;

    public AiMusicEditWidget(Context context) {
        this(context, null);
    }

    public AiMusicEditWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMusicEditWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = java.util.Objects.requireNonNull(context);
        // Inflated without attaching, so the root joins this FrameLayout only after every lookup
        // has succeeded.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_music_edit_widget, this, false);
        // Bind the required child views; fail with the id of the first one that is missing.
        int missingId = R.id.ai_box_printer;
        AiBoxPrinterEditText aiBoxPrinter = (AiBoxPrinterEditText) ViewFinder.find(missingId, view);
        if (aiBoxPrinter != null) {
            missingId = R.id.barrier;
            Barrier barrier = (Barrier) ViewFinder.find(missingId, view);
            if (barrier != null) {
                missingId = R.id.cb_idea_mode;
                CheckBox cbIdeaMode = (CheckBox) ViewFinder.find(missingId, view);
                if (cbIdeaMode != null) {
                    missingId = R.id.cb_words_mode;
                    CheckBox cbWordsMode = (CheckBox) ViewFinder.find(missingId, view);
                    if (cbWordsMode != null) {
                        missingId = R.id.container_edit;
                        CardView containerEdit = (CardView) ViewFinder.find(missingId, view);
                        if (containerEdit != null) {
                            missingId = R.id.edit_container;
                            ConstraintLayout editContainer = (ConstraintLayout) ViewFinder.find(missingId, view);
                            if (editContainer != null) {
                                missingId = R.id.img_tips;
                                ImageView imgTips = (ImageView) ViewFinder.find(missingId, view);
                                if (imgTips != null) {
                                    missingId = R.id.linear_edit_tips;
                                    LinearLayout linearEditTips = (LinearLayout) ViewFinder.find(missingId, view);
                                    if (linearEditTips != null) {
                                        missingId = R.id.scroll_edit;
                                        ScrollView scrollEdit = (ScrollView) ViewFinder.find(missingId, view);
                                        if (scrollEdit != null) {
                                            missingId = R.id.tab_container;
                                            ConstraintLayout tabContainer = (ConstraintLayout) ViewFinder.find(missingId, view);
                                            if (tabContainer != null) {
                                                missingId = R.id.tv_clear_words;
                                                TextView tvClearWords = (TextView) ViewFinder.find(missingId, view);
                                                if (tvClearWords != null) {
                                                    missingId = R.id.tv_edit_tips;
                                                    TextView tvEditTips = (TextView) ViewFinder.find(missingId, view);
                                                    if (tvEditTips != null) {
                                                        missingId = R.id.tv_music_mode;
                                                        TextView tvMusicMode = (TextView) ViewFinder.find(missingId, view);
                                                        if (tvMusicMode != null) {
                                                            missingId = R.id.tv_words_limit;
                                                            TextView tvWordsLimit = (TextView) ViewFinder.find(missingId, view);
                                                            if (tvWordsLimit != null) {
                                                                missingId = R.id.view_guide_line;
                                                                // view_guide_line must exist, but it is neither kept
                                                                // nor passed to the binding.
                                                                if (ViewFinder.find(missingId, view) != null) {
                                                                    binding = new EditWidgetBinding((ConstraintLayout) view, aiBoxPrinter,
                                                                            barrier, cbIdeaMode, cbWordsMode, containerEdit, editContainer,
                                                                            imgTips, linearEditTips, scrollEdit, tabContainer, tvClearWords,
                                                                            tvEditTips, tvMusicMode, tvWordsLimit);
                                                                    this.editTipsText = tvEditTips;
                                                                    this.editText = aiBoxPrinter;
                                                                    this.ideaModeCheckBox = cbIdeaMode;
                                                                    this.wordsModeCheckBox = cbWordsMode;
                                                                    this.musicModeText = tvMusicMode;
                                                                    this.wordsLimitText = tvWordsLimit;
                                                                    this.clearWordsText = tvClearWords;
                                                                    this.editScroll = scrollEdit;
                                                                    aiBoxPrinter.addTextChangedListener(new ChatMotionEventObserver(this));
                                                                    editText.setWidgetEditable(true);
                                                                    // Both check boxes report to onCheckedChanged. That
                                                                    // method must therefore ignore unchecked events,
                                                                    // because the tab setters it calls change these same
                                                                    // boxes.
                                                                    ideaModeCheckBox.setOnCheckedChangeListener(this);
                                                                    wordsModeCheckBox.setOnCheckedChangeListener(this);
                                                                    musicModeText.setOnClickListener(this);
                                                                    clearWordsText.setOnClickListener(this);
                                                                    // editScroll is registered for clicks, but onClick
                                                                    // has branches only for musicModeText and
                                                                    // clearWordsText, so clicks on the scroll view do
                                                                    // nothing there.
                                                                    editScroll.setOnClickListener(this);
                                                                    editScroll.setOnScrollChangeListener(this);
                                                                    editScroll.setOnTouchListener(new ScrollTouchListener(this));
                                                                    // Only the idea tab's label gets the highlight spans
                                                                    // at construction.
                                                                    animateCheckBoxText(ideaModeCheckBox);
                                                                    addView(binding.root);
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId was last set to the lookup that failed. For example, if tv_words_limit is
        // absent, the message names tv_words_limit.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the idea tab's checked state and look: checked gives the dp_48 height, the highlight
     * spans and elevation 1; unchecked gives dp_45, plain text and elevation 0. The checked tab is
     * disabled so it cannot be tapped off, and the words tab is enabled only while idea is
     * checked. musicModeText is made visible in both cases, so the order in which the caller runs
     * the two setters decides its final visibility.
     */
    public final void setIdeaModeChecked(boolean isChecked) {
        ideaModeCheckBox.setChecked(isChecked);
        int targetHeight;
        ViewGroup.LayoutParams params = ideaModeCheckBox.getLayoutParams();
        if (isChecked) {
            targetHeight = (int) context.getResources().getDimension(com.prilabex.baselib.R.dimen.dp_48);
            animateCheckBoxText(ideaModeCheckBox);
            ideaModeCheckBox.setElevation(1f);
        } else {
            targetHeight = (int) context.getResources().getDimension(com.prilabex.baselib.R.dimen.dp_45);
            // Setting the text to its toString drops the size and bold spans added by
            // animateCheckBoxText, leaving a plain label.
            ideaModeCheckBox.setText(ideaModeCheckBox.getText().toString());
            ideaModeCheckBox.setElevation(0f);
        }
        // The height is written back through setLayoutParams, which requests a layout pass;
        // changing params alone would not.
        params.height = targetHeight;
        ideaModeCheckBox.setLayoutParams(params);
        musicModeText.setVisibility(View.VISIBLE);
        wordsModeCheckBox.setEnabled(isChecked);
        ideaModeCheckBox.setEnabled(!isChecked);
    }

    /**
     * Applies size and bold spans to the check box label through HighlightSpanBuilder. The whole
     * label is passed as both the text and the first text, so the spans cover all of it.
     */
    public final void animateCheckBoxText(CheckBox checkBox) {
        String text = checkBox.getText().toString();
        HighlightSpanBuilder spanBuilder = new HighlightSpanBuilder();
        spanBuilder.context = context;
        spanBuilder.targetView = checkBox;
        spanBuilder.setText(text);
        spanBuilder.firstText = text;
        spanBuilder.applySizeSpans(15, false);
        spanBuilder.boldFirstText();
        spanBuilder.applyToTarget();
    }

    /**
     * Does for the words tab what setIdeaModeChecked does for the idea tab, using the dp_33 and
     * dp_30 heights. It hides musicModeText in both cases and enables the idea tab only while
     * words is checked.
     */
    public final void setWordsModeChecked(boolean isChecked) {
        wordsModeCheckBox.setChecked(isChecked);
        int targetHeight;
        ViewGroup.LayoutParams params = wordsModeCheckBox.getLayoutParams();
        if (isChecked) {
            targetHeight = (int) context.getResources().getDimension(com.prilabex.baselib.R.dimen.dp_33);
            animateCheckBoxText(wordsModeCheckBox);
            wordsModeCheckBox.setElevation(1f);
        } else {
            targetHeight = (int) context.getResources().getDimension(com.prilabex.baselib.R.dimen.dp_30);
            wordsModeCheckBox.setText(wordsModeCheckBox.getText().toString());
            wordsModeCheckBox.setElevation(0f);
        }
        params.height = targetHeight;
        wordsModeCheckBox.setLayoutParams(params);
        musicModeText.setVisibility(View.GONE);
        ideaModeCheckBox.setEnabled(isChecked);
        wordsModeCheckBox.setEnabled(!isChecked);
    }

    public boolean getIsMusicWithWordsMode() {
        return musicWithWordsMode;
    }

    public boolean getIsSongWordsMode() {
        return songWordsMode;
    }

    /**
     * Only checked events are handled. setChecked(false) on the other tab re-enters this method
     * with isChecked false and returns at once. setChecked(true) on a tab that is already checked
     * fires no callback, so the setter calls below cannot recurse.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (!isChecked) {
            return;
        }

        // Words is unchecked first, which hides musicModeText, and idea is checked second, which
        // shows it again; idea mode therefore ends with the toggle visible.
        if (buttonView == ideaModeCheckBox) {
            songWordsMode = false;
            setWordsModeChecked(false);
            setIdeaModeChecked(true);
            binding.linearEditTips.setBackgroundTintList(ColorStateList.valueOf(context.getColor(com.prilabex.libaimusic.R.color.color_333560)));
            binding.containerEdit.setBackgroundColor(context.getColor(com.prilabex.libaimusic.R.color.color_333560));
            binding.tabContainer.setBackgroundResource(com.prilabex.libaimusic.R.drawable.shape_corner_solid_stroke_pur_16dp);
            editTipsText.setText(com.prilabex.libaimusic.R.string.string_edit_idea_mode_tips);
            editText.setHint(com.prilabex.libaimusic.R.string.string_idea_edit_hint);
            // In idea mode the word counter starts at a fixed 0/100.
            wordsLimitText.setText(String.format("0/100"));
            // Cancelling alone would leave the tips text wherever the loop had moved it, so
            // translationX is reset to 0 to put the text back in place.
            if (animator != null) {
                editTipsText.setTranslationX(0);
                animator.cancel();
            }

            // The listener must be an AiMusicFragment, or this cast throws. Idea mode reports 0
            // and words mode reports 1.
            if (musicBornModeListener != null) {
                ((AiMusicFragment) musicBornModeListener).switchMode(0);
            }

        } else if (buttonView == wordsModeCheckBox) {
            songWordsMode = true;
            // The order is the reverse of the idea branch, so words mode ends with musicModeText
            // hidden.
            setIdeaModeChecked(false);
            setWordsModeChecked(true);
            binding.linearEditTips.setBackgroundTintList(ColorStateList.valueOf(context.getColor(com.prilabex.libaimusic.R.color.color_2A433D)));
            binding.containerEdit.setBackgroundColor(context.getColor(com.prilabex.libaimusic.R.color.color_2A433D));
            binding.tabContainer.setBackgroundResource(com.prilabex.libaimusic.R.drawable.shape_corner_solid_stroke_green_16dp);
            editTipsText.setText(com.prilabex.libaimusic.R.string.string_edit_words_mode_tips);
            editText.setHint(com.prilabex.libaimusic.R.string.string_words_edit_hint);
            // The limit shown depends on UserManage.isTgSwitchOn: statusCodeC when it is on,
            // statusCodeB when it is off.
            wordsLimitText.setText(String.format("0/" + (UserManage.isTgSwitchOn()
                    ? MusicTaskCodes.statusCodeC
                    : MusicTaskCodes.statusCodeB)));
            // Run the tips text across its own width in an endless linear loop.
            ViewGroup.LayoutParams params = editTipsText.getLayoutParams();
            // This is the layout-params width, not the measured width. A width of 300 px gives the
            // keyframes 300, 0 and -300, so the text slides in from the right and out to the left,
            // with 10000 passed to translateX.
            int width = params.width;
            LottieFadeHelper fadeHelper = new LottieFadeHelper();
            fadeHelper.setContext(context);
            fadeHelper.target = editTipsText;
            fadeHelper.repeatCount = ValueAnimator.INFINITE;
            fadeHelper.translateX(10000, new float[]{params.width, 0.0F, -params.width});
            fadeHelper.interpolator = new LinearInterpolator();
            // The started animator is stored so that idea mode and onDetachedFromWindow can cancel
            // it later.
            animator = fadeHelper.start(INITIAL_FLAG);

            if (musicBornModeListener != null) {
                ((AiMusicFragment) musicBornModeListener).switchMode(1);
            }

        }
    }

    @Override
    public final void onClick(View view) {
        if (view == musicModeText) {
            // With expandEnabled false the tap is ignored entirely: the mode does not flip, the
            // icon does not change and the fragment is not called.
            if (!expandEnabled) {
                return;
            }
            musicWithWordsMode = !musicWithWordsMode;

            // With words on, the words tab is shown beside the music_close icon. With words off,
            // the tab is hidden and songWordsMode is cleared, so getIsSongWordsMode returns false
            // while the tab cannot be seen.
            if (musicWithWordsMode) {
                musicModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.music_close, 0);
                wordsModeCheckBox.setVisibility(View.VISIBLE);
            } else {
                musicModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.music_open, 0);
                wordsModeCheckBox.setVisibility(View.GONE);
                songWordsMode = false;
            }

            // Each toggle clears the fragment's input and moves the cursor to 0 before passing on
            // the new mode; here too the listener must be an AiMusicFragment.
            if (musicBornModeListener != null) {
                AiMusicFragment fragment = (AiMusicFragment) musicBornModeListener;
                fragment.inputText.setTextNow("");
                fragment.inputText.setSelection(0);
                fragment.switchWithWordsMode(musicWithWordsMode);
            }
        } else if (view == clearWordsText) {
            //清除输入框
            editText.setTextNow("");
            // Moves the cursor back to position 0 after the text is cleared.
            editText.setSelection(0);
        }
    }

    /**
     * Restarts the tips animator only if the last detach cancelled it while it was running. The
     * flag is cleared first, so a later attach does not restart it again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tipsAnimatorStoppedOnDetach && animator != null) {
            tipsAnimatorStoppedOnDetach = false;
            animator.start();
        }
    }

    /**
     * Only a started animator is cancelled and flagged, and this happens before super runs. An
     * idle animator, or one cancelled by idea mode, stays stopped after reattach.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isStarted()) {
            tipsAnimatorStoppedOnDetach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * canScrollVertically(1) returns false when no more content lies below, so scrollAtBottom
     * becomes true at the bottom and also when the content fits without scrolling.
     */
    @Override
    public final void onScrollChange(View ScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        scrollAtBottom = !ScrollView.canScrollVertically(1);
    }

    public void setOnMusicBornModeSelectListener(OnMusicBornModeSelectListener listener) {
        this.musicBornModeListener = listener;
    }

    /**
     * Declares no methods; this class casts the listener to AiMusicFragment and calls the fragment
     * directly.
     */
    public interface OnMusicBornModeSelectListener {
    }
}
