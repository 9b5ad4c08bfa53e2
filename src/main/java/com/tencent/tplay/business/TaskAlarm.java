/*
 * Lazily created singleton that keeps a repeating SimpleClock with a 30000 period. On each tick,
 * if the network is available and an agent exists, it asks the agent (cast to AmsAgent) for the
 * activity list using the stored user-info values. destory() cancels the clock; later ticks are
 * then ignored because the sender no longer matches the clock field.
 */
package com.tencent.tplay.business;

import android.util.Log;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.ActivieManagerInner;
import com.tencent.tplay.agent.ActiveBaseAgent;
import com.tencent.tplay.agent.AmsAgent;
import com.tencent.tplay.clock.Clock;
import com.tencent.tplay.clock.OnClockListener;
import com.tencent.tplay.clock.SimpleClock;
import com.tencent.tplay.tool.Logger;

public class TaskAlarm {
	private static volatile TaskAlarm instance = null;
	private SimpleClock clock = null;
	private long period = 30*1000;
	private TaskAlarm(){
		// The listener field is declared below, but field initializers run before the constructor
		// body, so it is already set here. The same period is used for both the first delay and
		// the repeat interval.
		clock = SimpleClock.set(period, period, GETINFO_ALARM_LISTENER);
	}
	
	public static TaskAlarm getInstance()
	{
		if(instance == null){
			synchronized (ActiveManager.class)
			{
				if(instance == null)
					instance = new TaskAlarm();
			}
		}
			
		return instance;
	}
	
	public void destory(){
		if (clock != null)
        {
            clock.cancel();
            clock = null;
        }
	}
	
	private OnClockListener GETINFO_ALARM_LISTENER = new OnClockListener() {

		@Override
		public boolean onClockArrived(Clock sender) {
			// Returns true when a tick from this clock is handled, even if the network is down,
			// and false when no agent exists or the sender is a different clock.
			if (sender == clock) {
				Logger.d("===devlog===" + "TaskAlarm onClockArrived");	
				if(NetworkHandler.getInstance().checkIfNetworkAvalible())
				{
					Logger.d("===devlog===" + "TaskAlarm onClockArrived net is ok");	
					ActiveBaseAgent agent = ActivieManagerInner.getAgent();
					if(agent == null )
					{
						return false;
					}
					Log.d("TaskAlarm", "短连接定时器触发");
					((AmsAgent)agent).getActList(ActiveManager.userInfor.get("appid"), ActiveManager.userInfor.get("openid"), ActiveManager.userInfor.get("accesstoken"), ActiveManager.userInfor.get("acctype"), ActiveManager.userInfor.get("areaid"), ActiveManager.userInfor.get("partition"),ActiveManager.userInfor.get("iNewsType"));
				}
				return true;
			}
			return false;
		}
	};

}
