package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the photos-to-life guide (GuidePhotosToLifeActivity): its picture and text. The
 * pages to show are kept in guidePageList; with none the guide goes straight on.
 */
public class NoopReportListener implements Serializable {
    public static final List<NoopReportListener> guidePageList = new ArrayList<>();

    public int imageRes;
    public String text;
}
