/*
 * Holds an image-like view, a progress-like view and a title text under a ConstraintLayout for
 * three variants. Constructors set state to 1, 2 or 3, and each fills imageView and progressView
 * with a different widget. getRoot returns the root for any state.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.baselib.widgets.AiBoxTopBarView;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;
    public final ConstraintLayout root;

    public final View imageView;
    public final TextView titleText;

    /**
     * A ProgressBar only in variant 2; variant 3 puts a RecyclerView here and variant 1 puts an
     * ImageView here.
     */
    public final View progressView;
    
    /**
     * Variant 2 keeps the printer edit in imageView.
     */
    public ProgressBinding(ConstraintLayout rootLayout, AiBoxPrinterEditText printerEdit, ProgressBar progressBar, TextView textView ) {
        this.state = 2;
        this.root = rootLayout;
        this.imageView = printerEdit;
        this.progressView = progressBar;
        this.titleText = textView;
    }

    /**
     * Variant 3 keeps the top bar in imageView and the list in progressView.
     */
    public ProgressBinding(ConstraintLayout rootLayout, AiBoxTopBarView topBarView, RecyclerView list, TextView textView ) {
        this.state = 3;
        this.root = rootLayout;
        this.imageView = topBarView;
        this.progressView = list;
        this.titleText = textView;
    }

    /**
     * Variant 1 stores its second image as the progress view.
     */
    public ProgressBinding(ConstraintLayout rootLayout , ImageView firstImage, ImageView secondImage, TextView textView) {
        this.state = 1;
        this.root = rootLayout;
        this.imageView = firstImage;
        this.progressView = secondImage;
        this.titleText = textView;
    }

    /**
     * None of the shown constructors sets state to 0, yet case 0 and default still return root.
     */
    public final ConstraintLayout getRoot() {
        switch(this.state)
        {
            default:
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
            case 3:
                return this.root;
        }
    }
}
