/*
 * Scales sizes from a 1280x720 design to the current screen through one shared instance.
 * init(Context) must run first: it takes the longer display side as width and the shorter as
 * height, then sets heightRate and widthRate. Until an init runs, both rates are 0 and every
 * scaled size is 0. Most getters scale both width and height by heightRate, which keeps the
 * design's proportions; getLinearLayoutParams alone uses widthRate for width.
 */
package com.tencent.tplay.tool;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.tplay.view.ViewUtils;

public class ScreenApdaterUtil {
	public static ScreenApdaterUtil instance;
	// 设计图的 高 宽
	private static final int SHEJITU_WIDTH = 1280;
	private static final int SHEJITU_HEIGHT = 720;

	/**
	 * Design height that the no-argument init divides the screen height by.
	 */
	public static final int CLOSE_IMAGE_RATE = 640;
	private static final int DIALOG_WIDTH = 829;
	private static final int DIALOG_HEIGHT = 565;

	// 左右两边layout 的设计图尺寸
	private static int DIALOG_LEFT_ITEM_LAYOUT_HEIGHT = 80;
	private static int DIALOG_LEFT_ITEM_LAYOUT_WIDTH = 350;
	private static int DIALOG_RIGHT_DETAIL_LAYOUT_WIDTH = 457;
	private static int DIALOG_RIGHT_DETAIL_LAYOUT_HEIGHT = 434;

	// 左边标签大小
	private static int DIALOG_LEFT_ITEM_BIAOQIAN_HEIGHT = 51;
	private static int DIALOG_LEFT_ITEM_BIAOQIAN_WIDTH = 81;

	/** 屏幕的 宽 */
	private static int screenWidth = 0;
	/** 屏幕的 高 */
	private static int screenHeight = 0;
	private float heightRate = 0;
	private float widthRate = 0;

	public static ScreenApdaterUtil getInstance() {
		if (instance == null) {
			instance = new ScreenApdaterUtil();
		}
		return instance;
	}

	/**
	 * Sets only heightRate, against a height of 640 instead of 720; widthRate keeps any earlier
	 * value.
	 */
	public void init() {
		heightRate = (float) ViewUtils.getScreenHeight()
				/ CLOSE_IMAGE_RATE;
	}

	public void init(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Portrait metrics are swapped, so a 1080x1920 display gives screenWidth 1920,
		// screenHeight 1080 and both rates 1.5.
		if (dm.widthPixels > dm.heightPixels) {
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		} else {
			screenWidth = dm.heightPixels;
			screenHeight = dm.widthPixels;
		}
		heightRate =  (float) screenHeight / SHEJITU_HEIGHT;
		widthRate = (float) screenWidth / SHEJITU_WIDTH;
	}

	/**
	 * 将dip值转换为px像素
	 * 
	 * @param dipValue
	 * @param context
	 * @return
	 */
	public static int getPixels(int dipValue, Context context) {
		// Converts dp to px with the display density and truncates the result, so 3 dp at density
		// 1.5 gives 4.5, cut to 4.
		Resources r = context.getResources();
		float mPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, r.getDisplayMetrics());
		return (int) mPx;
	}

	public static int getStatusBarHeight(final Activity context) {
		Rect rect = new Rect();
		// rect.top is where the window's visible frame starts, which is below the status bar when
		// one is shown.
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	public float getRate() {
		return heightRate;
	}

	/**
	 * 获取控件的宽高
	 * 
	 * @param width
	 * @param height
	 * @return
	 */
	public Square getLayoutWidth(int width, int height) {
		// Width is also scaled by heightRate, so proportions stay as designed; the casts truncate.
		int ch = (int) (height * heightRate);
		int cw = (int) (width * heightRate);
		// 设计图宽高按比例转化为屏幕宽高
		Square square = new Square();
		square.height = ch;
		square.width = cw;
		return square;
	}

	/**
	 * 获取按比例缩放后的LayoutParams
	 * 
	 * @param width
	 * @param height
	 */
	public RelativeLayout.LayoutParams getRelaLayoutParams(int width, int height) {
		int ch = (int) (height * heightRate);
		int cw = (int) (width * heightRate);
		// 设计图宽高按比例转化为屏幕宽高
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cw, ch);
		return params;
	}
	
	public LinearLayout.LayoutParams getLinearLayoutParams(int width, int height) {
		int ch = (int) (height * heightRate);
		int cw = (int) (width * widthRate);
		// 设计图宽高按比例转化为屏幕宽高
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cw, ch);
		return params;
	}

	/**
	 * 获取按比例缩小后字体大小
	 */
	public int getTextSize(int textSize) {
		return (int) (textSize * heightRate);
	}

	/**
	 * 获取弹框宽高
	 * 
	 * @return
	 */
	public RelativeLayout.LayoutParams getDialogWidth() {
		// At heightRate 1.5, the 829x565 dialog becomes 1243x847, with each product truncated.
		return getRelaLayoutParams(DIALOG_WIDTH, DIALOG_HEIGHT);
	}

	/**
	 * 获取左边列表项高度
	 * 
	 * @return
	 */
	public RelativeLayout.LayoutParams getLeftListItemParams() {
		return getRelaLayoutParams(DIALOG_LEFT_ITEM_LAYOUT_WIDTH,
				DIALOG_LEFT_ITEM_LAYOUT_HEIGHT);
	}

	/**
	 * 获取右边详情高度
	 * 
	 * @return
	 */
	public RelativeLayout.LayoutParams getRightDetailParams() {
		return getRelaLayoutParams(DIALOG_RIGHT_DETAIL_LAYOUT_WIDTH,
				DIALOG_RIGHT_DETAIL_LAYOUT_HEIGHT);
	}

	/**
	 * 获取左边列表项标签
	 * 
	 * @return
	 */
	public RelativeLayout.LayoutParams getLeftItemBiaoqianParams() {
		return getRelaLayoutParams(DIALOG_LEFT_ITEM_BIAOQIAN_WIDTH,
				DIALOG_LEFT_ITEM_BIAOQIAN_HEIGHT);
	}

	/**
	 * 获取左边列表项宽度 = DIALOG_WIDTH - DIALOG_RIGHT_DETAIL_LAYOUT_WIDTH
	 * 
	 * @return
	 */
	public int getLeftItemWidth() {
		// 先获取dialog的宽
		int dialogWidth = (int) (DIALOG_WIDTH * heightRate);
		// Each width is truncated before subtracting: at rate 1.5, 1243 minus 685 gives 558.
		int rightWidth = (int) (DIALOG_RIGHT_DETAIL_LAYOUT_WIDTH * heightRate);
		return dialogWidth - rightWidth;
	}

	/**
	 * Inner, non-static class, so it can be created only through an instance, as getLayoutWidth
	 * does.
	 */
	class Square {
		public int height;
		public int width;
	}
}
