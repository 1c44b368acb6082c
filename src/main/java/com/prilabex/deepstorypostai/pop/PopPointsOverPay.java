/*
 * Sells points goods in a popup. The constructor asks the data service for the goods list, and
 * onPointsGoodsResult fills a list adapter and preselects the first item; taps on the list then
 * change selectedGoods. The pay button first checks the protocol agreement, then passes the
 * selected goods' group id, the chosen pay type and the price as text to the presenter.
 * onAddOrderResult receives the order number and starts the payment, by Ali on a pool thread or
 * through startPay otherwise, with this popup as the pay listener. When the payment screen closes,
 * user info is requested and its result dismisses the popup.
 */
package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseViewHolder;
import app.callbacks.FragmentHelper;
import app.callbacks.StringHelper;
import app.activity.AppBootstrap;

import com.tormetra.libaitrailer.mgr.ShopToastTask;
import com.prilabex.baselib.entities.PointsGoodsEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.PayPointsPresenter;
import com.prilabex.baselib.presenters.PointsGoodsCallback;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.PointsGoodsAdapter;
import com.prilabex.deepstorypostai.widgets.AiBoxPayTypeContainerV2;
import com.prilabex.deepstorypostai.widgets.AiBoxProtocol;
import payment.CurrentActivityHolder;

import java.util.List;
import java.util.concurrent.Executors;

import razerdp.basepopup.BasePopupWindow;

public class PopPointsOverPay extends BasePopupWindow implements
        View.OnClickListener,
        BaseViewHolder.OnItemViewLongClickListener,
        Contact.PayPointsDataView,
        CurrentActivityHolder.PayListener,
        Contact.UserInfoDataView,
        RemindDialogs.ResultCallback {

    /**
     * Compared with both the order result code and the goods result; a value of 0 takes the
     * early-return branch in each callback.
     */
    public static final int RESULT_SUCCESS = 0;

    /**
     * Built with this popup as its PayPointsDataView; it handles the goods request, the pay call
     * and the user info request of this popup.
     */
    public final PayPointsPresenter presenter;
    public final Context context;
    public PointsGoodsAdapter goodsAdapter;
    /**
     * Set to the first goods item when the list arrives and replaced by each tap. Both pay paths
     * read its price and goodsgroupId, so it must be set before the pay button is used.
     */
    public PointsGoodsEntity selectedGoods;

    public RecyclerView goodsRecyclerView;
    public AiBoxPayTypeContainerV2 payTypeContainer;
    public TextView payButton;
    public ImageView closeButton;
    public AiBoxProtocol protocolView;

    public PopPointsOverPay(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = (Context) StringHelper.toContext(activity);
        setBackgroundColor(activity.getColor(R.color.black_modal_green_color));
        presenter = new PayPointsPresenter(this);
        AppBootstrap.getCurrentActivity();
        String encrypted = AttributionManager.encryptedCommonInfo();

        // The goods request starts as soon as the popup is built, with the encrypted attribution
        // info and the "deepstory" name. The reply goes to a PointsGoodsCallback that holds both
        // the presenter and this view.
        presenter.subscribe(DataService.getInstanceDebug()
                .getPointsGoodsList("deepstory", encrypted), new PointsGoodsCallback(presenter, this));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_points_over_pay);
    }

    @Override
    public void onViewCreated(View parentView) {
        goodsRecyclerView = (RecyclerView) parentView.findViewById(R.id.rv_goods);
        payTypeContainer = (AiBoxPayTypeContainerV2) parentView.findViewById(R.id.type_container);
        payButton = (TextView) parentView.findViewById(2131364401);
        protocolView = (AiBoxProtocol) parentView.findViewById(R.id.protocol_view);
        closeButton = (ImageView) parentView.findViewById(R.id.iv_dismiss);

        // Only close and pay get click listeners here; goods taps come through the adapter
        // listener set in onPointsGoodsResult.
        closeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A code other than RESULT_SUCCESS starts paying for orderNo in the current activity. "ali",
     * matched null-safely, builds a fresh AliPayRequest marked in progress and runs payByAli on a
     * cached pool thread. Any other pay type, null included, marks the holder busy and calls
     * startPay on the calling thread.
     */
    @Override
    public void onAddOrderResult(String orderNo, String payType, boolean success, int code) {
        Activity activity = AppBootstrap.getCurrentActivity();

        if (code == RESULT_SUCCESS) {
            return;
        }

        CurrentActivityHolder payHolder = CurrentActivityHolder.getInstance();
        if ("ali".equals(payType)) {
            payHolder.aliPayRequest = new CurrentActivityHolder.AliPayRequest(activity, false, this);
            payHolder.aliPayRequest.inProgress = true;
            // payByAli runs off the calling thread, with activity and orderNo captured by the
            // lambda.
            Executors.newCachedThreadPool().execute(() -> payHolder.payByAli(activity, orderNo));
        } else {
            payHolder.payInProgress = true;
            payHolder.startPay(activity, orderNo, this);
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    /**
     * On the pay path, requireAgreement gets this popup as its result callback, and a true return
     * stops here; onResult below repeats the same pay call for a successful answer. Otherwise the
     * order goes out at once, and a price of 6.0f is sent as "6.0".
     */
    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == payButton) {
            boolean alertNeeded = protocolView.requireAgreement(this);
            if (alertNeeded) {
                return;
            }
            String selectedPayType = payTypeContainer.getPayType();
            float amount = selectedGoods.price;
            int goodsId = selectedGoods.goodsgroupId;
            presenter.pay(goodsId, 0, selectedPayType, String.valueOf(amount), false);
        }
    }

    /**
     * A result equal to RESULT_SUCCESS posts a ShopToastTask to the current activity's UI thread
     * and leaves the list untouched. Any other result needs a non-empty list, since get(0) throws
     * on an empty one; it preselects the first item and builds a fresh adapter each time.
     */
    @Override
    public void onPointsGoodsResult(int result, List<PointsGoodsEntity> list, String msg) {
        if (result == RESULT_SUCCESS) {
            Activity activity = AppBootstrap.getCurrentActivity();
            activity.runOnUiThread(new ShopToastTask(activity, 3));
            return;
        }

        selectedGoods = list.get(0);
        goodsAdapter = new PointsGoodsAdapter(context);
        goodsAdapter.replaceItems(list);
        // Wiring this popup in here is what lets a tap on a goods row change selectedGoods.
        goodsAdapter.itemViewLongClickListener = this;
        FragmentHelper.setLinearLayoutManager(0, goodsRecyclerView);
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    /**
     * The popup closes whatever the user info result; this is the last step of the chain started
     * by onPayDismissed.
     */
    @Override
    public void onUserInfoResult(UserInfoEntity entity, String msg, int result, int retCode) {
        dismiss();
    }

    /**
     * On a successful agreement answer, the same pay request as the pay button is sent. The
     * protocol checkbox is set checked in either case.
     */
    @Override
    public void onResult(boolean success) {
        if (success) {
            String selectedPayType = payTypeContainer.getPayType();
            float amount = selectedGoods.price;
            int goodsId = selectedGoods.goodsgroupId;
            presenter.pay(goodsId, 0, selectedPayType, String.valueOf(amount), false);
        }
        protocolView.setCbChecked(true);
    }

    /** The goods list's tap listener (OnItemViewLongClickListener) comes here. */
    @Override
    public void onItemViewLongClick(BaseViewHolder viewHolder, View view, Object item, int position) {
        onGoodsItemClick(viewHolder, view, item, position);
    }

    /**
     * Keeps selectedGoods and the adapter's highlight in step. Tapping position 2 stores that item
     * and sets selectedIndex to 2 before the redraw.
     */
    public void onGoodsItemClick(BaseViewHolder viewHolder, View view, Object item, int position) {
        selectedGoods = (PointsGoodsEntity) item;
        goodsAdapter.selectedIndex = position;
        goodsAdapter.refreshOnMain();
    }

    /**
     * Whether or not the user paid, user info is requested with this popup as the view, and
     * onUserInfoResult then dismisses it.
     */
    @Override
    public void onPayDismissed(boolean autoDismiss) {
        presenter.getUserInfo(this);
    }
}
