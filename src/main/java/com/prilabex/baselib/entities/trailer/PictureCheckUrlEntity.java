package com.prilabex.baselib.entities.trailer;

import java.util.ArrayList;
import java.util.List;

/**
 * The content-check result of a trailer video: its uploaded url, the checked frames and whether all passed.
 */
public class PictureCheckUrlEntity {
    public String videoUrl;
    public boolean allPass;
    public List<AiTrailerPicUrlEntity> auditList = new ArrayList<>();

    public List<AiTrailerPicUrlEntity> getAuditList() {
        return auditList;
    }

    public void setAuditList(List<AiTrailerPicUrlEntity> auditList) {
        this.auditList = auditList;
    }
}
