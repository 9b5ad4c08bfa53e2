/*
 * Shows text in one shared Toast, centred on screen, whose view is an ActiveJoinGameTipsWidget.
 * getInstance builds the Toast and widget only on its first call, using ActiveManager's activity
 * context at that moment, so it must run before showMessage. Each showMessage call overwrites the
 * duration and the widget text, then shows the same Toast again.
 */
package com.tencent.tplay.tool;

import android.view.Gravity;
import android.widget.Toast;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.view.ActiveJoinGameTipsWidget;

public class ToastUtil
{
  private static ToastUtil toastUtil = null;

  private static Toast toast =  null;
  private static ActiveJoinGameTipsWidget widget = null;

  public static ToastUtil getInstance()
  {
      if(toastUtil == null)
      {
          toastUtil = new ToastUtil();
          toast = new Toast(ActiveManager.getActivityContext());
          widget = new ActiveJoinGameTipsWidget(ActiveManager.getActivityContext());
          toast.setView(widget);
          toast.setGravity(Gravity.CENTER, 0, 0);
      }
      return toastUtil;
  }

  public void showMessage(String msg)
  {
	   toast.setDuration(Toast.LENGTH_LONG);
	   if(widget != null)
	   {
	      widget.setText(msg);
	   }
	   toast.show();
  }


    /**
     * duration goes straight to Toast.setDuration, normally Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void showMessage(String msg, int duration)
    {
        toast.setDuration(duration);
        if(widget != null)
        {
            widget.setText(msg);
        }
        toast.show();
    }
}
