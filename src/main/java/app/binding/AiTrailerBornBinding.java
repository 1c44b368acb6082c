/*
 * Binds the trailer material page: inflate builds the layout, checks that five required child
 * views exist and only then constructs the binding from them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBornTextView;
import com.prilabex.deepstorypostai.R;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

/** Views of activity_ai_trailer_born (the trailer's material page). */
public final class AiTrailerBornBinding implements ViewBinding {
    public final View rootView;
    public final ImageView ivBack;
    public final ImageView ivHelp;
    public final AiBornTextView btnBorn;
    public final RecyclerView recyclerView;
    public final TextView tvTip;

    public AiTrailerBornBinding(View rootView, ImageView ivBack, ImageView ivHelp, AiBornTextView btnBorn, RecyclerView recyclerView, TextView tvTip) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivHelp = ivHelp;
        this.btnBorn = btnBorn;
        this.recyclerView = recyclerView;
        this.tvTip = tvTip;
    }

    /**
     * No parent is given, so the root comes back detached and the caller must add it to a
     * container itself.
     */
    public static AiTrailerBornBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_ai_trailer_born, null, false);
        // The order of this array decides which constructor slot each view fills; for example,
        // ids[2] becomes btnBorn.
        int[] ids = {com.tormetra.libaitrailer.R.id.iv_back, com.tormetra.libaitrailer.R.id.iv_help, com.tormetra.libaitrailer.R.id.btn_born,
                com.tormetra.libaitrailer.R.id.recycler_view, com.tormetra.libaitrailer.R.id.tv_tip};
        // Every id is checked before construction, so a missing view throws a NullPointerException
        // naming its resource rather than leaving a null field.
        for (int id : ids) {
            if (ViewFinder.findChildViewById(id, view) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        // Looks each view up again; the loop above guarantees that none of these results is null.
        return new AiTrailerBornBinding(view, ViewFinder.findChildViewById(ids[0], view), ViewFinder.findChildViewById(ids[1], view),
                ViewFinder.findChildViewById(ids[2], view), ViewFinder.findChildViewById(ids[3], view), ViewFinder.findChildViewById(ids[4], view));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
