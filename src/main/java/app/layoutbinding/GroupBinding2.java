package app.layoutbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * extraData is an untyped Object, so readers must cast it. type is whatever the caller passes.
 */
public final class GroupBinding2 implements v3.a_2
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
}
