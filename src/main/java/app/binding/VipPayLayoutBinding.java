package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ToolbarBinding;
import com.prilabex.deepstorypostai.widgets.AiBoxBarrageWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxGoodsWidgetV2;
import com.prilabex.deepstorypostai.widgets.AiBoxProtocol;
import com.yy.mobile.rollingtextview.RollingTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class VipPayLayoutBinding implements ViewBinding {
    public final ConstraintLayout view;
    public final AiBoxGoodsWidgetV2 goodsWidget;
    public final AiBoxProtocol protocol;
    public final FrameLayout barrage;
    public final ConstraintLayout appbar;
    public final ConstraintLayout bottome;
    public final ConstraintLayout bottomeTitle;
    public final AiBoxBarrageWidget videoBarrage;
    public final ConstraintLayout bottom;
    public final ImageView sound;
    public final ImageView topBack;
    public final ImageView update;
    public final ImageView videoBg;
    public final ImageView videoMask;
    public final ImageView vip;
    public final ImageView videoCover;
    public final ToolbarBinding toolbarBinding;
    public final RecyclerView tabRecycler;
    public final RollingTextView goodsName;
    public final TextView welcome701;
    public final TextView welcome702;
    public final TextView welcome705;
    public final TextView welcome707;
    public final RollingTextView welcome709;
    public final TextView welcome712;
    public final VideoView videoView;

    public VipPayLayoutBinding(ConstraintLayout view, AiBoxGoodsWidgetV2 goodsWidget, AiBoxProtocol protocol, FrameLayout barrage, ConstraintLayout appbar, ConstraintLayout bottome, ConstraintLayout bottomeTitle, AiBoxBarrageWidget videoBarrage, ConstraintLayout bottom, ImageView sound, ImageView topBack, ImageView update, ImageView videoBg, ImageView videoMask, ImageView vip, ImageView videoCover, ToolbarBinding toolbarBinding, RecyclerView tabRecycler, RollingTextView goodsName, TextView welcome701, TextView welcome702, TextView welcome705, TextView welcome707, RollingTextView welcome709, TextView welcome712, VideoView videoView) {
        this.view = view;
        this.goodsWidget = goodsWidget;
        this.protocol = protocol;
        this.barrage = barrage;
        this.appbar = appbar;
        this.bottome = bottome;
        this.bottomeTitle = bottomeTitle;
        this.videoBarrage = videoBarrage;
        this.bottom = bottom;
        this.sound = sound;
        this.topBack = topBack;
        this.update = update;
        this.videoBg = videoBg;
        this.videoMask = videoMask;
        this.vip = vip;
        this.videoCover = videoCover;
        this.toolbarBinding = toolbarBinding;
        this.tabRecycler = tabRecycler;
        this.goodsName = goodsName;
        this.welcome701 = welcome701;
        this.welcome702 = welcome702;
        this.welcome705 = welcome705;
        this.welcome707 = welcome707;
        this.welcome709 = welcome709;
        this.welcome712 = welcome712;
        this.videoView = videoView;
    }

    @Override
    public View getRoot() {
        return view;
    }
}
