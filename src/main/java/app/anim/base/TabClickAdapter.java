package app.anim.base;

import app.base.ProtocolWebViewClient;

/**
 * The view for a presenter used outside a screen (voice/bgm managers, result observers): it shows
 * no loading state and works in the current activity (ProtocolWebViewClient's defaults).
 */
public final class TabClickAdapter implements ProtocolWebViewClient {
}
