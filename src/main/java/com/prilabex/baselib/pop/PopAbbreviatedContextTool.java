/*
 * Popup offering two rows, the short option and the full one, each with its own points view. The
 * caller sets simplePoints and noSimplePoints before it is shown. A tap closes the popup and, if a
 * listener is set, reports the tapped row's points, with true for the short row and false for the
 * full one.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;

import com.prilabex.baselib.R;
import com.prilabex.baselib.widgets.AiBoxPointsView;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

/**
 * 缩略（简版脚本）选项：简版与完整两行，各带所需点数。调用方按当前勾选只显示其中一行并填点数；
 * 点一行即以该行的点数和“是否简版”告诉 listener。
 */
public class PopAbbreviatedContextTool extends BasePopupWindow implements View.OnClickListener {

    public interface OnToolChangeListener {
        void onChanged(int changeValue, boolean isChecked);
    }

    public View simpleOption;
    public View noSimpleOption;
    public AiBoxPointsView simplePointsView;
    public AiBoxPointsView noSimplePointsView;
    public HashMap<String, Integer> pointsMap = new HashMap<>();
    /** 1: mixed video (local point keys); otherwise the server's keys. */
    public int bornType;
    /**
     * Points reported for the short row; they stay 0 unless the caller sets them.
     */
    public int simplePoints;
    public int noSimplePoints;
    public OnToolChangeListener listener;

    public PopAbbreviatedContextTool(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_abbreviation_context_tool);
    }

    @Override
    public void onViewCreated(View contentView) {
        simpleOption = contentView.findViewById(R.id.chose_abbreviation);
        noSimpleOption = contentView.findViewById(R.id.chose_no_abbreviation);
        simplePointsView = contentView.findViewById(R.id.ai_box_simple_points);
        noSimplePointsView = contentView.findViewById(R.id.ai_no_abbreviation_box_points);
        simpleOption.setOnClickListener(this);
        noSimpleOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the listener check, so a tap always closes the popup, even with no
        // listener.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == simpleOption) {
            // For example, with simplePoints 20 a tap on the short row calls onChanged(20, true).
            listener.onChanged(simplePoints, true);
        } else if (v == noSimpleOption) {
            listener.onChanged(noSimplePoints, false);
        }
    }
}
