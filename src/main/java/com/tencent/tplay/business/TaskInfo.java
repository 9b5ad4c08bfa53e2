/*
 * Base for runnable tasks that carry a transport type code and an optional CmdBase to send. The
 * no-argument constructor selects the long-connection type; subclasses supply run().
 */
package com.tencent.tplay.business;

import ams_push.PushInterface;

public abstract class TaskInfo implements Runnable {

    public static final int TASK_TYPE_LONG_CONNECT=1;
    public static final int TASK_TYPE_SHORT_CONNECT=2;
    public static final int TASK_TYPE_HTTP=3;
    public static final int TASK_TYPE_OTHER=4;
	public int taskType;
	public PushInterface.CmdBase mSendMsg;
	public TaskInfo(){
	    taskType =TASK_TYPE_LONG_CONNECT;
	    
	}
	public TaskInfo(int type){
        taskType =type;
        
    }
	public TaskInfo(int type ,PushInterface.CmdBase msg){
        taskType =type;
		mSendMsg=msg;
    }
}
