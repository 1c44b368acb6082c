/*
 * Holds typed references to the music edit widget's views; the constructor stores each given view
 * without lookups or checks. It offers getRoot like a ViewBinding but does not implement that
 * interface, so it cannot be passed where a ViewBinding is required.
 */
package app.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * View binding of layout_ai_music_edit_widget: the two mode tabs over the printing editor, with tips,
 * the music-with-words switch, the words counter and the clear button.
 */
public final class EditWidgetBinding {
    public final ConstraintLayout root;
    public final AiBoxPrinterEditText aiBoxPrinter;
    /**
     * A ConstraintLayout Barrier is a helper that positions itself at the edge of the views it
     * references and draws nothing itself, so only its referenced ids and direction matter when
     * changing it.
     */
    public final Barrier barrier;
    /**
     * The two mode check boxes are plain CheckBox views with no grouping here, so keeping just one
     * of them checked is up to the code that uses them.
     */
    public final CheckBox cbIdeaMode;
    public final CheckBox cbWordsMode;
    public final CardView containerEdit;
    public final ConstraintLayout editContainer;
    public final ImageView imgTips;
    public final LinearLayout linearEditTips;
    public final ScrollView scrollEdit;
    public final ConstraintLayout tabContainer;
    public final TextView tvClearWords;
    public final TextView tvEditTips;
    public final TextView tvMusicMode;
    public final TextView tvWordsLimit;

    public EditWidgetBinding(ConstraintLayout root, AiBoxPrinterEditText aiBoxPrinter, Barrier barrier, CheckBox cbIdeaMode, CheckBox cbWordsMode, CardView containerEdit, ConstraintLayout editContainer, ImageView imgTips, LinearLayout linearEditTips, ScrollView scrollEdit, ConstraintLayout tabContainer, TextView tvClearWords, TextView tvEditTips, TextView tvMusicMode, TextView tvWordsLimit) {
        this.root = root;
        this.aiBoxPrinter = aiBoxPrinter;
        this.barrier = barrier;
        this.cbIdeaMode = cbIdeaMode;
        this.cbWordsMode = cbWordsMode;
        this.containerEdit = containerEdit;
        this.editContainer = editContainer;
        this.imgTips = imgTips;
        this.linearEditTips = linearEditTips;
        this.scrollEdit = scrollEdit;
        this.tabContainer = tabContainer;
        this.tvClearWords = tvClearWords;
        this.tvEditTips = tvEditTips;
        this.tvMusicMode = tvMusicMode;
        this.tvWordsLimit = tvWordsLimit;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
