/*
 * Holds the trailer script page's views as public final fields set once by the constructor,
 * ranging from the close and history icons to the printer editor, the size RecyclerView and the
 * background-music and voice picker widget. The caller must locate every view first and pass it
 * in, because nothing here inflates or looks anything up. getRoot returns the outer
 * ConstraintLayout passed as the first argument.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;

/** Views of activity_ai_trailer_make (the trailer script page). */
public final class ActivityAiTrailerMakeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AiTrailerBgmVoiceSelectWidget aiBoxBgmVoice;
    public final AiBoxPrinterEditText aiPrinter;
    /**
     * Typed as a plain View, so only View methods such as visibility changes are available on it
     * without a cast; viewStatusBar and viewTopBar below are the same.
     */
    public final View canshuLine;
    public final ConstraintLayout constraintParamTitle;
    public final ConstraintLayout constraintVideoRatio;
    public final ImageView imgClearContent;
    public final ImageView imgHistory;
    public final ImageView imgPageClose;
    public final RecyclerView recyclerViewSize;
    public final NestedScrollView scrollInputView;
    public final TextView tvAiBorn;
    public final TextView tvInputLimit;
    public final TextView tvRemind;
    public final TextView tvSiteTag;
    public final TextView tvSubtitleSite;
    public final TextView tvUpload;
    public final View viewStatusBar;
    public final View viewTopBar;

    /**
     * Copies all nineteen arguments into the fields with no null or type checks. Several
     * neighbouring parameters share a type: the six TextViews from tvAiBorn to tvUpload, the three
     * ImageViews from imgClearContent to imgPageClose, the two ConstraintLayouts after canshuLine
     * and the two trailing Views. Passing two of them in the wrong order therefore compiles and
     * binds the wrong view, so the call site must follow this list exactly.
     */
    public ActivityAiTrailerMakeBinding(ConstraintLayout rootView, AiTrailerBgmVoiceSelectWidget aiBoxBgmVoice, AiBoxPrinterEditText aiPrinter, View canshuLine, ConstraintLayout constraintParamTitle, ConstraintLayout constraintVideoRatio, ImageView imgClearContent, ImageView imgHistory, ImageView imgPageClose, RecyclerView recyclerViewSize, NestedScrollView scrollInputView, TextView tvAiBorn, TextView tvInputLimit, TextView tvRemind, TextView tvSiteTag, TextView tvSubtitleSite, TextView tvUpload, View viewStatusBar, View viewTopBar) {
        this.rootView = rootView;
        this.aiBoxBgmVoice = aiBoxBgmVoice;
        this.aiPrinter = aiPrinter;
        this.canshuLine = canshuLine;
        this.constraintParamTitle = constraintParamTitle;
        this.constraintVideoRatio = constraintVideoRatio;
        this.imgClearContent = imgClearContent;
        this.imgHistory = imgHistory;
        this.imgPageClose = imgPageClose;
        this.recyclerViewSize = recyclerViewSize;
        this.scrollInputView = scrollInputView;
        this.tvAiBorn = tvAiBorn;
        this.tvInputLimit = tvInputLimit;
        this.tvRemind = tvRemind;
        this.tvSiteTag = tvSiteTag;
        this.tvSubtitleSite = tvSubtitleSite;
        this.tvUpload = tvUpload;
        this.viewStatusBar = viewStatusBar;
        this.viewTopBar = viewTopBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout given as the first constructor argument, narrowed from
        // ViewBinding's View type.
        return rootView;
    }
}
