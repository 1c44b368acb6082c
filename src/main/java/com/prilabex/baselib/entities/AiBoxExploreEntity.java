/*
 * Holds one function card of the explore page as public fields. Six setters fill it field by
 * field, and funcId is the only field with a getter.
 */
package com.prilabex.baselib.entities;

/**
 * A function card on the explore page.
 */
public class AiBoxExploreEntity {
    /**
     * Its getter is the only one, so funcId is the value other code can read through an accessor.
     */
    public int funcId;
    public String projectName;
    public String funcName;
    public String explainMessage;
    public String funcVideoPath;
    public int videoFirstFrame;

    public int getFuncId() {
        return funcId;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setExplainMessage(String explainMessage) {
        this.explainMessage = explainMessage;
    }

    public void setFuncVideoPath(String funcVideoPath) {
        this.funcVideoPath = funcVideoPath;
    }

    public void setVideoFirstFrame(int videoFirstFrame) {
        this.videoFirstFrame = videoFirstFrame;
    }
}
