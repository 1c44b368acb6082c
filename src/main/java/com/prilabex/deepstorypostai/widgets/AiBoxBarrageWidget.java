/*
 * Runs a self-rescheduling message loop on the main thread that drifts text pills across the view
 * from right to left. Each MSG_START or MSG_NEXT message calls showNext, which builds a rounded
 * TextView, picks a row, adds it and starts a linear translationX slide, and then the handler
 * queues the next MSG_NEXT. The loop keeps going only while isRunning is true and barrageList has
 * items. Clearing either, or detaching the view, ends it, and MSG_START must be sent again to
 * resume.
 */
package com.prilabex.deepstorypostai.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.handlers.AnimatorCleanupListener;

/**
 * Bullet comments over the VIP page's feature videos. barrageMap holds the comments of each video
 * tab (by tab name); the page puts a tab's list in barrageList, sets isRunning and sends message
 * 1000. Each 1001 message sends the next comment across one of displayLines rows in
 * animationTime ms and schedules the next after a random pause between the two interval times.
 */
public class AiBoxBarrageWidget extends FrameLayout {

    /**
     * MSG_START and MSG_NEXT are handled the same way; only the first has to be sent from outside.
     */
    public static final int MSG_START = 1000;
    public static final int MSG_NEXT = 1001;

    /**
     * Keyed by the tab names the constructor fills in; the lists come from Arrays.asList and
     * cannot grow.
     */
    public Map<String, List<String>> barrageMap = new HashMap<>();
    public List<String> barrageList;
    /**
     * Counts every comment shown and is never reset; showNext takes it modulo the list size.
     */
    public int currentIndex;
    public boolean isRunning;
    public BarrageListener barrageListener;

    public int displayLines = 3;
    public long minIntervalTime = 3000L;
    public long maxIntervalTime = 6000L;
    public long animationTime = 12000L;

    private final Random random = new Random();
    /**
     * -1 matches no row, so the first comment may use any row.
     */
    private int lastLine = -1;

    /**
     * The main looper is needed because each message adds a child view.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message dropped here schedules nothing, so the chain stops until MSG_START is sent
            // again.
            if (!isRunning || barrageList == null || barrageList.isEmpty()) {
                return;
            }
            if (msg.what == MSG_START || msg.what == MSG_NEXT) {
                showNext();
                // With 3000 and 6000 ms and a random 0.5 the pause is 4500 ms; over 3 rows the
                // next comment comes 1500 ms later, never under 500 ms. A max below the min gives
                // exactly the min.
                long pause = minIntervalTime + (long) (random.nextDouble() * Math.max(0, maxIntervalTime - minIntervalTime));
                // Several comments are in flight at once: the next one starts after a fraction of the pause.
                sendEmptyMessageDelayed(MSG_NEXT, Math.max(500L, pause / Math.max(1, displayLines)));
            }
        }
    };

    public AiBoxBarrageWidget(Context context) {
        this(context, null);
    }

    public AiBoxBarrageWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxBarrageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(true);
        barrageMap.put("文生视频", Arrays.asList("小说推文一键成片，太省事了", "配音和字幕都自动生成了", "三分钟做完一条视频", "画面风格可以随便选", "已经靠它更新了一个月"));
        barrageMap.put("推文收益", Arrays.asList("第一条推文就有收益了", "每天发两条，收益稳定", "开了会员做视频更快", "跟着教程做，上手很快"));
        barrageMap.put("文生图片", Arrays.asList("描述一句话就出图", "出图速度很快", "风格好多，做头像正合适", "细节比想象的好"));
        barrageMap.put("照片唱歌", Arrays.asList("给老照片配上了歌，太好玩了", "口型对得很准", "发给家人都笑了"));
        barrageMap.put("一键写歌", Arrays.asList("输入一句话就有一首歌", "旋律还挺好听", "给孩子写了首生日歌"));
        barrageMap.put("图生视频", Arrays.asList("一张图变成一段视频", "动作很自然", "做短视频素材很方便"));
        barrageMap.put("照片动起来", Arrays.asList("老照片动起来了，很感动", "效果很自然", "操作简单"));
        barrageMap.put("局部重绘", Arrays.asList("涂一涂就能改图", "去掉路人很干净", "修图省了好多时间"));
        barrageMap.put("口播视频", Arrays.asList("数字人口播很逼真", "不用露脸也能做口播", "声音也很自然"));
        barrageMap.put("一键PPT", Arrays.asList("一句话生成整套PPT", "模板好看", "汇报材料十分钟搞定"));
        barrageMap.put("DeepSeek", Arrays.asList("回答很专业", "写文案好帮手", "思考过程能看到"));
        barrageMap.put("Deep助手", Arrays.asList("回答很专业", "写文案好帮手", "随时问随时答"));
    }

    public void setDisplayLines(int lines) {
        // At least 1, since displayLines divides the height and bounds Random.nextInt, which
        // rejects 0.
        this.displayLines = Math.max(1, lines);
    }

    public void setMinIntervalTime(long ms) {
        this.minIntervalTime = ms;
    }

    public void setMaxIntervalTime(long ms) {
        this.maxIntervalTime = ms;
    }

    public void setAnimationTime(long ms) {
        this.animationTime = ms;
    }

    /** Sends the next comment (in order, wrapping) across a row other than the last one used. */
    public void showNext() {
        // Before the first layout the width is 0; the comment is skipped without moving
        // currentIndex, and the handler still schedules the next try.
        if (getWidth() == 0 || barrageList == null || barrageList.isEmpty()) {
            return;
        }
        // With 5 comments and currentIndex 7, the text at index 2 is shown.
        String text = barrageList.get(currentIndex % barrageList.size());
        currentIndex++;
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padH = dp(10);
        int padV = dp(4);
        item.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#66000000"));
        bg.setCornerRadius(dp(14));
        item.setBackground(bg);
        int line = random.nextInt(displayLines);
        // One step forward is enough to leave the last row: with 3 rows, last row 1 and a pick of
        // 1, row 2 is used. With 1 row, repeats are allowed.
        if (displayLines > 1 && line == lastLine) {
            line = (line + 1) % displayLines;
        }
        lastLine = line;
        // A 300 px tall view with 3 rows gives 100 px rows, so row 2 starts 200 px down.
        int rowHeight = getHeight() / displayLines;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = line * rowHeight;
        addView(item, params);
        // The item is measured by hand because it is not laid out yet and its width is needed for
        // the end of the slide.
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // It starts just beyond the right edge and ends once its right side has passed the left
        // edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", getWidth(), -item.getMeasuredWidth());
        animator.setDuration(animationTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorCleanupListener(this, animator, item));
        animator.start();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop and drops queued messages, so no comment is added after detaching.
        isRunning = false;
        messageHandler.removeCallbacksAndMessages(null);
    }

    /** Held by the page that runs the comments (VipPayBarrageListener); no events yet. */
    public interface BarrageListener {
    }
}
