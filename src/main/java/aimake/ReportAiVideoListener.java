package aimake;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.tormetra.libaitrailer.pop.PopLessUseAiBorn;

/** The "let AI write it" choice of the too-short-script popup, tied to its make page. */
public final class ReportAiVideoListener implements PopLessUseAiBorn.BornActionListener {
    public final AiTrailerMakeActivity activity;

    public ReportAiVideoListener(AiTrailerMakeActivity activity) {
        this.activity = activity;
    }
}
