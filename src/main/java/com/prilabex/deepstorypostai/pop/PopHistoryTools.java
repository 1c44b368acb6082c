/*
 * Shows a single-action popup for a history entry. Tapping its button opens a PopDeleteRemind that
 * carries this popup's content and hands the delete result to the listener given at construction.
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.pop.PopDeleteRemind;

import razerdp.basepopup.BasePopupWindow;

//历史记录操作弹框
public class PopHistoryTools extends BasePopupWindow implements View.OnClickListener {
    public final PopDeleteRemind.DeleteCallback listener;
    /**
     * Read only when the reminder is first built, so it must be set before the first tap. Later
     * changes never reach a reminder that already exists.
     */
    public String content;
    public PopDeleteRemind deleteRemindPop;
    public TextView tvActionButton;

    public PopHistoryTools(FragmentActivity context, PopDeleteRemind.DeleteCallback listener) {
        super(context);
        setContentView(onCreateContentView());
        this.listener = listener;
        setBackgroundColor(context.getColor(2131100210));
    }

    public final View onCreateContentView() {
        return createPopupById(2131559095);
    }

    @Override
    public final void onViewCreated(View contentView) {
        tvActionButton = (TextView) contentView.findViewById(2131364125);
        tvActionButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if(v == tvActionButton) {
            // The reminder is built once and reused, so repeated taps show the same instance with
            // its first content and callback.
            if (deleteRemindPop == null) {
                deleteRemindPop = new PopDeleteRemind(getContext());
                deleteRemindPop.setContent(content);
                deleteRemindPop.deleteCallback = listener;
            }
            deleteRemindPop.showPopupWindow();
        }
    }
}
