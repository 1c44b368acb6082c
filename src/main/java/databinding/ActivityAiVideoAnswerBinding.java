package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPointsView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxMixVideoStyleWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonSelectWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxSecondLevelToolbar;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout this class is built from; holds the views it is constructed with. */
public final class ActivityAiVideoAnswerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AiBoxBgmVoiceSelectWidget bgmWidget;
    public final AiBoxPersonSelectWidget personWidget;
    public final AiBoxPointsView pointsView;
    public final AiBoxSecondLevelToolbar toolbar;
    public final AiBoxMixVideoStyleWidget styleWidget;
    public final ImageView imageView1;
    public final CheckBox checkBox;
    public final ConstraintLayout constraint2;
    public final ConstraintLayout constraint5;
    public final LinearLayout buttonLayout;
    public final AiBoxPrinterEditText scriptEdit;
    public final FrameLayout frame;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final LottieAnimationView lottieView;
    public final ImageView imageView6;
    public final LinearLayout linear2;
    public final RecyclerView recycler1;
    public final RecyclerView recycler2;
    public final ScrollView scrollView;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;
    public final TextView text10;
    public final TextView text12;
    public final TextView text13;
    public final TextView text16;
    public final View divider;

    public ActivityAiVideoAnswerBinding(ConstraintLayout root, AiBoxBgmVoiceSelectWidget bgmWidget, AiBoxPersonSelectWidget personWidget, AiBoxPointsView pointsView, AiBoxSecondLevelToolbar toolbar, AiBoxMixVideoStyleWidget styleWidget, ImageView imageView1, CheckBox checkBox, ConstraintLayout constraint2, ConstraintLayout constraint5, LinearLayout buttonLayout, AiBoxPrinterEditText scriptEdit, FrameLayout frame, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, LottieAnimationView lottieView, ImageView imageView6, LinearLayout linear2, RecyclerView recycler1, RecyclerView recycler2, ScrollView scrollView, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6, TextView text7, TextView text8, TextView text9, TextView text10, TextView text12, TextView text13, TextView text16, View divider) {
        this.root = root;
        this.bgmWidget = bgmWidget;
        this.personWidget = personWidget;
        this.pointsView = pointsView;
        this.toolbar = toolbar;
        this.styleWidget = styleWidget;
        this.imageView1 = imageView1;
        this.checkBox = checkBox;
        this.constraint2 = constraint2;
        this.constraint5 = constraint5;
        this.buttonLayout = buttonLayout;
        this.scriptEdit = scriptEdit;
        this.frame = frame;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.lottieView = lottieView;
        this.imageView6 = imageView6;
        this.linear2 = linear2;
        this.recycler1 = recycler1;
        this.recycler2 = recycler2;
        this.scrollView = scrollView;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text12 = text12;
        this.text13 = text13;
        this.text16 = text16;
        this.divider = divider;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
