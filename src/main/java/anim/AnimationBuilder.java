package anim;

import razerdp.util.animation.AnimationHelper;

/** Builds a popup's show or dismiss Animation for an AnimationType (BasePopup's AnimationHelper). */
public class AnimationBuilder extends AnimationHelper.AnimationBuilder {

    public AnimationBuilder with(AnimationType type) {
        withAlpha(type.config);
        return this;
    }
}
