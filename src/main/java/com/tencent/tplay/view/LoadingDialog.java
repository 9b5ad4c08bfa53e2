/*
 * Shows a spinning image in a dialog while work runs. Each show takes the activity context from
 * ActiveManager. On the first successful show it builds the content: the layout, a centred window,
 * the image and its rotation animation. Later shows only restart the kept animation on the kept
 * image.
 */
package com.tencent.tplay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.tool.ResGetUtil;

public class LoadingDialog extends Dialog {
	
	private Context mContext;
	
	private Animation loadingAnimation;

	private ImageView loadingView;
	
	public LoadingDialog(Context context) {
		super(context, ResGetUtil.getStyle(context, "loadingDialog"));
	}

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	private void init() {
		try{
			mContext = ActiveManager.getActivityContext();
			setContentView(ResGetUtil.getLayout(mContext, "qmsdk_loading_dialog_layout"));
			getWindow().getAttributes().gravity = Gravity.CENTER;
			
			loadingView = (ImageView) findViewById(ResGetUtil.getToastImageId(mContext));
			
			loadingAnimation = AnimationUtils.loadAnimation(mContext, ResGetUtil.getAnim(mContext, "ams_loading_round"));
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void show() {
		try{
			mContext = ActiveManager.getActivityContext();
			// Both fields are set together by the branch below, so after one successful show this
			// path just restarts the animation.
			if(loadingView != null && loadingAnimation != null) {
				loadingView.startAnimation(loadingAnimation);
			}else{
				setContentView(ResGetUtil.getLayout(mContext, "qmsdk_loading_dialog_layout"));
				getWindow().getAttributes().gravity = Gravity.CENTER;
				
				loadingView = (ImageView) findViewById(ResGetUtil.getId(mContext, "loadingImageView"));
				
				loadingAnimation = AnimationUtils.loadAnimation(mContext, ResGetUtil.getAnim(mContext, "ams_loading_round"));
				
				// A linear interpolator keeps the rotation speed constant through each cycle.
				loadingAnimation.setInterpolator(new LinearInterpolator());
				loadingView.startAnimation(loadingAnimation);
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// This call is outside the try, so the dialog is still shown when building the content or
		// starting the animation throws.
		super.show();
	}

}
