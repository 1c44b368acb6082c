/*
 * Runs when a popup shown from the convert progress bar closes. It resets the bar's arrow image,
 * but only for the popup anchored to the bar's info text.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

import databinding.ConvertProgressBarBinding;

import razerdp.basepopup.BasePopupWindow;

public final class ConvertProgressDismiss extends BasePopupWindow.OnDismissListener {
    public final AiBoxConvertProgressBar progressBar;
    public final View anchorView;

    public ConvertProgressDismiss(AiBoxConvertProgressBar aiBoxConvertProgressBar, TextView textView) {
        this.progressBar = aiBoxConvertProgressBar;
        this.anchorView = textView;
    }

    @Override
    public final void onDismiss() {
        ConvertProgressBarBinding binding = this.progressBar.binding;
        // Compares by reference, so only this bar's own infoText view matches. Any other TextView
        // leaves the arrow unchanged.
        if (this.anchorView == binding.infoText) {
            binding.checkArrow.setImageResource(2131755412);
        }
    }
}
