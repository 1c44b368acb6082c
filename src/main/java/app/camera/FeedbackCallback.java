package app.camera;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import app.adapter.TrailerHistoryAdapter;

import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.deepstorypostai.ui.trailer.TrailerHistory;

import java.util.List;

/**
 * Each interface method reads the four fields as different types, so an instance serves only the
 * method whose argument order it was built with.
 */
public final class FeedbackCallback implements z0.b_2.c_2, PopFeedbackWindow.FeedbackCallback {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public FeedbackCallback(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onFeedbackSubmit(String feedback, boolean confirmed) {
        TrailerHistoryAdapter adapter = (TrailerHistoryAdapter) first;
        ImageView imageView2 = (ImageView) second;
        ImageView imageView3 = (ImageView) third;
        VideoDetailEntity videoDetailEntity = (VideoDetailEntity) fourth;
        // Nothing changes unless the feedback was confirmed.
        if (confirmed) {
            imageView2.setImageDrawable(adapter.context.getDrawable(R.mipmap.home_zan));
            // 8 is View.GONE and 0 is View.VISIBLE.
            imageView2.setVisibility(8);
            imageView3.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.mipmap.home_lan_s));
            imageView3.setVisibility(0);
            ((TrailerHistory.ItemActionHandler) adapter.actionCallback).onAction(2, videoDetailEntity, feedback);
        }
    }

    // Attaches the completer of the capture session that is being opened.
    @Override
    public final String d(z0.b_2.a_2 completer) {
        k2_2 session = (k2_2) first;
        List list = (List) second;
        o.t_2 deviceHolder = (o.t_2) third;
        p.l_2 config = (p.l_2) fourth;
        // Java monitors are reentrant, so the inner block on the same lock cannot deadlock.
        synchronized (session.a) {
            synchronized (session.a) {
                session.t();
                x.r0_2.b(list);
                session.k = list;
            }
            // Throws IllegalStateException if a completer is already attached, so this runs at
            // most once per session.
            Preconditions.checkState(session.i == null, "The openCaptureSessionCompleter can only set once!");
            session.i = completer;
            // Runs after the completer is stored and still under the lock.
            deviceHolder.a.a(config);
            // The returned string only labels the operation.
            return "openCaptureSession[session=" + session + "]";
        }
    }
}
