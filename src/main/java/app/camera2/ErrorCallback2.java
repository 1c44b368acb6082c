/*
 * Reacts to a session error by rebuilding the owning use case's capture pipeline when
 * isCurrentCamera(name) holds. The tag decides how the owner is treated: 0 casts it to
 * AnalysisUseCase and rebuilds from AnalysisSettings, and any other value casts it to
 * StreamUseCase. The same request settings and output spec captured at construction are reused for
 * the new pipeline.
 */
package app.camera2;

import app.core.AnalysisSettings;
import app.core.OutputSpec;
import app.core.SessionSettings;
import app.core.UseCaseSettings;
import app.stream.StreamUseCase;
import app.stream.UseCaseChildren;
import app.threads.ThreadChecks;

public final class ErrorCallback2 implements SessionSettings.ErrorListener {

    public final OutputSpec callback;

    public final UseCaseSettings request;

    public final String name;

    public final CameraUseCase owner;

    public final int tag;

    /**
     * The owner must match the tag: AnalysisUseCase for 0, StreamUseCase otherwise, or onError()
     * throws ClassCastException.
     */
    public ErrorCallback2(CameraUseCase owner, String name, UseCaseSettings request, OutputSpec callback,int loop){
        this.tag=loop;
        this.owner=owner;
        this.name=name;
        this.request=request;
        this.callback=callback;
    }

    @Override
    public void onError() {
        switch (tag){
            case 0:{
                AnalysisUseCase analysisUseCase=(AnalysisUseCase) owner;
                // Skips the rebuild when the use case is no longer attached to the camera that
                // reported the error.
                if (analysisUseCase.isCurrentCamera(name)) {
                    analysisUseCase.updateSessionConfig(analysisUseCase
                            .createPipeline(name, (AnalysisSettings) request, callback)
                            .build());
                    analysisUseCase.notifyReset();
                }
            }break;
            default:{
                StreamUseCase streamUseCase=(StreamUseCase) owner;
                // Clearing happens before the camera check, so the stream pipeline is torn down
                // even when no rebuild follows.
                streamUseCase.clearPipeline();
                if (streamUseCase.isCurrentCamera(name)) {
                    streamUseCase.updateSessionConfig(streamUseCase.createPipeline(name, request, callback));
                    streamUseCase.notifyReset();
                    UseCaseChildren childGroup=streamUseCase.childGroup;
                    // Throws unless on the main thread, before any child is refreshed.
                    ThreadChecks.checkMainThread();
                    // Each child of the stream is refreshed after the new session config and the
                    // reset notification are applied.
                    for (CameraUseCase child : childGroup.children) {
                        childGroup.refresh(child);
                    }
                }
            }break;
        }
    }
}
