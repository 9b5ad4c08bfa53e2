/*
 * Shows one notice in a panel: its display period, a title painted with a vertical colour
 * gradient, and an HTML body whose links are rerouted. setData fills the views from a NoticeModel.
 * It renders the body through setHtmlFromString, and setTextViewHTML then swaps each URLSpan for a
 * ClickableSpan. A tapped link is routed by its prefix: "lu:" and "http:" links go to the
 * AdwardsInterface given to setAdwardsInterface, and "ui:" links go to Unity. setType switches
 * between showing only the background picture and showing the title with the scrolling content.
 */
package com.tencent.tplay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.model.NoticeModel;
import com.tencent.tplay.tool.ResGetUtil;
import com.tencent.tplay.view.htmltextview.HtmlTextView;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NoticeDetailContentLayout extends RelativeLayout {

	/**
	 * Values accepted by setType; any other value leaves visibility unchanged.
	 */
	public static final int PICTURE_MODE = 0;
	public static final int CONTENT_MODE = 1;
	
	private final TextView mActiveTime;
	private final TextView mActiveTitle;
	private final RelativeLayout mActTitleLayout;
	private final HtmlTextView mActiveContent;
	private final ScrollView mScrollLayout;
	
	private final ImageView mImageBack;
	
	private LinearLayout mTimeLayout;
	private LinearLayout mHuodongLayout;
	
	private NoticeModel data;
	
	/**
	 * Receives tapped "lu:" links without their prefix and "http:" links whole.
	 */
	public static interface AdwardsInterface{
		public void onClick(String sUrl);
	}
	
	private final Context mContext;
	
	private AdwardsInterface mAdwardsInterface;
	
	public NoticeDetailContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		View v = LayoutInflater.from(context).inflate(ResGetUtil.getLayout(context, "qmsdk_notice_detail_content_layout"), this);
		mActiveTime = (TextView) v.findViewById(ResGetUtil.getDetailContentLayoutactive_time_contentId(context));
		mActiveTitle = (TextView) v.findViewById(ResGetUtil.getDetailContentLayoutactive_titleId(context));
		mActTitleLayout = (RelativeLayout) v.findViewById(ResGetUtil.getId(context, "active_title_layout"));
		mActiveContent = (HtmlTextView) v.findViewById(ResGetUtil.getDetailContentLayoutactive_contentId(context));
		mScrollLayout = (ScrollView) v.findViewById(ResGetUtil.getId(context, "scroll_layout"));
		
		mImageBack = (ImageView) v.findViewById(ResGetUtil.getId(context, "big_bg"));
		mScrollLayout.setVisibility(View.VISIBLE);
		
		// The background image is a square whose side is 610/720 of the screen height minus
		// ViewUtils.getPixels(49, context); on a 1080-pixel-high screen the first part is 915.
		int hei = (int) (ViewUtils.getScreenHeight()*610/720.0f) - ViewUtils.getPixels(49, context);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(hei, hei);
		mImageBack.setLayoutParams(param);
		
		mTimeLayout = (LinearLayout) v.findViewById(ResGetUtil.getId(context, "huodong_time_layout"));
		mHuodongLayout = (LinearLayout) v.findViewById(ResGetUtil.getId(context, "huodong_content_layout"));
	}

	public void setData(NoticeModel data) {
		this.data = data;
		if (data != null) {
			// 活动详情
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
			// When either time is missing, empty or "0", the period rows are hidden; otherwise
			// both times are read as seconds.
			if (TextUtils.isEmpty(data.dtShowBegTime) || TextUtils.isEmpty(data.dtShowEndTime) ||
					data.dtShowEndTime.equals("0") || data.dtShowBegTime.equals("0")) {
				mTimeLayout.setVisibility(View.GONE);
				mActiveTime.setVisibility(View.GONE);
				mHuodongLayout.setVisibility(View.GONE);
			} else {
				// Multiplying by 1000L converts seconds to milliseconds in long arithmetic.
				// Integer.parseInt throws on non-numeric text or values beyond int range, and
				// setData has no catch, so that exception reaches the caller.
				long startTime = Integer.parseInt(data.dtShowBegTime) * 1000L;
				long endTime = Integer.parseInt(data.dtShowEndTime) * 1000L;
				// Both dates are formatted in the default time zone as yyyy年MM月dd日 and joined by
				// "~".
				String time = formatter.format(startTime) + "~" + formatter.format(endTime);
				mActiveTime.setText(time);
				mTimeLayout.setVisibility(View.VISIBLE);
				mActiveTime.setVisibility(View.VISIBLE);
				mHuodongLayout.setVisibility(View.VISIBLE);
			}
			if (mActiveTitle != null) {
	        	// Before layout the title reports height 0, so 30 is used as the gradient height
	        	// in that case.
	        	int hei = mActiveTitle.getHeight();
	        	int wid = mActiveTitle.getWidth();
	        	hei = (hei == 0) ? 30 : hei;
	        	// The gradient runs from #85ceef at y = hei to #eeecdf at y = 0 and is clamped
	        	// outside that span.
	        	Shader shader = new LinearGradient(0, hei, 0, 0, Color.parseColor("#85ceef"), Color.parseColor("#eeecdf"), Shader.TileMode.CLAMP);
	        	mActiveTitle.getPaint().setShader(shader);
	        	mActiveTitle.setText(data.sName);
	        }
	        
			// 活动内容
			String ss = data.sDesc;

            if (mActiveContent != null) {
            	// The HTML is rendered first, so the link spans exist on the rendered text before
            	// they are replaced.
            	mActiveContent.setHtmlFromString(ss, false);
            	CharSequence textString = mActiveContent.getText();
                setTextViewHTML(mActiveContent, textString);
            }
		}
	}
	
	/**
     * Strips away a url span and replaces it with a ClickableSpan that
     * handles the "lu:", "ui:" and "http:" links.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
    	try{
    		// The new span takes the old span's exact range and flags, so it covers the same text.
    		int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan()
            {
                @SuppressLint("DefaultLocale")
				public void onClick(View view)
                {
                	String sUrl = span.getURL();
                	if(false == TextUtils.isEmpty(sUrl)){
                		// The prefix check ignores case, but the prefix length is cut from the
                		// original string, so "LU:abc" passes "abc".
                		if(sUrl.toLowerCase().startsWith("lu:")){
                			if(null != mAdwardsInterface){
                				 int uBegin = "lu:".length();
                				 // A bare "lu:" with nothing after it is dropped.
                				 if(uBegin < sUrl.length()){
                					 mAdwardsInterface.onClick(sUrl.substring(uBegin));
                				 }
                			}
                		}
                		else if(sUrl.toLowerCase().startsWith("ui:")){
                			String gameObjecString = ActiveManager.getGameObject();
                			String funcString = ActiveManager.getFunction();
                			
                			if(!TextUtils.isEmpty(gameObjecString) && !TextUtils.isEmpty(funcString)){
                				// The whole URL, prefix included, goes to Unity, and only when
                				// ActiveManager has both a game object and a method name.
                				UnityPlayer.UnitySendMessage(gameObjecString, funcString, sUrl);
                			}
                		}else if(sUrl.toLowerCase().startsWith("http:")){
                			if(null != mAdwardsInterface){

                				 int uBegin = "http:".length();
                				 // A bare "http:" is dropped; otherwise the full URL is passed on.
                				 // A link starting with "https:" matches none of these branches
                				 // and does nothing.
                				 if(uBegin < sUrl.length()){
                					 mAdwardsInterface.onClick(sUrl);
                				 }
                			}
                		}
                	}
                }
            };
            strBuilder.setSpan(clickable, start, end, flags);
            // The URLSpan is removed so only the new ClickableSpan handles the tap.
            strBuilder.removeSpan(span);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    protected void setTextViewHTML(TextView text, CharSequence html)
    {
    	// The text is copied into a SpannableStringBuilder because its spans are edited; the
    	// finished copy then replaces the view's text.
    	SpannableStringBuilder strBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = strBuilder.getSpans(0, html.length(), URLSpan.class);
        for(URLSpan span : urls)
        {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
    }
    
	public void setType(int type) {
		if (type == PICTURE_MODE) {
			mActTitleLayout.setVisibility(View.GONE);
			mScrollLayout.setVisibility(View.GONE);
		} else if (type == CONTENT_MODE) {
			mActTitleLayout.setVisibility(View.VISIBLE);
			mScrollLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setAdwardsInterface(AdwardsInterface adwardsInterface){
		this.mAdwardsInterface = adwardsInterface;
	}
}
