package anim;

import razerdp.util.animation.AnimationHelper;

/** Builds a popup's show or dismiss Animator for an AnimationType (BasePopup's AnimationHelper). */
public class AnimatorBuilder extends AnimationHelper.AnimatorBuilder {

    public AnimatorBuilder with(AnimationType type) {
        withAlpha(type.config);
        return this;
    }
}
