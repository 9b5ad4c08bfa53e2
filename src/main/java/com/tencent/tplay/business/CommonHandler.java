/*
 * Singleton around a HandlerThreadEx named "CommonHandlerThread" that runs posted runnables,
 * delayed runnables and messages on that thread's handler. Creation uses double-checked locking on
 * a volatile field.
 */
package com.tencent.tplay.business;

import android.os.Handler;
import android.os.Message;

public class CommonHandler
  implements Handler.Callback
{
  private static final String TAG = "CommonHandler";
  private static volatile CommonHandler mInstance = null;
  private HandlerThreadEx mHandlerThread = new HandlerThreadEx("CommonHandlerThread", true, 10, this);

  private CommonHandler()
  {
  }

  public static CommonHandler getInstance()
  {
    if (mInstance != null) {
      return mInstance;
    }
    synchronized (CommonHandler.class)
    {
      if (mInstance != null) {
        return mInstance;
      }
      CommonHandler handler = new CommonHandler();
      mInstance = handler;
      return handler;
    }
  }

  /**
   * As a Handler.Callback, returning false leaves each message sent via sendMessageToLooper to the
   * Handler's own handling.
   */
  public boolean handleMessage(Message msg)
  {
    return false;
  }

  public synchronized void post(Runnable runnable)
  {
    this.mHandlerThread.getHandler().post(runnable);
  }

  public synchronized void postDelay(Runnable runnable, long delay)
  {
    this.mHandlerThread.getHandler().postDelayed(runnable, delay);
  }

  public synchronized void sendMessageToLooper(Message msg)
  {
    this.mHandlerThread.getHandler().sendMessage(msg);
  }
}
