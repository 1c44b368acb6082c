/*
 * Wraps an already inflated view whose root is a ConstraintLayout holding an empty-state
 * LinearLayout. bind checks for that child and returns a type 0 binding, or throws if the child is
 * absent.
 */
package app.layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;

import views.ViewFinder;

public final class EmptyStateBinding implements ViewBinding
{
    public final int type;
    public final ConstraintLayout rootLayout;

    public EmptyStateBinding(ConstraintLayout root, View emptyState, int type) {
        this.type = type;
        this.rootLayout = root;
    }

    /**
     * The view passed in must itself be the ConstraintLayout root, because it is cast directly;
     * any other root class throws ClassCastException.
     */
    public static EmptyStateBinding bind(View view)
    {
        int id = R.id.linear_empty_state;
        LinearLayout emptyState = (LinearLayout)ViewFinder.v(id, view);
        if (emptyState != null)
        {
            EmptyStateBinding binding = new EmptyStateBinding((ConstraintLayout)view, emptyState, 0);
            return binding;
        }
        else
        {
            // The message names the missing view by its resource entry name.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }


    public final ConstraintLayout getRoot() {
        // Type 0 and every other value return the same root.
        switch (this.type) {
            case 0:
            default:
                return rootLayout;
        }
    }
}
