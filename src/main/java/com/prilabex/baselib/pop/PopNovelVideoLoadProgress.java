/*
 * Shows a loading percentage in a popup over a dimmed background. Callers update it through
 * setProgress once the constructor has returned, because onViewCreated has found the text view by
 * then.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopNovelVideoLoadProgress extends BasePopupWindow implements View.OnClickListener {
    public TextView progressText;

    public PopNovelVideoLoadProgress(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
    }

    /**
     * Writes the value followed by a percent sign, so 42 becomes "42%". The number is not clamped
     * to any range.
     */
    public void setProgress(int progress){
        progressText.setText(progress+"%");
    }

    @Override
    public void onViewCreated(View contentView) {
        progressText = contentView.findViewById(R.id.tv_progress);

    }

    @Override
    public void onClick(View v) {

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_novel_video_load_progress);
    }
}
