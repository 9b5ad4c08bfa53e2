/*
 * A translucent dialog, sized to the screen, that hosts the activity list and detail view and
 * tells Unity when it opens and closes. The constructor inflates the layout, sizes the background
 * and close button, and shades the title with a vertical gradient. showDialog opens the dialog and
 * sends an "open" event. dismiss, also run by the close button, sends "close" and clears the image
 * loader's memory cache. setActList passes the activity data down to ActiveListDetailView.
 */
package com.tencent.tplay.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tplay.model.ResponseActInfoModel;
import com.tencent.tplay.tool.ResGetUtil;
import com.tencent.tplay.tool.UnityCallBack;

import java.util.List;

public class ActiveDialog extends Dialog
{
  private RelativeLayout mOutSideLayout;
  private ImageView mCloseImageView;
  private ActiveListDetailView mListDetailManagerView;
  private List<ResponseActInfoModel> onLine;
  public float diaWidth, diaHeight;
  private TextView mDialogTitle; // 活动标题

  
  private View.OnClickListener mClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {

      if (view == mCloseImageView)
      {
        dismiss();
      }

    }
  };

  public ActiveDialog(Context context)
  {
    super(context, ResGetUtil.getStyle(context, "qmsdk_translucent"));
    try{
    setContentView(ResGetUtil.getLayout(context, "qmsdk_dialog"));

    mCloseImageView = (ImageView) findViewById(ResGetUtil.getId(context, "dialog_close_btn"));
    mOutSideLayout = (RelativeLayout) findViewById(ResGetUtil.getId(context, "active_dialog_bg"));
    mDialogTitle = (TextView) findViewById(ResGetUtil.getId(context, "dialog_title"));

    mListDetailManagerView =
        (ActiveListDetailView) findViewById(ResGetUtil.getId(context, "active_layout"));

    // 背景图片设定尺寸，按屏幕比例缩放
    int diaWidth = (int) ((float) 1014 * ViewUtils.getScreenWidth() / 1280);
    int diaHeight = (int) ((float) 610 * ViewUtils.getScreenHeight() / 720);

    RelativeLayout.LayoutParams outSiderParams = new RelativeLayout.LayoutParams(diaWidth, diaHeight);
    outSiderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    outSiderParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    outSiderParams.bottomMargin = ViewUtils.getPixels(6, context);

    mOutSideLayout.setLayoutParams(outSiderParams);// 设置Dialog背景图的尺寸

    // The close button's size follows screen height; for example, a 720 px height gives a width of
    // 720/640*80 = 90 and a height of 90*62/80 = 69.75, cut to 69.
    float diaCloseWidth = ViewUtils.getScreenHeight() / 640f * 80;// 关闭按钮宽高
    float diaCloseHeight = diaCloseWidth * 62 / 80;

    RelativeLayout.LayoutParams closeParams =
        new RelativeLayout.LayoutParams((int) diaCloseWidth, (int) diaCloseHeight);
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    closeParams.leftMargin = ViewUtils.getPixels(10, context);
    closeParams.topMargin = ViewUtils.getPixels(10, context);

    mCloseImageView.setLayoutParams(closeParams);

    // This local height is 0 only on a very short screen; the fallback keeps the gradient from
    // having zero length.
    if (diaHeight == 0)
      diaHeight = 30;
    // 标题文字的竖向渐变色
    Shader shader =
        new LinearGradient(0, diaHeight, 0, 0, Color.parseColor("#85ceef"),
            Color.parseColor("#eeecdf"), Shader.TileMode.CLAMP);
    mDialogTitle.getPaint().setShader(shader);

    mCloseImageView.setOnClickListener(mClickListener);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    catch(OutOfMemoryError e){
    	e.printStackTrace();
    }
  }

  public void showDialog()
  {
	  // The guard stops a second show from sending a second "open" event.
	  if(!isShowing() && getContext() != null)
	  {
	  try
	  {
	    show();
	    
	    // Sent only after show() returns without throwing.
	    UnityCallBack.unitySendMessage("event", "open");
	  }
	  catch (Exception e)
  	  {
  	     e.printStackTrace();
  	  }
	  }
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }


  @Override
  public void dismiss()
  {
	  try
	  {
      // The "close" event and the cache clear happen on every call that has a context, even if the
      // dialog was already hidden.
      if(getContext() != null)
      {
	      super.dismiss();
	      UnityCallBack.unitySendMessage("event", "close");// 通知Unity窗口已关闭
        ImageLoader.getInstance().clearMemoryCache();
      }
	  }
	  catch (Exception e)
	  {
	     e.printStackTrace();
	  }
  }


  /**
   * Keeps the list and forwards it to the detail view found in the constructor.
   */
  public void setActList(List<ResponseActInfoModel> onlineMsg)
  {
    onLine = onlineMsg;
    mListDetailManagerView.setOnlineMsgInfo(onLine);
  }

}
