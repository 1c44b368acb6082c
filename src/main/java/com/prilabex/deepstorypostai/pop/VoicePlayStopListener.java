/*
 * Clears the voice list's playing highlight by setting it to -1 when a preview finishes; the
 * duration argument is not used.
 */
package com.prilabex.deepstorypostai.pop;

import com.prilabex.baselib.utils.AudioRecordUtils;

public final class VoicePlayStopListener implements AudioRecordUtils.PlaybackListener {
  public final PopVoiceConfigure configure;

   public VoicePlayStopListener( PopVoiceConfigure popVoiceConfigure) {
       this.configure = popVoiceConfigure;
   }
    @Override
    public void onPlaybackFinished(int duration) {
        configure.voiceAdapter.setHighlightPosition(-1);
    }
}
