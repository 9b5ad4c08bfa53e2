/*
 * A translucent dialog that hosts a NoticeListDetailView. The constructor sizes the panel and
 * close button from the screen size and paints the title with a gradient. initGongGaoData hands
 * the query on to the list view. Every dismiss reports a "close" JSON message to Unity, and onStop
 * clears the list view's pending handler messages.
 */
package com.tencent.tplay.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.tool.JsonUtil;
import com.tencent.tplay.tool.ResGetUtil;
import com.unity3d.player.UnityPlayer;

@SuppressLint("SetJavaScriptEnabled")
public class NoticeDialog extends Dialog {

	private ImageView mCloseImageView;
	private RelativeLayout mOutSideLayout;
	private TextView mDialogTitle;
	
	private NoticeListDetailView mGonggaoView;
	
	public NoticeDialog(Context context) {
		super(context, ResGetUtil.getStyle(context, "qmsdk_translucent"));

		setContentView(ResGetUtil.getLayout(context, "qmsdk_notice_dialog"));
		
		mCloseImageView = (ImageView) findViewById(ResGetUtil.getId(context, "dialog_close_btn"));
		mOutSideLayout = (RelativeLayout) findViewById(ResGetUtil.getId(context, "active_dialog_bg"));
		mDialogTitle = (TextView) findViewById(ResGetUtil.getId(context, "dialog_title"));
		
		// The panel is 1014/1280 of the screen width by 610/720 of the screen height, placed at
		// the bottom centre; on a 1280x720 screen that is 1014 by 610.
		int wid = (int) (ViewUtils.getScreenWidth()*1014/1280.0f);
		int hei = (int) (ViewUtils.getScreenHeight()*610/720.0f);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wid, hei);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.bottomMargin = ViewUtils.getPixels(6, context);
		mOutSideLayout.setLayoutParams(layoutParams);
		
		mGonggaoView = (NoticeListDetailView) findViewById(ResGetUtil.getId(context, "active_layout"));
		
		// The close button scales with screen height against a 640 base and keeps an 80:62 shape.
		// At height 720 the rate is 1.125, giving 90 by 69.75, which is cast to 90 by 69.
		float rateClose = ViewUtils.getScreenHeight()/640.0f;
		float widCloseImage = 80*rateClose;
		float heiCloseImage = 62*widCloseImage/80.0f;
		RelativeLayout.LayoutParams lpCloseImage = new RelativeLayout.LayoutParams((int)widCloseImage, (int)heiCloseImage);
		lpCloseImage.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lpCloseImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lpCloseImage.leftMargin = ViewUtils.getPixels(10, context);
		lpCloseImage.topMargin = ViewUtils.getPixels(10, context);
		
		mCloseImageView.setLayoutParams(lpCloseImage);
		
		mCloseImageView.setOnClickListener(mClickListener);
		hei = (hei == 0) ? 30 : hei;
		// The gradient spans the panel height hei, from #85ceef at y = hei to #eeecdf at y = 0.
		Shader shader = new LinearGradient(0, hei, 0, 0, Color.parseColor("#85ceef"), Color.parseColor("#eeecdf"), Shader.TileMode.CLAMP);
		mDialogTitle.getPaint().setShader(shader);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				// Only the close button is given this listener.
				if(v == mCloseImageView) {
					dismiss();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	};
	
	public void showDialog() {
		try{
			// This check skips show when the dialog is already visible. Any exception from show is
			// printed rather than thrown.
			if(!this.isShowing()) {
				show();	
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public float diaWidth;
	public float diaHeight;
	
	@Override
	public void onStop() {
		try{
			// Clearing pending network result messages stops the list view's handler from acting
			// once the dialog has stopped.
			mGonggaoView.destory();
			System.gc();
			System.gc();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		super.onStop();
	}
	
	@Override
	public void dismiss() {
		// Every dismiss, whether from the close button or elsewhere, sends the close event after
		// the dialog goes away, but only when both Unity target names are set.
		super.dismiss();
		String gameObjecString = ActiveManager.getGameObject();
		String funcString = ActiveManager.getFunction();
		if(!TextUtils.isEmpty(gameObjecString) && !TextUtils.isEmpty(funcString)){
	        String returnString = JsonUtil.generateJsonString("close", "close dialog");
	        UnityPlayer.UnitySendMessage(gameObjecString, funcString, returnString);
		}
	}
	
	public void initGongGaoData(String acctype, String sareaid, String spartition, String iNewsType) {
		mGonggaoView.initData(acctype, sareaid, spartition, iNewsType);
	}
	
}
