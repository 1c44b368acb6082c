package callback;

import app.base.ProtocolWebViewClient;

/**
 * The screen a picture-prompt run (AiScriptFunctionManage.generatePicBorn) reports to: its loading
 * state ends when the run stops, whatever the outcome.
 */
public interface PicBornCallback extends ProtocolWebViewClient {
    void hideLoading();
}
