package com.tencent.tplay.business;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Looper thread that starts itself. Its handler passes every message to the given callback first.
 * The priority is an android.os.Process thread priority (0 default, 10 background).
 */
public class HandlerThreadEx
  extends HandlerThread
{
  private Handler mHandler;

  public HandlerThreadEx(String name, boolean daemon, int priority, Handler.Callback callback)
  {
    super(name, priority);
    setDaemon(daemon);
    start();
    // getLooper waits until the thread has prepared its looper.
    this.mHandler = new Handler(getLooper(), callback);
  }

  public Handler getHandler()
  {
    return this.mHandler;
  }
}
