// Stand-in for androidx.viewbinding:viewbinding (no registry here serves it): the interface a
// generated view binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The top view of the bound layout. */
    @NonNull
    View getRoot();
}
