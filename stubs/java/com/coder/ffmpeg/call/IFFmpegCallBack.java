// Stand-in for the FFmpegAndroid library (com.coder.ffmpeg; no registry here serves it): what
// FFmpegCommand.runCmd reports about one command.
package com.coder.ffmpeg.call;

public interface IFFmpegCallBack {
    void onStart();

    /** progress: 0..100 of the input's duration; progressTime: the output time reached, in ms. */
    void onProgress(int progress, long progressTime);

    void onCancel();

    void onComplete();

    void onError(int errorCode, String errorMsg);
}
