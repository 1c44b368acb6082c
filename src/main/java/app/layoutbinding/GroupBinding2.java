/*
 * Stores a ViewGroup root, a content view and an untyped extra object under a caller-given type
 * number. getRoot returns the root without a cast, so any ViewGroup subclass works.
 */
package app.layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;

public final class GroupBinding2 implements ViewBinding
{

    public final int type;

    public final ViewGroup rootGroup;

    public final Object extraData;

    public final View contentView;

    public GroupBinding2(ViewGroup root, Object extra, View content, int type) {
        this.type = type;
        this.rootGroup = root;
        this.extraData = extra;
        this.contentView = content;
    }

    @Override
    public final ViewGroup getRoot() {
      return rootGroup;
    }
}
