/*
 * Inflates the script-answer screen's layout and looks up each of its views by id, failing at once
 * when a required one is absent. inflate is the only way to build an instance: it creates the view
 * tree without a parent and passes the root to the private constructor. The constructor fills the
 * primary fields through find and then points a second set of fields at the same objects. Both
 * names for a view therefore share state, so hiding clearButton also hides ivClear. getRoot
 * returns the ConstraintLayout the constructor received.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxMixVideoStyleWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxSecondLevelToolbar;

import views.ViewFinder;

/**
 * Views of activity_ai_video_answer (AiVideoAnswerActivity): the script and its state, the video
 * settings and "make video".
 */
public final class ActivityAiVideoAnswerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxSecondLevelToolbar toolbar;
    public final AiBoxPointsView pointsView;
    public final ScrollView scrollView;
    public final ConstraintLayout scriptLayout;
    public final FrameLayout editContainer;
    public final AiBoxPrinterEditText scriptEdit;
    public final ImageView ivClear;
    public final TextView tvWordCount;
    public final TextView wordLimitView;
    public final ImageView ivPrompt;
    public final TextView placeholderView;
    public final LinearLayout contentView;
    public final ConstraintLayout answerLayout;
    public final TextView tvStatus;
    public final TextView statusView;
    public final LinearLayout stopLayout;
    public final ImageView ivStop;
    public final TextView tvStopText;
    public final TextView tvCopy;
    public final TextView tvEdit;
    public final ImageView ivReport;
    public final ImageView ivClose;
    public final LinearLayout abbreviationLayout;
    public final CheckBox cbAbbreviated;
    public final TextView tvAbbreviation;
    public final TextView tvAbbreviationTip;
    public final TextView tvNormalTab;
    public final TextView tvMixTab;
    public final ConstraintLayout videoStyleLayout;
    public final TextView styleTitleView;
    public final TextView styleMoreView;
    public final ProgressBar styleLoadingView;
    public final TextView styleLoadingText;
    public final RecyclerView rvVideoStyle;
    public final ConstraintLayout mixStyleLayout;
    public final AiBoxMixVideoStyleWidget mixVideoStyle;
    public final RecyclerView rvPictureSize;
    public final AiBoxPersonSelectWidget personSelect;
    public final AiBoxBgmVoiceSelectWidget bgmVoiceSelect;
    public final TextView tvCaptionConfig;
    public final ImageView scrollHint;
    public final TextView tvMakeVideo;
    /** Views above under the names the page's text watcher and style-query fallback read. */
    public final ImageView hintView;
    public final ImageView clearButton;
    /**
     * tipLayout is the placeholder TextView, not a layout, and optionsPanel is the contentView
     * LinearLayout.
     */
    public final TextView tipLayout;
    public final LinearLayout optionsPanel;
    public final AiBoxPersonSelectWidget personSelectWidget;
    public final TextView generateButton;
    public final TextView limitTip;
    public final CheckBox abbreviationCheckBox;
    public final ProgressBar loadingStyleView;
    public final TextView loadingTipView;
    /**
     * confirmButton is the very TextView stored in styleMoreView; there is no separate confirm
     * view.
     */
    public final TextView confirmButton;
    public final RecyclerView styleRecyclerView;

    /**
     * Runs once per inflate, and every primary lookup goes through find, so an instance is either
     * fully populated or never created.
     */
    private ActivityAiVideoAnswerBinding(View view) {
        // Casts the inflated root directly; a layout whose root is not a ConstraintLayout throws
        // ClassCastException here.
        root = (ConstraintLayout) view;
        // Each find call infers T from the field it fills, so if the id names a view of another
        // type, the cast the compiler inserts at this assignment throws ClassCastException.
        toolbar = find(view, R.id.answer_toolbar);
        pointsView = find(view, R.id.answer_points);
        scrollView = find(view, R.id.answer_scroll);
        scriptLayout = find(view, R.id.answer_script_layout);
        editContainer = find(view, R.id.answer_edit_container);
        scriptEdit = find(view, R.id.answer_script_edit);
        ivClear = find(view, R.id.answer_clear);
        tvWordCount = find(view, R.id.answer_word_count);
        wordLimitView = find(view, R.id.answer_word_limit);
        ivPrompt = find(view, R.id.answer_prompt);
        placeholderView = find(view, R.id.answer_placeholder);
        contentView = find(view, R.id.answer_content);
        answerLayout = find(view, R.id.answer_layout);
        tvStatus = find(view, R.id.answer_status);
        statusView = find(view, R.id.answer_status_view);
        stopLayout = find(view, R.id.answer_stop_layout);
        ivStop = find(view, R.id.answer_stop_icon);
        tvStopText = find(view, R.id.answer_stop_text);
        tvCopy = find(view, R.id.answer_copy);
        tvEdit = find(view, R.id.answer_edit);
        ivReport = find(view, R.id.answer_report);
        ivClose = find(view, R.id.answer_close);
        abbreviationLayout = find(view, R.id.answer_abbreviation_layout);
        cbAbbreviated = find(view, R.id.answer_abbreviated);
        tvAbbreviation = find(view, R.id.answer_abbreviation);
        tvAbbreviationTip = find(view, R.id.answer_abbreviation_tip);
        tvNormalTab = find(view, R.id.answer_normal_tab);
        tvMixTab = find(view, R.id.answer_mix_tab);
        videoStyleLayout = find(view, R.id.answer_video_style_layout);
        styleTitleView = find(view, R.id.answer_style_title);
        styleMoreView = find(view, R.id.answer_style_more);
        styleLoadingView = find(view, R.id.answer_style_loading);
        styleLoadingText = find(view, R.id.answer_style_loading_text);
        rvVideoStyle = find(view, R.id.answer_video_style_list);
        mixStyleLayout = find(view, R.id.answer_mix_style_layout);
        mixVideoStyle = find(view, R.id.answer_mix_style);
        rvPictureSize = find(view, R.id.answer_picture_size);
        personSelect = find(view, R.id.answer_person);
        bgmVoiceSelect = find(view, R.id.answer_bgm_voice);
        tvCaptionConfig = find(view, R.id.answer_caption_config);
        scrollHint = find(view, R.id.answer_scroll_hint);
        tvMakeVideo = find(view, R.id.answer_make_video);
        // The aliases copy fields filled above, so they must stay after them; Java rejects reading
        // a blank final field before it is assigned. No alias triggers a second lookup.
        hintView = scrollHint;
        clearButton = ivClear;
        tipLayout = placeholderView;
        optionsPanel = contentView;
        personSelectWidget = personSelect;
        generateButton = tvMakeVideo;
        limitTip = wordLimitView;
        abbreviationCheckBox = cbAbbreviated;
        loadingStyleView = styleLoadingView;
        loadingTipView = styleLoadingText;
        confirmButton = styleMoreView;
        styleRecyclerView = rvVideoStyle;
    }

    /**
     * A generic lookup shared by every primary field. It asks ViewFinder for the view with this id
     * under root and, when the answer is null, throws NullPointerException whose message ends with
     * the id's full resource name, for example one ending in id/answer_toolbar when the toolbar is
     * absent.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            // getResourceName itself throws Resources.NotFoundException if id is not a known
            // resource, so an unknown id surfaces as that exception instead of this one.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so no parent supplies LayoutParams for
     * the root's layout_ attributes, and the returned root stays unattached until the caller adds
     * it somewhere.
     */
    public static ActivityAiVideoAnswerBinding inflate(LayoutInflater inflater) {
        return new ActivityAiVideoAnswerBinding(inflater.inflate(R.layout.activity_ai_video_answer, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Narrowed to ConstraintLayout, so callers need no cast.
        return root;
    }
}
