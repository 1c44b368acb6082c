/*
 * Collects a refund reason from four fixed options, with a free-text field for the last one, and
 * hands it to the renewal fragment. onItemViewLongClick records the chosen option and keeps
 * otherReason in step with it, and a text watcher updates otherReason after each edit of the
 * field. On submit, onClick checks the selection and the text, writes otherReason into the
 * fragment's reason, opens a PopReminder for the final confirmation and closes itself.
 * submitListener must be a ReasonCallback, since the fragment is reached through that cast.
 */
package com.prilabex.deepstorypostai.pop;

import app.activity.AppBootstrap;
import app.activity.EmptyTextWatcher;
import app.adapter.OptionSelectAdapter;
import app.base.BaseViewHolder;
import app.ui.dialog.DialogClickListener;
import app.subscribe.ReasonCallback;
import app.subscribe.RenewalSubscribeFragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.RenewalReasonEntity;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.utils.ActionClickListener;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.RenewalUnsubscribeActivityV2;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class PopApplicationReason extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.OnItemViewLongClickListener {

    public ImageView closeButton;
    public EditText otherReasonEdit;
    public TextView submitView;
    public RecyclerView reasonList;
    public OptionSelectAdapter reasonAdapter;
    public OnSubmitListener submitListener;

    public RenewalReasonEntity selectedReason;
    public String otherReason;

    public PopApplicationReason(RenewalUnsubscribeActivityV2 context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.edit_bg));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_application_reason);
    }

    @Override
    public final void onViewCreated(View anchor) {
        reasonList = (RecyclerView) anchor.findViewById(R.id.reasonList);
        submitView = (TextView) anchor.findViewById(R.id.submitView);
        otherReasonEdit = (EditText) anchor.findViewById(R.id.otherReasonEdit);
        closeButton = (ImageView) anchor.findViewById(R.id.closeButton);

        // The text field starts disabled, and only choosing the last option enables it.
        otherReasonEdit.setEnabled(false);

        // Ids 0 to 3 follow list order, but the submit and selection checks compare the reason
        // text 其他, not the id.
        ArrayList<RenewalReasonEntity> reasons = new ArrayList<>();
        reasons.add(new RenewalReasonEntity(0, "生成作品不满意"));
        reasons.add(new RenewalReasonEntity(1, "功能未满足"));
        reasons.add(new RenewalReasonEntity(2, "和宣传不符合"));
        reasons.add(new RenewalReasonEntity(3, "其他"));

        reasonAdapter = new OptionSelectAdapter(AppBootstrap.getCurrentActivity(), 1);
        reasonAdapter.replaceItems(reasons);
        reasonAdapter.itemViewLongClickListener = this;
        reasonList.setAdapter(reasonAdapter);
        // Two columns lay the four options out as two rows of two.
        reasonList.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Runs after every edit, so otherReason holds the field's latest text while the last
        // option is chosen.
        otherReasonEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                otherReason = s.toString();
            }
        });

        submitView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    @Override
    public final void onClick(View view) {
        if (view == submitView) {
            RenewalReasonEntity selectedReason = this.selectedReason;
            // Submitting with nothing selected shows a toast and leaves the popup open.
            if (selectedReason == null) {
                Toast.makeText(getContext(), "请选择申请原因", Toast.LENGTH_SHORT).show();
                return;
            }

            // TextUtils.isEmpty is true only for null or an empty string, so text made only of
            // spaces still passes this check.
            if (selectedReason.reason.equals("其他") && TextUtils.isEmpty(otherReason)) {
                Toast.makeText(getContext(), "请输入申请原因", Toast.LENGTH_SHORT).show();
                return;
            }

            // With no listener set, the click does nothing and the popup stays open.
            if (submitListener == null) {
                return;
            }

            // Store the reason and ask for a final refund confirmation.
            String otherReason = this.otherReason;
            // The cast throws ClassCastException if submitListener is any other OnSubmitListener.
            // Example: picking 功能未满足 sets otherReason to that label, so that label becomes
            // fragment.reason.
            RenewalSubscribeFragment fragment = ((ReasonCallback) submitListener).fragment;
            fragment.reason = otherReason;
            PopReminder reminder = new PopReminder(fragment.activity);
            reminder.confirmButton.setText("确定取消");
            reminder.cancelButton.setText("我再想想");
            reminder.setContent("确定申请退款？\n退款后，将取消全部权益",
                    new ActionClickListener(fragment, reminder, 3), new DialogClickListener(fragment, 4, reminder));
            // The reminder is shown before this popup dismisses, so the confirmation takes over as
            // the reason list closes.
            reminder.showPopupWindow();

            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public final void onItemViewLongClick(BaseViewHolder viewHolder, View view, Object entity, int position) {

        // The entity comes from the adapter's items, so it is one of the four reasons built in
        // onViewCreated.
        this.selectedReason = (RenewalReasonEntity) entity;

        reasonAdapter.selectPosition(position);

        if (selectedReason.reason.equals("其他")) {
            // Take the text the field still shows, since it keeps its old text across
            // selections.
            otherReason = otherReasonEdit.getText().toString();
            otherReasonEdit.setVisibility(View.VISIBLE);
            otherReasonEdit.setEnabled(true);
        } else {
            // A fixed option uses its own label as the reason and hides and disables the free-text
            // field.
            otherReason = selectedReason.reason;
            otherReasonEdit.setVisibility(View.GONE);
            otherReasonEdit.setEnabled(false);
        }

    }

    /**
     * Declares no methods; the submit path uses it only by casting it to ReasonCallback to reach
     * the fragment.
     */
    public interface OnSubmitListener {
    }

}
