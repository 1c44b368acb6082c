package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxBarrageWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxGoodsWidgetV2;
import com.prilabex.deepstorypostai.widgets.AiBoxProtocol;
import com.yy.mobile.rollingtextview.RollingTextView;

import views.ViewFinder;

/**
 * Views of activity_vip_pay (VipPayActivity): videos and tabs, goods, agreement and pay button,
 * the floating lifetime-price card (toolbar: its root, icon group and icon) and the price-drop
 * animation layer.
 */
public final class VipPayLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final VideoView videoView;
    public final ImageView coverImage;
    public final View layoutCover;
    /** The cover shown while a tab's video loads (coverImage); TaskRunnable case 26 hides it once playing. */
    public final ImageView loadingView;
    public final AiBoxBarrageWidget barrageWidget;
    public final ImageView backButton;
    public final ImageView soundToggle;
    public final RecyclerView tabRecycler;
    public final AiBoxGoodsWidgetV2 goodsWidget;
    public final ConstraintLayout bottomBar;
    public final TextView discountText;
    public final TextView payButton;
    public final AiBoxProtocol protocol;
    public final View targetView;
    public final FrameLayout animLayer;
    public final ConstraintLayout animContent;
    public final ImageView rotateView;
    public final ImageView flyView;
    public final ImageView coinImage;
    public final TextView timeoutText;
    public final View fadeView;
    public final LinearLayout currentPriceLayout;
    public final RollingTextView priceText;
    public final LinearLayout originalPriceLayout;
    public final TextView tvOriginPrice;
    public final RollingTextView originalPriceText;
    /** The floating lifetime-price card; footer is its icon, which the fly animation aims at. */
    public final ToolbarBinding toolbar;
    /**
     * Views above under the names the page's animation steps and the countdown popup read: the
     * flying gift, the price card and its price row, the reward coin, the fading cover, the price
     * show that the card replaces (bottomLayout; the pay bar stays), the card shown over the page
     * (topBar; its icon closes it) inside the animation layer (countDownOverlay), the goods list.
     */
    public final ImageView giftView;
    public final ConstraintLayout contentLayout;
    public final LinearLayout priceLayout;
    public final ImageView rewardView;
    public final View fadeInLayout;
    public final ConstraintLayout bottomLayout;
    public final ToolbarBinding topBar;
    public final FrameLayout countDownOverlay;
    public final AiBoxGoodsWidgetV2 goodsList;
    public final AiBoxGoodsWidgetV2 goodsView;

    private VipPayLayoutBinding(View view) {
        root = (ConstraintLayout) view;
        videoView = find(view, R.id.vip_video);
        coverImage = find(view, R.id.vip_cover);
        loadingView = coverImage;
        barrageWidget = find(view, R.id.vip_barrage);
        backButton = find(view, R.id.vip_root_back);
        soundToggle = find(view, R.id.vip_sound);
        tabRecycler = find(view, R.id.vip_tabs);
        goodsWidget = find(view, R.id.vip_goods);
        bottomBar = find(view, R.id.vip_bottom_bar);
        discountText = find(view, R.id.vip_discount);
        payButton = find(view, R.id.vip_pay);
        protocol = find(view, R.id.vip_protocol);
        targetView = find(view, R.id.vip_target);
        animLayer = find(view, R.id.vip_anim_layer);
        animContent = find(view, R.id.vip_anim_content);
        rotateView = find(view, R.id.vip_rotate);
        flyView = find(view, R.id.vip_fly);
        coinImage = find(view, R.id.vip_coin);
        timeoutText = find(view, R.id.vip_timeout);
        fadeView = find(view, R.id.vip_fade);
        currentPriceLayout = find(view, R.id.vip_current_price_layout);
        priceText = find(view, R.id.vip_price);
        originalPriceLayout = find(view, R.id.vip_original_price_layout);
        tvOriginPrice = find(view, R.id.vip_origin_price_text);
        originalPriceText = find(view, R.id.vip_original_price);
        toolbar = new ToolbarBinding(find(view, R.id.vip_card), find(view, R.id.vip_card_group),
                find(view, R.id.vip_card_icon), find(view, R.id.vip_card_title), 0);
        toolbar.ivClose = toolbar.footer;
        giftView = flyView;
        contentLayout = animContent;
        priceLayout = currentPriceLayout;
        rewardView = coinImage;
        fadeInLayout = fadeView;
        bottomLayout = animContent;
        topBar = toolbar;
        countDownOverlay = animLayer;
        layoutCover = animLayer;
        goodsList = goodsView = goodsWidget;
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static VipPayLayoutBinding inflate(LayoutInflater inflater) {
        return new VipPayLayoutBinding(inflater.inflate(R.layout.activity_vip_pay, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
