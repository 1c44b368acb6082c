/*
 * Static helpers that size views from an image's aspect ratio and convert dp to pixels, using the
 * application's display metrics from getDisplayMetrics2.
 */
package com.prilabex.baselib.utils;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import app.activity.AppBootstrap;

/**
 * 界面尺寸相关的工具类
 */
public final class ViewSizeUtils {

	/**
	 * 根据图片宽高比值计算ImageView显示大小
	 *
	 * @param imgWidth  图片原始宽度
	 * @param imgHeight 图片原始高度
	 * @param parentWidthFirst true：优先设置宽度 false优先设置高度
	 */
	public static void adjustViewAspect(ViewGroup rootView, View view, int imgWidth, int imgHeight, boolean parentWidthFirst) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		ViewGroup.LayoutParams parentParams = rootView.getLayoutParams();

		int viewWidth = parentParams.width;
		if (viewWidth < 0) {
			viewWidth = 0;
		}
		int viewHeight = parentParams.height;
		if (viewHeight < 0) {
			viewHeight = 0;
		}
		// Float division; e.g. 1600x1200 gives exactly 4f/3 and takes the 4:3 branch, while
		// 1920x1080 gives about 1.78 and takes the general landscape branch.
		float aspect = ((float)imgWidth) / imgHeight;
		int screenWidth = getDisplayMetrics2().widthPixels;

		if(aspect>1) {
			if(aspect==4f/3) {
				if(parentWidthFirst) {
					params.width = screenWidth;
					params.height = (int) (screenWidth / aspect);
				}else {
					// With parentWidthFirst false, the width follows the parent height, e.g. a
					// height of 600 gives a width of 800.
					params.width = (int) (viewHeight * aspect);
					params.height = viewHeight;
				}
			}else {
				// A parent width of 0 falls back to the screen width, which covers negative values
				// clamped above; e.g. 1080 wide at 1.78 gives a height of 607.
				if (viewWidth == 0) {
					viewWidth = screenWidth;
				}
				viewHeight = (int) (viewWidth / aspect);
				params.width = viewWidth;
				params.height = viewHeight;

			}
		}else {
			if(aspect==1) {
				if(parentWidthFirst) {
					params.width = screenWidth;
					params.height = screenWidth;
				}else {
					params.width = (int) (viewHeight * aspect);
					params.height = viewHeight;
				}

			}else {
				// Portrait ratios always size from the parent height, e.g. 1000 high at 0.75 gives
				// a width of 750; a height of 0 gives 0x0.
				params.width = (int) (viewHeight * aspect);
				params.height = viewHeight;
			}

		}
		view.setLayoutParams(params);
	}
	/**
	 * 根据图片宽高比缩放图片及容器大小
	 * @param viewRoot 父容器
	 * @param image 大图控件
	 * @param bitmap 大图图片
	 */
	public static void fitImageToLayout(ConstraintLayout viewRoot, ImageView image, Bitmap bitmap) {
		// Uses the container's params without clamping; landscape bitmaps fill the width and
		// others fill the height, e.g. 2000x1000 in a 900-wide container becomes 900x450.
		ViewGroup.LayoutParams params = image.getLayoutParams();
		ViewGroup.LayoutParams layoutParams = viewRoot.getLayoutParams();

		int viewWidth = layoutParams.width;
		int viewHeight = layoutParams.height;
		float aspectRatio = ((float) bitmap.getWidth()) / bitmap.getHeight();

		if ((aspectRatio > 1)) {
			params.width = viewWidth;
			params.height = (int) (viewWidth / aspectRatio);
		} else {
			params.width = (int) (aspectRatio * viewHeight);
			params.height = viewHeight;
		}
		image.setLayoutParams(params);

	}
	/**
	 * dp转px
	 * @return 像素值
	 */
	public static int dpToPx(int dp) {
		// Adds 0.5 before truncating to round, e.g. 10 dp at density 2.75 gives 28 px.
		return (int) (dp * getDisplayMetrics2().density + 0.5f);
	}


	public static DisplayMetrics getDisplayMetrics2() {
		return new WeakReference<>(AppBootstrap.app).get().getResources().getDisplayMetrics();
	}
}
