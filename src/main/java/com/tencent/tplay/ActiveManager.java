package com.tencent.tplay;

import android.app.Activity;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.tplay.agent.AmsAgent;
import com.tencent.tplay.business.NetworkHandler;
import com.tencent.tplay.business.TaskAlarm;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry the Unity game calls. The engine calls from its own thread, so the agent is built and
 * called on the activity's UI thread; its handlers, and NetworkHandler's, bind to that looper.
 */
public class ActiveManager
{
  /**
   * Filled by setParams under the keys the rest of the code reads: appid, openid, accesstoken,
   * acctype, areaid, partition and iNewsType.
   */
  public static Map<String, String> userInfor = new HashMap<String, String>();
  private static Activity mActivity;
  private static String mGameObject;
  private static String mFunction;

  /**
   * The Unity names are stored first: UnityCallBack reads them once, when the agent's first
   * message loads it.
   */
  public static void init(final Activity activity, String gameObject, String function)
  {
    mActivity = activity;
    mGameObject = gameObject;
    mFunction = function;
    activity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        ActivieManagerInner.setAgent(new AmsAgent(activity));
      }
    });
  }

  /**
   * The login and heartbeat tasks are built from userInfor in NetworkHandler.init, so the long
   * connection and the 30 s refresh start here, after the user info is known.
   */
  public static void setParams(final String appId, final String openId, final String accessToken, final String accType, final String areaId, final String partition, final String newsType)
  {
    userInfor.put("appid", appId);
    userInfor.put("openid", openId);
    userInfor.put("accesstoken", accessToken);
    userInfor.put("acctype", accType);
    userInfor.put("areaid", areaId);
    userInfor.put("partition", partition);
    userInfor.put("iNewsType", newsType);
    mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        ActivieManagerInner.getAgent().setParams(appId, openId, accessToken, accType, areaId, partition, newsType);
        NetworkHandler.getInstance().init(getApplicationContext());
        NetworkHandler.getInstance().tcpReConnect();
        TaskAlarm.getInstance();
      }
    });
  }

  public static void showActiveListDialog()
  {
    mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        ActivieManagerInner.getAgent().showActiveListDialog();
      }
    });
  }

  public static void showGonggaoListDialog()
  {
    mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        ActivieManagerInner.getAgent().showGonggaoListDialog();
      }
    });
  }

  public static void closeActviteListDialog()
  {
    mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        ActivieManagerInner.getAgent().closeActviteListDialog();
      }
    });
  }

  public static void closeGonggaoDialog()
  {
    mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        ActivieManagerInner.getAgent().closeGonggaoDialog();
      }
    });
  }

  public static void destroy()
  {
    mActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        ActivieManagerInner.getAgent().destroy();
      }
    });
  }

  public static Context getActivityContext()
  {
    return mActivity;
  }

  public static Context getApplicationContext()
  {
    return mActivity != null ? mActivity.getApplicationContext() : null;
  }

  public static String getGameObject()
  {
    return mGameObject;
  }

  public static String getFunction()
  {
    return mFunction;
  }
}
