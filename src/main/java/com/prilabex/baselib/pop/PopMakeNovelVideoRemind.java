/*
 * Offers to make a video for a novel. Close just dismisses the popup, while the make button
 * dismisses it and asks the application object to open the video answer for the book. The
 * VideoCallback is used only as a marker: it is cast to NovelDetailActivity to read the book id
 * and the selected tab.
 */
package com.prilabex.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.libainovel.ui.NovelDetailActivity;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

public class PopMakeNovelVideoRemind extends BasePopupWindow implements View.OnClickListener {
    public TextView makeVideoButton;
    public ImageView closeView;
    public VideoCallback videoCallback;

    public PopMakeNovelVideoRemind(Context context, VideoCallback videoCallback) {
        super(context);
        setContentView(onCreateContentView());
        this.videoCallback = videoCallback;
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_make_novel_video_remind);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == makeVideoButton) {
            dismiss();
           if(videoCallback != null){
               // The callback passed in must be a NovelDetailActivity, or this cast throws
               // ClassCastException; a null callback skips the action after dismissing.
               NovelDetailActivity novelDetailActivity = (NovelDetailActivity) videoCallback;
               // Selected tab position 2 passes true as the second argument and any other tab
               // passes false. ActionRecorder's handler must be an IApplication for the call to
               // succeed.
               int selectedTabPosition = novelDetailActivity.binding.tabLayout.getSelectedTabPosition();
               ((IApplication) ActionRecorder.getInstance().handler).openVideoAnswer(novelDetailActivity.bookId, selectedTabPosition == 2);
           }
        }
    }

    @Override
    public final void onViewCreated(View view) {
        makeVideoButton = view.findViewById(R.id.tv_make_video);
        closeView = view.findViewById(R.id.img_close);

        closeView.setOnClickListener(this);
        makeVideoButton.setOnClickListener(this);
    }

    public interface VideoCallback {

    }
}
