/*
 * Resolves resource ids of the calling context's package by name through loadIdentifierResource,
 * which is inherited from ResID. Most getters cache the id in a public static field and look it up
 * only while that field is 0. A name that resolves to 0 is therefore looked up again on every
 * call. The generic getters at the end cache nothing and take the resource name from the caller.
 * Since the cache fields are public, writing one from outside changes what its getter returns.
 */
package com.tencent.tplay.tool;

import android.content.Context;

public class ResGetUtil  extends ResID {
	
	/**
	 * Cached id of layout "btn_layout"; 0 means not yet resolved.
	 */
	public static int btn_layout = 0;

	public static int layout_ad_wall_two_show = 0;
	
	/**
	 * Styleable int array for "ActiveRadioButton"; it stays null until
	 * getActiveRadioButtonStyleable resolves it.
	 */
	public static int[] ActiveRadioButton;
	public static int ActiveRadioButton_btn_bg = 0;
	public static int ActiveRadioButton_text_bg = 0;
	public static int ActiveRadioButton_type = 0;
	public static int ActiveRadioButton_checked = 0;
	/**
	 * 获取活动列表中的活动样式layout文件id
	 * @param context
	 * @return
	 */
	public static int getActiveRadioButtonLayout(Context context) {
		// Once the id is nonzero, later calls return it without consulting the context, so a
		// context passed later cannot change the result.
		if(btn_layout == 0)
		{
			String packageName = context.getPackageName();
			btn_layout = loadIdentifierResource(context.getResources(), "btn_layout", "layout", packageName);
		}
		return btn_layout;
	}
	
	/**
	 * 获取活动详情活动内容的layout文件id
	 * @param context
	 * @return
	 */
	public static int detail_content_layout = 0;
	/**
	 * Resolves layout "detail_content_layout" once and caches it in detail_content_layout.
	 */
	public static int getDetailContentLayoutdetail_content_layoutLayout(Context context) {
		if(detail_content_layout == 0)
		{
			String packageName = context.getPackageName();
			detail_content_layout = loadIdentifierResource(context.getResources(), "detail_content_layout", "layout", packageName);
		}
		return detail_content_layout;
	}
	
	/**
	 * 获取默认为领取按钮样式
	 * @param context
	 * @return
	 */
	public static int btn_drawable = 0;
	/**
	 * Looks up drawable "ams_get_btn_selector", whose name differs from the method's.
	 */
	public static int getBtnNormalDrawable(Context context) {
		if(btn_drawable == 0)
		{
			String packageName = context.getPackageName();
			btn_drawable = loadIdentifierResource(context.getResources(), "ams_get_btn_selector", "drawable", packageName);
		}
		return btn_drawable;
	}
	
	/**
	 * 获取已领取按钮样式
	 * @param context
	 * @return
	 */
	public static int btn_pressed = 0;
	/**
	 * Resolves drawable "ams_yilingqu_gray_btn" and caches it in btn_pressed.
	 */
	public static int getBtnPressedDrawable(Context context) {
		if(btn_pressed == 0)
		{
			String packageName = context.getPackageName();
			btn_pressed = loadIdentifierResource(context.getResources(), "ams_yilingqu_gray_btn", "drawable", packageName);
		}
		return btn_pressed;
	}
	
	public static int btn_right_normal = 0;
	/**
	 * Uses the same caching pattern for drawable "btn_right_normal".
	 */
	public static int getBtnRightNormalDrawable(Context context) {
		if(btn_right_normal == 0)
		{
			String packageName = context.getPackageName();
			btn_right_normal = loadIdentifierResource(context.getResources(), "btn_right_normal", "drawable", packageName);
		}
		return btn_right_normal;
	}
	
	public static int btn_right_pressed = 0;
	/**
	 * Uses the same pattern for drawable "btn_right_pressed".
	 */
	public static int getBtnRightPressedDrawable(Context context) {
		if(btn_right_pressed == 0)
		{
			String packageName = context.getPackageName();
			btn_right_pressed = loadIdentifierResource(context.getResources(), "btn_right_pressed", "drawable", packageName);
		}
		return btn_right_pressed;
	}
	
	/**
	 * Caches on null rather than 0 because the result is an array; the lookup takes only the
	 * package name and the styleable name, not the resources.
	 */
	public static int[] getActiveRadioButtonStyleable(Context context) {
		if(ActiveRadioButton == null)
		{
			String packageName = context.getPackageName();
			ActiveRadioButton = getResourceDeclareStyleableIntArray(packageName, "ActiveRadioButton");
		}
		return ActiveRadioButton;
	}
	
	/**
	 * 获取ActiveRadioButton_btn_bgStyleable
	 * @param context
	 * @return
	 */
	public static int getActiveRadioButton_btn_bgStyleable(Context context) {
		// Looks up "ActiveRadioButton_btn_bg" with resource type "styleable" and caches it in the
		// field of the same name.
		if(ActiveRadioButton_btn_bg == 0)
		{
			String packageName = context.getPackageName();
			ActiveRadioButton_btn_bg = loadIdentifierResource(context.getResources(), "ActiveRadioButton_btn_bg", "styleable", packageName);
		}
		return ActiveRadioButton_btn_bg;
	}
	
	public static int left_item_normal_bg = 0;

	/**
	 * 获取ams_normal_bg
	 * @param context
	 * @return
	 */
	public static int getLeftItemNormalBgDrawable(Context context) {
		// Resolves drawable "ams_normal_bg" into left_item_normal_bg.
		if(left_item_normal_bg == 0)
		{
			String packageName = context.getPackageName();
			left_item_normal_bg = loadIdentifierResource(context.getResources(), "ams_normal_bg", "drawable", packageName);
		}
		return left_item_normal_bg;
	}
	
	/**
	 * 已领取按钮样式亮
	 * @param context
	 * @return
	 */
	public static int left_item_pressed_bg = 0;
	/**
	 * Resolves drawable "ams_yilingqu_bg" into left_item_pressed_bg.
	 */
	public static int getLeftItemPressedBgDrawable(Context context) {
		if(left_item_pressed_bg == 0)
		{
			String packageName = context.getPackageName();
			left_item_pressed_bg = loadIdentifierResource(context.getResources(), "ams_yilingqu_bg", "drawable", packageName);
		}
		return left_item_pressed_bg;
	}
	
	public static int left_item_weidacheng_bg = 0;
	/**
	 * Resolves drawable "ams_weidacheng_bg" into left_item_weidacheng_bg.
	 */
	public static int getLeftItemWeidachengBgDrawable(Context context) {
		if(left_item_weidacheng_bg == 0)
		{
			String packageName = context.getPackageName();
			left_item_weidacheng_bg = loadIdentifierResource(context.getResources(), "ams_weidacheng_bg", "drawable", packageName);
		}
		return left_item_weidacheng_bg;
	}
	
	/**
	 * 获取ActiveRadioButton_btn_bgId
	 * @param context
	 * @return
	 */
	public static int getActiveRadioButton_btn_bgId(Context context) {
		// Stores the result in pager_btn_bg, declared further down; the view id looked up is
		// "pager_btn_bg", not ActiveRadioButton_btn_bg.
		if(pager_btn_bg == 0)
		{
			String packageName = context.getPackageName();
			pager_btn_bg = loadIdentifierResource(context.getResources(), "pager_btn_bg", "id", packageName);
		}
		return pager_btn_bg;
	}
	
	/**
	 * Holds view id "act_time", filled by getActiveDetailActTimeId below, not by the title getter
	 * that follows.
	 */
	public static int active_detail_act_time = 0;
	/**
	 * 获取活动的标题id
	 * @param context
	 * @return
	 */
	public static int getActiveDetailActTitleId(Context context) {
		// Caches in active_detail_act_title, declared further down; static fields are initialised
		// before any static method runs, so it reads 0 before the first call.
		if(active_detail_act_title == 0)
		{
			String packageName = context.getPackageName();
			active_detail_act_title = loadIdentifierResource(context.getResources(), "act_title", "id", packageName);
		}
		return active_detail_act_title;
	}
	
	public static int active_detail_act_summary = 0;
	/**
	 * 获取活动概述id
	 * @param context
	 * @return
	 */
	public static int getActiveDetailActSummaryId(Context context) {
		// Looks up view id "act_tips" for the summary.
		if(active_detail_act_summary == 0)
		{
			String packageName = context.getPackageName();
			active_detail_act_summary = loadIdentifierResource(context.getResources(), "act_tips", "id", packageName);
		}
		return active_detail_act_summary;
	}
	
	/**
	 * Cache for view id "act_title", used by getActiveDetailActTitleId above.
	 */
	public static int active_detail_act_title = 0;
	/**
	 * 获取活动详情时间id
	 * @param context
	 * @return
	 */
	public static int getActiveDetailActTimeId(Context context) {
		// Looks up view id "act_time" into the field declared above the title getter.
		if(active_detail_act_time == 0)
		{
			String packageName = context.getPackageName();
			active_detail_act_time = loadIdentifierResource(context.getResources(), "act_time", "id", packageName);
		}
		return active_detail_act_time;
	}
	
	public static int active_detail_act_time_title = 0;
	/**
	 * 获取活动详情时间标题id
	 * @param context
	 * @return
	 */
	public static int getActiveDetailActTimeTitleId(Context context) {
		// Resolves view id "act_time_title" once into active_detail_act_time_title.
		if(active_detail_act_time_title == 0)
		{
			String packageName = context.getPackageName();
			active_detail_act_time_title = loadIdentifierResource(context.getResources(), "act_time_title", "id", packageName);
		}
		return active_detail_act_time_title;
	}
	
	public static int active_toast_image = 0;
	/**
	 * 获取活动toast弹框显示图片id
	 * @param context
	 * @return
	 */
	public static int getToastImageId(Context context) {
		// The toast image id is that of the view named "loadingImageView".
		if(active_toast_image == 0)
		{
			String packageName = context.getPackageName();
			active_toast_image = loadIdentifierResource(context.getResources(), "loadingImageView", "id", packageName);
		}
		return active_toast_image;
	}
	
	/**
	 * Cache for view id "pager_btn_bg", set by getActiveRadioButton_btn_bgId.
	 */
	public static int pager_btn_bg = 0;
	
	public static int gaoliang = 0;
	/**
	 * 获取右上角的高亮层
	 * @param context
	 * @return
	 */
	public static int getActiveRadioButtongaoliangId(Context context) {
		// Resolves view id "gaoliang" into the field of the same name.
		if(gaoliang == 0)
		{
			String packageName = context.getPackageName();
			gaoliang = loadIdentifierResource(context.getResources(), "gaoliang", "id", packageName);
		}
		return gaoliang;
	}
	
	public static int title = 0;
	/**
	 * 获取标题id
	 * @param context
	 * @return
	 */
	public static int getActiveRadioButtontitleId(Context context) {
		// Resolves view id "title"; the public field title is the cache, so writing it from
		// outside changes what this returns.
		if(title == 0)
		{
			String packageName = context.getPackageName();
			title = loadIdentifierResource(context.getResources(), "title", "id", packageName);
		}
		return title;
	}

	public static int active_time_content = 0;
	/**
	 * 获取活动时间id
	 * @param context
	 * @return
	 */
	public static int getDetailContentLayoutactive_time_contentId(Context context) {
		// This getter and the detail-content getters after it share one pattern: each resolves a
		// view id named exactly like its field and caches it there.
		if(active_time_content == 0)
		{
			String packageName = context.getPackageName();
			active_time_content = loadIdentifierResource(context.getResources(), "active_time_content", "id", packageName);
		}
		return active_time_content;
	}
	
	public static int active_title = 0;
	/**
	 * 获取活动标题id
	 * @param context
	 * @return
	 */
	public static int getDetailContentLayoutactive_titleId(Context context) {
		if(active_title == 0)
		{
			String packageName = context.getPackageName();
			active_title = loadIdentifierResource(context.getResources(), "active_title", "id", packageName);
		}
		return active_title;
	}
	
	public static int active_content = 0;
	/**
	 * 获取活动内容id
	 * @param context
	 * @return
	 */
	public static int getDetailContentLayoutactive_contentId(Context context) {
		if(active_content == 0)
		{
			String packageName = context.getPackageName();
			active_content = loadIdentifierResource(context.getResources(), "active_content", "id", packageName);
		}
		return active_content;
	}
	
	public static int active_tips_content = 0;
	/**
	 * 获取活动提示id
	 * @param context
	 * @return
	 */
	public static int getDetailContentLayoutactive_tips_contentId(Context context) {
		if(active_tips_content == 0)
		{
			String packageName = context.getPackageName();
			active_tips_content = loadIdentifierResource(context.getResources(), "active_tips_content", "id", packageName);
		}
		return active_tips_content;
	}
	
	public static int active_join = 0;
	/**
	 * 获取立即参与id
	 * @param context
	 * @return
	 */
	public static int getDetailContentLayoutactive_joinId(Context context) {
		// Resolves view id "active_join"; like every cached getter, it uses the context's package
		// only on the first successful call.
		if(active_join == 0)
		{
			String packageName = context.getPackageName();
			active_join = loadIdentifierResource(context.getResources(), "active_join", "id", packageName);
		}
		return active_join;
	}
	
	/**
	 * 获取layout文件
	 * @param context
	 * @return
	 */
	public static int getLayout(Context context, String layoutStr) {
		// Uncached: resolves the caller's layout name on every call; an unknown name gives
		// whatever loadIdentifierResource returns for a miss.
		String packageName = context.getPackageName();
		return loadIdentifierResource(context.getResources(), layoutStr, "layout", packageName);
	}
	
	/**
	 * 获取anim动画文件
	 * @param context
	 * @return
	 */
	public static int getAnim(Context context, String layoutStr) {
		// Resolves an anim resource named by the caller, on every call.
		String packageName = context.getPackageName();
		return loadIdentifierResource(context.getResources(), layoutStr, "anim", packageName);
	}
	
	public static int getId(Context context, String idStr) {
		String packageName = context.getPackageName();
		// Resolves a view id by name on every call.
		return loadIdentifierResource(context.getResources(), idStr, "id", packageName);
	}
	
	/**
	 * 获取style文件
	 * @param context
	 * @return
	 */
	public static int getStyle(Context context, String style) {
		// Resolves a style resource by name on every call.
		String packageName = context.getPackageName();
		return loadIdentifierResource(context.getResources(), style, "style", packageName);
	}
	
	/**
	 * 获取drawable图片文件
	 * @param context
	 * @return
	 */
	public static int getDrawable(Context context, String drawableStr) {
		// Resolves a drawable by name on every call.
		String packageName = context.getPackageName();
		return loadIdentifierResource(context.getResources(), drawableStr, "drawable", packageName);
	}
	
	public static int getBtnDrawable(Context context, String drawableStr) {
		// Performs the same drawable lookup as getDrawable.
		String packageName = context.getPackageName();
		return loadIdentifierResource(context.getResources(), drawableStr, "drawable", packageName);
	}
}
