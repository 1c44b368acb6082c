/*
 * Holds typed references to one widget's views, passed to the constructor and stored without
 * lookups or checks; getRoot returns root typed as View, as ViewBinding declares.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.prilabex.deepstorypostai.widgets.AiBoxPayTypeContainerV2;
import com.yy.mobile.rollingtextview.RollingTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class GoodsWidgetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxPayTypeContainerV2 container;
    public final CheckBox checkBox;
    public final RecyclerView recyclerView;
    /**
     * Not a TextView like the three fields after it, so it is handled through its own class.
     */
    public final RollingTextView priceText;
    /**
     * The three TextView arguments come last and in a row, so passing them out of order compiles
     * but shows each text in the wrong view.
     */
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public GoodsWidgetBinding(ConstraintLayout root, AiBoxPayTypeContainerV2 container, CheckBox checkBox, RecyclerView recyclerView, RollingTextView priceText, TextView firstText, TextView secondText, TextView thirdText) {
        this.root = root;
        this.container = container;
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
        this.priceText = priceText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
