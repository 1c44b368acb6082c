/*
 * Screen for moving a VIP from an order paid on another account. A submit with a non-blank order
 * number opens the loading popup and posts the number to the check endpoint, whose reply lands in
 * checkResult. Confirming through the ReplaceVipListener callback posts the same stored number to
 * the replace endpoint, whose reply lands in replaceResult. Both LiveData are observed in initData
 * with this activity as lifecycle owner.
 */
package com.prilabex.baselib.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindVmActivity;
import com.prilabex.baselib.entities.CheckOrderEntities;
import com.prilabex.baselib.pop.PopCannotFindOrderTip;
import com.prilabex.baselib.pop.PopCannotTransferTip;
import com.prilabex.baselib.pop.PopFindOrderByServiceTip;
import com.prilabex.baselib.pop.PopTransferTimesTip;

import app.aitask.BookViewModel;

/**
 * VIP transfer: the user enters the number of an order paid on another account; /papp/check_order
 * tells whether it can move (TaskResultObserver shows why not, or how many moves are left) and
 * /papp/replace_user_vip moves it (ResultObserver). The server decides; nothing is granted here.
 */
public class TransferVipActivity extends BaseBindVmActivity implements PopTransferTimesTip.ReplaceVipListener {
    public Binding binding;
    /**
     * Number from the last accepted submit. It starts empty and is replaced only by non-blank,
     * trimmed input, so onReplaceVip sends the number last sent to the check.
     */
    public String orderNumber = "";
    /**
     * Each holds the latest reply text of its request; the observers added in initData react to
     * every new value.
     */
    public final MutableLiveData<String> checkResult = new MutableLiveData<>();
    public final MutableLiveData<String> replaceResult = new MutableLiveData<>();
    public PopCannotFindOrderTip cannotFindOrderTipPop;
    public PopFindOrderByServiceTip findOrderByServiceTipPop;
    public PopTransferTimesTip transferTimesTipPop;
    public PopCannotTransferTip cannotTransferTipPop;

    /** Views of activity_transfer_vip. */
    public static final class Binding {
        public final View root;
        public final View backButton;
        public final EditText orderInput;
        public final View submitButton;

        Binding(View root) {
            this.root = root;
            // The view ids come from the app module's R, while the layout in createContentView
            // comes from this module's R.
            backButton = root.findViewById(com.prilabex.deepstorypostai.R.id.transfer_back);
            orderInput = root.findViewById(com.prilabex.deepstorypostai.R.id.transfer_order_input);
            submitButton = root.findViewById(com.prilabex.deepstorypostai.R.id.transfer_submit);
        }
    }

    @Override
    public final View createContentView() {
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_transfer_vip, null, false));
        return binding.root;
    }

    @Override
    public final void initView() {
        binding.backButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // LiveData delivers to these observers only while the activity is started and drops them
        // when it is destroyed.
        checkResult.observe(this, new TaskResultObserver(0, this));
        replaceResult.observe(this, new ResultObserver(0, this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.backButton) {
            finish();
        } else if (view == binding.submitButton) {
            // Trimmed, so input of only spaces counts as empty and gets the toast without any
            // request.
            String number = binding.orderInput.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(this, "请输入订单号", Toast.LENGTH_SHORT).show();
                return;
            }
            orderNumber = number;
            loadingPopView.showPopupWindow();
            BookViewModel.post("/papp/check_order", BookViewModel.form().add("orderNo", orderNumber), checkResult);
        }
    }

    /** The user chose to move the VIP of the checked order to this account. */
    @Override
    public final void onReplaceVip(CheckOrderEntities.ResultBean order) {
        loadingPopView.showPopupWindow();
        // Sends orderNumber, the number kept from the last check, not a field of order.
        BookViewModel.post("/papp/replace_user_vip", BookViewModel.form().add("orderNo", orderNumber), replaceResult);
    }

    @Override
    public final void releaseResources() {
    }
}
