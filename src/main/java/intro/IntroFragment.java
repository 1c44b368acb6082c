/*
 * Plays a timed intro. initListener posts ShowTask on the main looper after 500 ms. ShowTask fades
 * the title in over 500 ms, and when that ends FadeListener hands a second 500 ms fade to
 * UiDispatchTask kind 5 for the guide view. The title therefore appears at about 500 ms and the
 * guide follows from about 1000 ms.
 */
package intro;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.UiDispatchTask;

import app.anim.base.AnimationListenerAdapter;
import app.base.BaseBindFragment;
import views.ViewFinder;

/**
 * An intro page: shortly after it shows, its title fades in (ShowTask), and when that fade ends the
 * guide view below fades in (UiDispatchTask 5).
 */
public class IntroFragment extends BaseBindFragment<BasePresenter> {
    /**
     * Set in createView; ShowTask reads titleView from it.
     */
    public Binding binding;
    /**
     * Created in initListener, bound to the main looper so ShowTask runs on the UI thread.
     */
    public Handler handler;

    /** Views of guide_top_view. */
    public static final class Binding {
        public final LinearLayout root;
        public final TextView titleView;
        public final LinearLayout guideView;

        public Binding(LinearLayout root, TextView titleView, LinearLayout guideView) {
            this.root = root;
            this.titleView = titleView;
            this.guideView = guideView;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.guide_top_view, container, false);
        // The layout's root must be a LinearLayout for this cast to hold.
        binding = new Binding((LinearLayout) view, ViewFinder.findChildViewById(R.id.guide_intro_title, view),
                ViewFinder.findChildViewById(R.id.guide_intro_guide, view));
        return view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new ShowTask(), 500L);
    }

    /** Fades the title in; FadeListener goes on with the guide view. */
    public final class ShowTask implements Runnable {
        /**
         * Explicit reference to the enclosing fragment; FadeListener reaches the fragment through
         * it.
         */
        public final IntroFragment this$0 = IntroFragment.this;

        @Override
        public void run() {
            Animation titleIn = new AlphaAnimation(0.0f, 1.0f);
            titleIn.setDuration(500L);
            titleIn.setAnimationListener(new FadeListener());
            // Made visible before the animation starts, so the fade has a visible view to run on.
            this$0.binding.titleView.setVisibility(View.VISIBLE);
            this$0.binding.titleView.startAnimation(titleIn);
        }

        public final class FadeListener extends AnimationListenerAdapter {
            public final ShowTask this$1 = ShowTask.this;

            @Override
            public void onAnimationEnd(Animation animation) {
                // Built here but not started; UiDispatchTask receives it along with this listener
                // and kind 5.
                AlphaAnimation guideIn = new AlphaAnimation(0.0f, 1.0f);
                guideIn.setDuration(500L);
                // onAnimationEnd already runs on the UI thread, so runOnUiThread runs the task at
                // once rather than queueing it.
                this$1.this$0.fragmentActivity.runOnUiThread(new UiDispatchTask(this, 5, guideIn));
            }
        }
    }
}
