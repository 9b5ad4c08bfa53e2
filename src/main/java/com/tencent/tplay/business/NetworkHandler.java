/*
 * Keeps one shared push connection alive: it owns a NetworkTcpClient, reacts to the server replies
 * delivered to networkHandler, and queues login, heartbeat, acknowledgement and reconnect work on
 * BussinessHandler. init must run first, because it creates the TCP client, mLoginState and the
 * reusable login and heartbeat tasks that the other methods use. A login reply with ret 0 starts
 * the heartbeat alarm. A failed reply leads to a retry, or to a reconnect once a retry limit is
 * exceeded. Network-state callbacks either reconnect or heartbeat at once, or schedule a delayed
 * cleanup of socket, alarm, tasks and login state.
 */
package com.tencent.tplay.business;

import ams_push.PushInterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.ActivieManagerInner;
import com.tencent.tplay.agent.ActiveBaseAgent;
import com.tencent.tplay.agent.AmsAgent;
import com.tencent.tplay.business.heartbeat.HeartBeatAlarm;
import com.tencent.tplay.business.heartbeat.HeatBeatAlarmWorker;
import com.tencent.tplay.network.NetworkMonitor;
import com.tencent.tplay.network.NetworkState;
import com.tencent.tplay.network.NetworkStateListener;
import com.tencent.tplay.task.RecvPushFromSvrAckTask;
import com.tencent.tplay.task.RequestHeartBeatTask;
import com.tencent.tplay.task.RequestLoginTask;
import com.tencent.tplay.tool.CommonUtil;
import com.tencent.tplay.tool.ConnectManager;

public class NetworkHandler implements NetworkStateListener {
	
	private static final String TAG = "NetworkHandler";
	private static Context mContext;
	/**
	 * Set from ConnectManager in init, then updated by onNetworkStateChanged;
	 * checkIfNetworkAvalible returns it.
	 */
	private  boolean bIsNetworkConected = false;
	/** 登陆请求回包 */
	public static final int LOGIN_RSP_MSG = 0x20001;
	/** 心跳请求回包 */
	public static final int HEART_BEAT_RSP_MSG = 0x20002;
	/** 服务器在线消息业务推送 */
	public static final int SERVER_PUSH_RSP_MSG = 0x20003;
	/**特殊用户被踢代码**/
	public static final int KICKOUT_RSP_MSG = 0x20004;
	/**
	 * Toasts from disp_toast are shown only when this is true.
	 */
	public boolean D = false;
	private NetworkTcpClient mTcpClient;
	/**
	 * Static count of failed heartbeat replies; a success does not clear it, only reset() or
	 * passing the limit does.
	 */
	private static int heartbeatTryCount = 0;
	/**
	 * With 3, the fourth failure since the last reset (count 4 > 3) triggers a reconnect.
	 */
	private static final int HEARTBEAT_MAX_TRY_TIMES = 3;
	/**
	 * Retries 1 and 2 repost the login task; retry 3 (3 > 2) reconnects instead and zeroes the
	 * counter.
	 */
	private static final int LOGIN_MAX_TRY_TIMES = 2;
	private int loginTryTimes = 0;
	private RequestLoginTask loginTask;
	private RequestHeartBeatTask heartBeatTask;
	private LoginState mLoginState;
	/**
	 * volatile lets the unsynchronized first check in getInstance see a fully constructed
	 * instance.
	 */
	private volatile static NetworkHandler mInstance = null;  
	/**
	 * Makes init effective only once; later calls return early, even with a different context.
	 */
	private boolean bInited = false;
	
	protected NetworkHandler() {
	}
    public static NetworkHandler getInstance() {
    	 // Double-check locking.
        if (null != mInstance) {
            return mInstance;
        } else {
            synchronized (NetworkHandler.class) {
                if (null != mInstance) {
                    return mInstance;
                } else {
                	mInstance = new NetworkHandler();
                    return mInstance;
                }
            }
        }
    }
    
    /**
     * Reads seven userInfor entries and passes them to the agent's activity-list request; a failed
     * cast or call is caught and only printed.
     */
    public void refreshOnLineMsgInfo(){
    	try {
			ActiveBaseAgent iActiveAgent = ActivieManagerInner.getAgent();
			if (iActiveAgent != null) 
			{
				AmsAgent  amsAgent = (AmsAgent)iActiveAgent;
				amsAgent.getActList(ActiveManager.userInfor.get("appid"),ActiveManager.userInfor.get("openid")
						,ActiveManager.userInfor.get("accesstoken"),ActiveManager.userInfor.get("acctype"),
						ActiveManager.userInfor.get("areaid"),ActiveManager.userInfor.get("partition"),ActiveManager.userInfor.get("iNewsType"));
					
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds this singleton. obj is a CmdBaseResp for login, heartbeat and kickout, but a
	 * CmdBase for server push.
	 */
	private Handler networkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PushInterface.CmdBaseResp mCmdBaseResp = null;
			switch (msg.what) {
			case LOGIN_RSP_MSG:
				if (msg.obj == null) {
					break;
				}
				mCmdBaseResp = (PushInterface.CmdBaseResp) msg.obj;
				if(mCmdBaseResp == null){
					break;
				}
				long ret = mCmdBaseResp.ret;
				if (ret == 0) {
					Log.d(TAG, "LOGIN RESP SUCCESS !");
					mLoginState.setLogin(true);
					// Guard keeps repeated successful logins from starting the alarm twice.
					if(!HeartBeatAlarm.getIsStarted())
					{
						disp_toast("登录成功，开启心跳");
						HeartBeatAlarm.start();
					}
				} else {
					Log.d(TAG, "LOGIN RESP FAIL RET =" + ret);
					// retrySendLoginRequest then either reposts the login or reconnects.
					mLoginState.setLogin(false);
					//发生错误后，重发
					retrySendLoginRequest();
				}
				break;

			case HEART_BEAT_RSP_MSG:
				if (msg.obj == null) {
					break;
				}
				mCmdBaseResp = (PushInterface.CmdBaseResp) msg.obj;
				if(mCmdBaseResp  == null){
					break;
				}
				ret = mCmdBaseResp.ret;
				if (ret == 0) {
					Log.d(TAG, "HEARTBEAT RESP SUCCESS !");
					disp_toast("心跳成功！");
				} else {
					Log.d(TAG, "HEARTBEAT RESP FAIL RET =" + ret);
					// Pre-increment counts this failure before comparing with the limit.
					if(++heartbeatTryCount > HEARTBEAT_MAX_TRY_TIMES){
						heartbeatTryCount = 0;
						// tcpReConnect only connects a closed socket; the new connection logs in again.
						setLogin(false);
						closeSocket();
						tcpReConnect();//重连
					}
					// Runs on every failed reply, including right after a reconnect was queued.
					sendHeartbeatRequest();//发送心跳请求  就算发生错误，也重发
				}
				break;

			case SERVER_PUSH_RSP_MSG:
				if (msg.obj == null) {
					break;
				}
				PushInterface.CmdBase mCmdBase = (PushInterface.CmdBase) msg.obj;
				if(mCmdBase == null){
					break;
				}
				
				// The push body is decoded as a CmdBaseResp; only ret 0 sends an ack with the
				// push's seqId and an empty openid, then refreshes the activity list. A parse
				// error is printed and nothing is acknowledged.
				if(mCmdBase.body!= null)
				{
					try {
						mCmdBaseResp = PushInterface.CmdBaseResp.parseFrom(mCmdBase.body);
						ret = mCmdBaseResp.ret;
						if (ret == 0) {
							Log.d(TAG, "SERVER_PUSH_RSP_MSG RESP SUCCESS !");
							disp_toast("收到server下发的消息,时间:"+System.currentTimeMillis() );

							sendRecvServerPushMsg(mCmdBase.seqId, ret, "");
							refreshOnLineMsgInfo();
							
						} else {
							Log.d(TAG, "SERVER_PUSH_RSP_MSG RESP FAIL RET =" + ret);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

				break;
			case KICKOUT_RSP_MSG:
				if (msg.obj == null) {
					break;
				}
				mCmdBaseResp = (PushInterface.CmdBaseResp) msg.obj;
				if(mCmdBaseResp == null){
					break;
				}
				ret = mCmdBaseResp.ret;
				// A kickout only clears the login flag; the socket and heartbeat alarm are left
				// running.
				if (ret == 0) {
					Log.d(TAG, "KICKOUT_RSP_MSG RESP SUCCESS !");
					disp_toast("被server踢出："  );
					mLoginState.setLogin(false);

				} else {
					Log.d(TAG, "KICKOUT_RSP_MSG RESP FAIL RET =" + ret);
				}
				break;

			default:
				break;
			}
		}
	};
	


	
	public void disp_toast(String msg){
	  
		// Needs mContext, which is set only by init.
		if( D)
		{
		Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		
		toast.show();
		}
	}
	
	public void init(Context mContext) {
		
		if(bInited)
			return;
		bInited = true;
		// Stored statically, so every later toast and device lookup uses the first context passed
		// in.
		NetworkHandler.mContext = mContext;
		bIsNetworkConected = ConnectManager.isNetworkConnected();
		mTcpClient = new NetworkTcpClient(mContext, networkHandler);
		
		// Called only to create the worker singleton early.
		HeatBeatAlarmWorker.getInstance();

		mLoginState = new LoginState();
		// Both tasks are built once, from user and device values read now, and are reposted
		// unchanged afterwards.
		heartBeatTask = new RequestHeartBeatTask(getOpenId(),getGid(),getDeviceId(),getAppId());
		loginTask = new RequestLoginTask(getOpenId(),getGid(),getDeviceId(),getImei(),
				10,getImsi(),getClientIp(),getAppId());

		try {
			// Removing first keeps this listener registered once; exceptions are ignored.
			NetworkMonitor.removeListener(this);
			NetworkMonitor.addListener(this);
		} catch (Exception e) {
		}
	}
	
	
	
	/**
	 * bInited stays true, so a later init call returns early without rebuilding the client or
	 * re-registering.
	 */
	public void destory(){
		try {
			 NetworkMonitor.removeListener(this);
			 mTcpClient.destory();
			 networkHandler.removeCallbacksAndMessages(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void setLastHeartbeatTime(long time){
		HeatBeatAlarmWorker.getInstance().setLastHeartBeatTime(time);
	}
	
	public NetworkTcpClient getTcpClient(){
		return mTcpClient;
	}
	
	public  boolean  checkIfNetworkAvalible(){
		return bIsNetworkConected;
	}
	
	public boolean checkIfSocketNotConnect(){
		// With no client, the socket is reported as connected (false).
		return mTcpClient==null?false:mTcpClient.checkIfSocketNotConnect();
	}
	
	public void closeSocket() {
		if (mTcpClient != null) {
			mTcpClient.stop();
		}
	}
	
	public void tcpReConnect(){
		 // Removing first leaves at most one connect pending.
		 BussinessHandler.getInstance().getHandler().removeCallbacks(tcpConnectRunnable);
		 BussinessHandler.getInstance().post(tcpConnectRunnable);
	}
	
	TaskInfo tcpConnectRunnable = new TaskInfo(TaskInfo.TASK_TYPE_OTHER) {
		@Override
		public void run() {
			if (mTcpClient != null) { 
				mTcpClient.connect();
			}
		}
	};
	
	/**
	 * Posted 200 ms after the network is lost and cancelled if it returns sooner.
	 */
	TaskInfo delayCleanRunnable = new TaskInfo(TaskInfo.TASK_TYPE_OTHER) {
		@Override
		public void run() {
			closeSocket();
			HeartBeatAlarm.stop();
			// Drops every queued task, not only those this class posted.
			BussinessHandler.getInstance().removeAllTask();
			NetworkHandler.getInstance().setLogin(false);
		}
	};
	
	
	public boolean isLogin() {
		return mLoginState.getIsLogin();
	}

	/**
	 * mLoginState exists only after init, so this and isLogin need init to have run.
	 */
	public void setLogin(boolean bLogin) {
		mLoginState.setLogin(bLogin);
	}
	
	
	private String getAppId(){
		 return ActiveManager.userInfor.get("appid");
	}
	
	private String getOpenId() {
		 return ActiveManager.userInfor.get("openid");
	}

	private int getGid() {
		return 102;
	}

	private String getDeviceId() {
		return CommonUtil.getDeviceID(mContext);
	}
	
	private String getImei(){
		return CommonUtil.getIMEI(mContext);
	}

	private String getImsi(){
		return CommonUtil.getImsi(mContext);
	}
	
	private String getClientIp(){
		return CommonUtil.getClientIp(mContext);
	}
	
	/**
	 * 发送登录请求
	 * @return
	 */
	public boolean sendLoginRequest() {

		if (mTcpClient == null) {
			return false;
		}
		if (mLoginState.getIsLogin()) {
			return false;
		}
		// Removing first keeps duplicate login tasks out of the queue.
		BussinessHandler.getInstance().removeTask(loginTask);
		BussinessHandler.getInstance().post(loginTask);
		return true;

	}
	
	/**
	 * 尝试重发登录请求
	 * @return
	 */
	public boolean retrySendLoginRequest() {
		if (mTcpClient == null) {
			return false;
		}
		if (mLoginState.getIsLogin()) {
			return false;
		}
		loginTryTimes += 1;
		if(loginTryTimes > LOGIN_MAX_TRY_TIMES){
			loginTryTimes = 0;
			Log.d(TAG,"retrySendLoginRequest:tcpReConnect");
			// tcpReConnect only connects a closed socket.
			closeSocket();
			tcpReConnect();//重连
			return false;
		}
		else{
			// Unlike sendLoginRequest, this does not remove a login task that is already queued.
			BussinessHandler.getInstance().post(loginTask);
		}
		return true;
	} 

	
	/**
	 * 发送心跳包请求
	 * @return
	 */
	public boolean sendHeartbeatRequest() {
		// Not gated on login state, so a heartbeat can be queued before login succeeds.
		if (mTcpClient == null || heartBeatTask == null) {
			return false;
		}
		BussinessHandler.getInstance().post(heartBeatTask);
		return true;
	}
	

	/**
	 * 回传收到server下发消息的情况报告
	 */
	private boolean sendRecvServerPushMsg(long seqId, long ret, String sOpenId) {
		if (mTcpClient == null) {
			return false;
		}
		 
		// A new task per push, since each carries its own seqId and result.
		RecvPushFromSvrAckTask recvPushMsgFromSvr = new RecvPushFromSvrAckTask(seqId, ret, sOpenId);
		BussinessHandler.getInstance().post(recvPushMsgFromSvr); 
		return true;
		
	}
	
	
	/**
	 * Clears both retry counters so the next failures start counting from zero.
	 */
	private void reset(){
		loginTryTimes = 0;
		heartbeatTryCount = 0;
	}

	@Override
	public void onNetworkStateChanged(NetworkState lastState,NetworkState newState) {
		// On regaining the network, a pending cleanup is cancelled; a dead socket is reconnected
		// with login cleared, otherwise a heartbeat checks the existing link.
		if (newState.isAvailable()) {
			bIsNetworkConected = true;
			// A cleanup still pending from a loss is dropped.
			BussinessHandler.getInstance().getHandler().removeCallbacks(delayCleanRunnable);
			//尝试重新连接
			if (mTcpClient != null
					&& mTcpClient.checkIfSocketNotConnect()) {
				reset();
				NetworkHandler.getInstance().setLogin(false);
				Log.d(TAG,"onNetworkStateChanged:tcpReConnect");
				NetworkHandler.getInstance().tcpReConnect();
			} else {
				reset();
				// 重新发送心跳包
				NetworkHandler.getInstance().sendHeartbeatRequest(); 
			}
		} else if (!newState.isAvailable()) {
			// On loss, every pending callback and message on BussinessHandler's handler is
			// cleared, including a queued connect, before the cleanup is scheduled.
			bIsNetworkConected = false;
			// 网络断开后延迟清理连接、心跳与任务状态
			BussinessHandler.getInstance().getHandler().removeCallbacksAndMessages(null);
		
			BussinessHandler.getInstance().postDelay(delayCleanRunnable,200);
		}
	}
	
}
