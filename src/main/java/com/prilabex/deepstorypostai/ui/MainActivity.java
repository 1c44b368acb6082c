package com.prilabex.deepstorypostai.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.fragments.AiHomeFragment;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libimgvideo.ui.AiImgVideoBActivity;

import app.aitask.TaskViewModel;
import app.anim.base.ResultCallback;
import app.camera.TaskRunnable;
import payment.CurrentActivityHolder;

/**
 * The home screen. It hosts AiHomeFragment, takes WeChat pay results (WXPayEntryActivity calls
 * onPaySuccess on the registered pay listener), and closes only on a second back press within
 * two seconds.
 */
public class MainActivity extends BaseBindActivity<BasePresenter> implements ResultCallback {

    /**
     * Set by whoever opens the home screen: true when it comes straight out of the onboarding
     * loader, false otherwise.
     */
    public static boolean suppressResult;

    public TaskViewModel mainViewModel;
    public ExitHandler exitHandler;

    @Override
    public final View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_main, null, false);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        mainViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(TaskViewModel.class);
        CurrentActivityHolder.payListener = this;
        exitHandler = new ExitHandler(this);
        getOnBackPressedDispatcher().addCallback(this, exitHandler);
        showFragment(getSupportFragmentManager(), AiHomeFragment.class, R.id.main_container);
    }

    @Override
    public final void initView() {
        openFrom(getIntent());
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openFrom(intent);
    }

    /**
     * "param" carries an image-to-video history entry as JSON ("make same"): it goes on to the
     * image-to-video screen, which reads it as common_param_key. "pageId" names the home tab to
     * show; the home screen has one page, so it stays on it.
     */
    private void openFrom(Intent intent) {
        String param = intent.getStringExtra("param");
        if (param != null) {
            Intent next = new Intent(this, AiImgVideoBActivity.class);
            next.putExtra("fromType", 1);
            next.putExtra("common_param_key", param);
            startActivity(next);
        }
    }

    /**
     * WeChat pay finished: the home page asks for the user's state again, so VIP and points show
     * what the server now says.
     */
    public final void onPaySuccess() {
        if (getCurrentFragment() instanceof AiHomeFragment) {
            presenter.queryUserInfo((AiHomeFragment) getCurrentFragment());
        }
    }

    @Override
    public final void releaseResources() {
        if (CurrentActivityHolder.payListener == this) {
            CurrentActivityHolder.payListener = null;
        }
    }

    /**
     * The first back press shows "再按一次退出" (TaskRunnable case 25); a second one within two
     * seconds closes the app.
     */
    public static final class ExitHandler extends OnBackPressedCallback {
        public final MainActivity outer;
        public long lastPress;
        public final Handler handler = new Handler(Looper.getMainLooper());

        public ExitHandler(MainActivity outer) {
            super(true);
            this.outer = outer;
        }

        @Override
        public final void handleOnBackPressed() {
            long now = System.currentTimeMillis();
            if (now - lastPress < 2000L) {
                outer.finish();
                return;
            }
            lastPress = now;
            handler.post(new TaskRunnable(25, this));
        }
    }
}
