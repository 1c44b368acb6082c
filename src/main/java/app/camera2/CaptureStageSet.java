package app.camera2;

import camerainternal.CaptureStage;
import camerainternal.CaptureStageBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A simple CaptureStageSet implementation. */
public final class CaptureStageSet implements CaptureStageBundle {

    public final List<CaptureStage> stages;

    /**
     * Constructor of the CaptureStageSet.
     *
     * @param stages The CaptureStage list to be contained in this instance.
     */
    public CaptureStageSet(List<CaptureStage> stages) {
        // A null or empty list is rejected, so getCaptureStages always returns at least one stage.
        if (stages == null || stages.isEmpty()) {
            throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
        }
        // The list is copied before wrapping, so later edits to the caller's list never show here.
        this.stages = Collections.unmodifiableList(new ArrayList<CaptureStage>(stages));
    }

    @Override
    public List<CaptureStage> getCaptureStages() {
        return stages;
    }
}
