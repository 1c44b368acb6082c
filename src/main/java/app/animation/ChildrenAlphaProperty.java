/*
 * Animates one alpha value across all direct children of a ViewGroup. The last value set is stored
 * in a view tag, which is how get can read it back.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final ChildrenAlphaProperty instance = new ChildrenAlphaProperty();

  public ChildrenAlphaProperty() {
    super(Float.class, "childrenAlpha");
  }

  @Override
  public Float get(ViewGroup object) {
    Float tag = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    // A group that was never set through this property reads as fully opaque, 1.
    return tag != null ? tag : 1f;
  }

  @Override
  public void set(ViewGroup object, Float value) {
    object.setTag(R.id.mtrl_internal_children_alpha_tag, value);
    // Only direct children change. Children added later keep their own alpha until the next set.
    for (int i = 0, count = object.getChildCount(); i < count; i++) {
      object.getChildAt(i).setAlpha(value);
    }
  }
}
