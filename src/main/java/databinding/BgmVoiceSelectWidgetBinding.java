/*
 * Binds the background sound and voice chooser views. inflate creates the layout and optionally
 * attaches it; bind then finds seven required children by id, throws naming the first one absent,
 * and builds the binding from them. The order of the ids array is the order of the casts, so index
 * 4, for example, is cast to TextView and becomes bgmSelectView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.prilabex.deepstorypostai.R;

import views.ViewFinder;

/**
 * Views of layout_ai_box_bgm_voice_select_widget (AiBoxBgmVoiceSelectWidget): the loading row, and
 * the background sound and voice rows with the mark shown next to a real voice.
 */
public final class BgmVoiceSelectWidgetBinding {
    public final ConstraintLayout container;
    public final Group loadingGroup;
    public final Group selectorGroup;
    public final ImageView loadingImage;
    public final TextView loadingText;
    /** The background sound's name; a tap opens the background sound picker. */
    public final TextView bgmSelectView;
    /** The voice's name; a tap opens the voice settings. */
    public final TextView voiceSelectView;
    /** Shown next to a real voice, hidden (keeping its space) for "no voice". */
    public final ImageView selectedMark;

    public BgmVoiceSelectWidgetBinding(ConstraintLayout container, Group loadingGroup, Group selectorGroup,
                                       ImageView loadingImage, TextView loadingText, TextView bgmSelectView,
                                       TextView voiceSelectView, ImageView selectedMark) {
        this.container = container;
        this.loadingGroup = loadingGroup;
        this.selectorGroup = selectorGroup;
        this.loadingImage = loadingImage;
        this.loadingText = loadingText;
        this.bgmSelectView = bgmSelectView;
        this.voiceSelectView = voiceSelectView;
        this.selectedMark = selectedMark;
    }

    public ConstraintLayout getRoot() {
        return container;
    }

    /**
     * parent is passed to the inflater with attachToRoot false, so the root gets layout parameters
     * suited to parent without being added. When attach is true it is then added by addView, which
     * needs parent to be non-null.
     */
    public static BgmVoiceSelectWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.layout_ai_box_bgm_voice_select_widget, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BgmVoiceSelectWidgetBinding bind(View root) {
        // Ids are checked in array order. If the fifth, R.id.bgm_voice_bgm_name, is not found, the
        // loop throws at i = 4 and the sixth and seventh ids are never looked up.
        int[] ids = {R.id.bgm_voice_loading_group, R.id.bgm_voice_selector_group, R.id.bgm_voice_loading_image,
                R.id.bgm_voice_loading_text, R.id.bgm_voice_bgm_name, R.id.bgm_voice_voice_name, R.id.bgm_voice_mark};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast to ConstraintLayout and each found view to its field's type, so a view
        // of another type throws ClassCastException here.
        return new BgmVoiceSelectWidgetBinding((ConstraintLayout) root, (Group) views[0], (Group) views[1],
                (ImageView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5],
                (ImageView) views[6]);
    }
}
