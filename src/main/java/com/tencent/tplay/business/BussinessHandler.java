/*
 * Singleton that serializes task dispatch on its own HandlerThreadEx looper and then routes each
 * TaskInfo by type. post adds a task to a FixedList created with 10, takes one off and sends it as
 * MSG_RUN_TASK. On the looper, long-connection tasks send their message through the TCP client
 * from NetworkHandler, short-connection and HTTP tasks run on a thread pool, and other tasks are
 * posted back onto the looper. The pool is created in the constructor and held statically.
 */
package com.tencent.tplay.business;

import android.os.Handler;
import android.os.Message;

import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.tool.FixedList;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BussinessHandler
  implements Handler.Callback
{
  private static final int MSG_COMMPET_TASK = 513;
  private static final int MSG_RUN_TASK = 257;
  private static final String TAG = "BussinessHandler";
  private static ThreadPoolExecutor executor;
  private static volatile BussinessHandler mInstance = null;
  private static NetworkTcpClient networkClient;
  private FixedList<TaskInfo> mTaskList = new FixedList<TaskInfo>(10);
  /**
   * Built with this object, so its looper's callbacks are expected at handleMessage.
   */
  private HandlerThreadEx mHandlerThread = new HandlerThreadEx("TaskHandlerThread", true, 0, this);

  private BussinessHandler()
  {
    BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    // With an unbounded LinkedBlockingQueue the pool stays at its 3 core threads; extra tasks wait
    // in the queue and the maximum of 6 is not reached.
    executor = new ThreadPoolExecutor(3, 6, 1L, TimeUnit.SECONDS, queue);
  }

  /**
   * Double-checked locking on the volatile field creates one instance even if several threads call
   * at once.
   */
  public static BussinessHandler getInstance()
  {
    if (mInstance != null) {
      return mInstance;
    }
    synchronized (BussinessHandler.class)
    {
      if (mInstance != null) {
        return mInstance;
      }
      BussinessHandler handler = new BussinessHandler();
      mInstance = handler;
      return handler;
    }
  }

  public Handler getHandler()
  {
    return this.mHandlerThread.getHandler();
  }

  /**
   * Returning false in every case, as a Handler.Callback, also lets the Handler's own
   * handleMessage see the message.
   */
  public boolean handleMessage(Message msg)
  {
    TaskInfo task;
    switch (msg.what)
    {
    case MSG_RUN_TASK:
      try
      {
        task = (TaskInfo)msg.obj;
        if ((task != null) && (task.taskType == TaskInfo.TASK_TYPE_LONG_CONNECT))
        {
          // The client is looked up for each task; if it or the message is null, the task is
          // dropped without notice.
          networkClient = NetworkHandler.getInstance().getTcpClient();
          if ((networkClient != null) && (task.mSendMsg != null)) {
            networkClient.send(task.mSendMsg);
          }
        }
        else if ((task != null) && (task.taskType == TaskInfo.TASK_TYPE_SHORT_CONNECT))
        {
          executor.execute(task);
        }
        else if ((task != null) && (task.taskType == TaskInfo.TASK_TYPE_HTTP))
        {
          executor.execute(task);
        }
        else if ((task != null) && (task.taskType == TaskInfo.TASK_TYPE_OTHER))
        {
          // These tasks run on the dispatch thread itself and delay every later dispatch until
          // they finish.
          getHandler().post(task);
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      break;
    // REQUEST_ONLINE_MSG_INFO_USE_BUSS_THREAD runs msg.obj on the pool whatever its taskType.
    case ActiveDataController.REQUEST_ONLINE_MSG_INFO_USE_BUSS_THREAD:
      try
      {
        task = (TaskInfo)msg.obj;
        if (task != null) {
          executor.execute(task);
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      break;
    default:
      break;
    }
    return false;
  }

  /**
   * A null task adds nothing but still takes the next queued one; each call sends at most one
   * task.
   */
  public synchronized void post(TaskInfo task)
  {
    try
    {
      if (task != null) {
        this.mTaskList.add(task);
      }
      TaskInfo next = this.mTaskList.remove();
      if (next != null)
      {
        Message msg = Message.obtain();
        if (msg == null) {
          msg = new Message();
        }
        msg.obj = next;
        msg.what = MSG_RUN_TASK;
        getHandler().sendMessage(msg);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public synchronized void postDelay(Runnable runnable, long delay)
  {
    getHandler().postDelayed(runnable, delay);
  }

  /**
   * Drops everything pending on the looper, including postDelay runnables, and empties the task
   * list.
   */
  public void removeAllTask()
  {
    try
    {
      getHandler().removeCallbacksAndMessages(null);
      if (this.mTaskList != null) {
        this.mTaskList.clear();
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Removes only an unsent MSG_RUN_TASK holding this exact task; a task in the list or already on
   * the pool is untouched.
   */
  public void removeTask(TaskInfo task)
  {
    try
    {
      getHandler().removeMessages(MSG_RUN_TASK, task);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public synchronized void sendMessageToLooper(Message msg)
  {
    getHandler().sendMessage(msg);
  }
}
