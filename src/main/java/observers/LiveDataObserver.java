package observers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.deepstorypostai.ui.AiVideoInspirationActivity;

import java.util.List;

import app.callbacks.StringHelper;

/**
 * Reply of an inspiration's detail (LoaderViewModel.result, raw JSON, "" on a failed request).
 * Kind 2: the video inspiration page. The loading view closes on every path; an empty reply shows
 * the retry panel; code 1 fills the title and prompt and plays the first show video; any other
 * code tells the user and closes the page.
 */
public final class LiveDataObserver implements Observer<String> {
    public final int kind;
    public final Object target;

    public LiveDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(String json) {
        if (kind != 2) {
            return;
        }
        AiVideoInspirationActivity activity = (AiVideoInspirationActivity) target;
        activity.hideLoading();
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            activity.binding.infoContainer.setVisibility(View.VISIBLE);
            return;
        }
        AiInspirationDetailEntity detail =
                (AiInspirationDetailEntity) StringHelper.parseObject(AiInspirationDetailEntity.class, json);
        if (detail == null || detail.getCode() == null || detail.getCode() != 1 || detail.getResult() == null) {
            Toast.makeText(activity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.detailEntity = detail;
        activity.binding.infoContainer.setVisibility(View.GONE);
        activity.binding.tipText.setText(detail.getResult().getTitle());
        activity.binding.descText.setText(detail.getResult().getPrompts());
        List<String> shows = detail.getResult().getShowList();
        if (shows == null || shows.isEmpty()) {
            return;
        }
        activity.videoUrl = shows.get(0);
        // The buffering spinner turns until onPrepared (or an error) stops it.
        activity.binding.loadingIcon.setVisibility(View.VISIBLE);
        if (activity.rotationAnimator != null) {
            activity.rotationAnimator.start();
        }
        activity.binding.videoView.setVideoPath(activity.videoUrl);
    }
}
