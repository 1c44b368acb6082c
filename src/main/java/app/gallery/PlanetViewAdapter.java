/*
 * Supplies 65 PlanetView tags to a PlanetAdapter-based view. Each position gets one of eight
 * captions cycling by position % 8 and a star color cycling by position % 7. Every tag has a fixed
 * size of 50 by 85 dp with 20 dp of top padding. getWeight cycles from 0 to 9 by position % 10,
 * and release does nothing.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prilabex.baselib.soulView.view.PlanetView;

import app.soul.PlanetAdapter;

public final class PlanetViewAdapter extends PlanetAdapter {

    @Override
    public final View getView(Context context, int position) {
        PlanetView planetView = new PlanetView(context);
        StringBuilder stringBuilder = new StringBuilder();
        // Captions repeat every eight positions; for example, position 9 gives 9 % 8 = 1 and shows
        // "Srcnn-8倍超分辨率".
        int size = position % 8;
        if (size == 0) {
            stringBuilder.append("1000亿参数神经网络模型");
        } else if (size == 1) {
            stringBuilder.append("Srcnn-8倍超分辨率");
        } else if (size == 2) {
            stringBuilder.append("ControlNet精细化控制");
        } else if (size == 3) {
            stringBuilder.append("VideoDiff动图视频扩散算法");
        } else if (size == 4) {
            stringBuilder.append("不限次上下文对话");
        } else if (size == 5) {
            stringBuilder.append("不限次生成图像");
        } else if (size == 6) {
            stringBuilder.append("文字一键成片");
        } else if (size == 7) {
            stringBuilder.append("智能语言模型");
        }
        planetView.setSign(stringBuilder.toString());
        int color;
        if (position % 2 == 0) {
            color = 16505048;
        } else {
            color = 12710386;
        }
        // Colors repeat every seven positions; for example, position 9 gives 9 % 7 = 2, so the
        // star color is 8381637.
        if (position % 7 == 0) {
            color = 4898303;
        } else if (position % 7 == 1) {
            color = 10350061;
        } else if (position % 7 == 2) {
            color = 8381637;
        } else if (position % 7 == 3) {
            color = 16171478;
        } else if (position % 7 == 4) {
            color = 11187455;
        } else if (position % 7 == 5) {
            color = 13170312;
        } else if (position % 7 == 6) {
            color = 13297638;
        }
        planetView.setStarColor(color);
        planetView.setHasShadow(false);
        planetView.time = "";
        planetView.date = "";
        planetView.setMatchColor(0xFFFFFF);
        float screenDensity = context.getResources().getDisplayMetrics().density;
        // dp are converted by density with +0.5 rounding; at density 3 the view is 150 by 255 px
        // and the top padding is 60 px, since 20 * 3 + 0.5 = 60.5 truncates to 60.
        int w = (int) (50 * screenDensity + 0.5f);
        int h = (int) (85 * screenDensity + 0.5f);
        int topHeight = (int) (20 * screenDensity + 0.5f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
        planetView.setPadding(0, topHeight, 0, 0);
        planetView.setLayoutParams(params);
        return planetView;
    }

    @Override
    public final void release() {

    }

    @Override
    public final int getWeight(int position) {
        // Weights run 0 through 9 and then repeat, so positions 0, 10, 20 and so on share weight
        // 0.
        return position%10;
    }

    @Override
    public final int getCount() {
        // The count is fixed, so positions run from 0 to 64 whatever data exists.
        return 65;
    }
}
