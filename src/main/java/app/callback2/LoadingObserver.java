/*
 * Relays a boolean value to the list activity: true shows the loading indicator and false hides
 * it.
 */
package app.callback2;

import androidx.lifecycle.Observer;

import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * 加载状态的观察者
 */
public final class LoadingObserver implements Observer {

    public final AiChangeBoardListActivityV2 activity;

    public LoadingObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * The value is unboxed to boolean, so a null value throws NullPointerException.
     */
    @Override
    public final void onChanged(Object t) {
        // 是否显示加载状态
        if ((boolean) t) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
