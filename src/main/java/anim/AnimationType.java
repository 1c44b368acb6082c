package anim;

import razerdp.util.animation.AlphaConfig;

/** How a popup comes and goes: SHOW fades it in, DISMISS and HIDE fade it out. */
public enum AnimationType {
    SHOW(AlphaConfig.IN),
    DISMISS(AlphaConfig.OUT),
    HIDE(AlphaConfig.OUT);

    public final AlphaConfig config;

    AnimationType(AlphaConfig config) {
        this.config = config;
    }
}
