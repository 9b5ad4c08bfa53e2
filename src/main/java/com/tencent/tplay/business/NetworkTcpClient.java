/*
 * Keeps one TCP connection to a push gateway and exchanges length-prefixed CmdBase frames over it.
 * An inner thread loops forever: it waits until the network is up and the socket is connected,
 * reads at most one frame, then writes at most one queued outgoing message. Each received frame
 * goes through mHandler_Client, which parses its body as a CmdBaseResp and forwards it by command
 * id to the Handler given at construction. Connect success and failure are reported on that same
 * handler and lead to a login request or a reconnect through NetworkHandler. The constructor
 * starts the thread, connect() opens the socket, send() queues messages, and destory() ends the
 * loop.
 */
package com.tencent.tplay.business;

import ams_push.PushInterface.CmdBase;
import ams_push.PushInterface.CmdBaseResp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.tencent.tplay.business.heartbeat.HeartBeatAlarm;
import com.tencent.tplay.model.CmdBaseParser;
import com.tencent.tplay.tool.FixedList;
import com.tencent.tplay.tool.NumberUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

public class NetworkTcpClient {

	private static final String TAG = "NetworkTcpClient";
	private Context mContext;

	/**
	 * URL and PORT are read once, when the constructor builds the client; IP is read only when URL
	 * fails to resolve and becomes the fallback host.
	 */
	public static String IP = "203.0.113.12";
	public static String URL = "gateway.example";
	public static int PORT = 7989;
	/**
	 * When true, enables extra diagnostics such as the retry notice and connection messages.
	 */
	public boolean D = false;
	private Handler mHandler;
	private tcp_ctrl_client mTcpClient;
	/**
	 * Written by destory() on the caller's thread and read by the reader thread, which is why it
	 * is volatile; once true, the run loop stops and does not reconnect.
	 */
	private volatile boolean destroyed = false;

	static final int MSG_DATA_REC = 0x00010001;
	static final int MSG_DISPLAY_TOAST = 0x00010002;
	static final int MSG_SOCKET_CONNECTED = 0x00010003;
	static final int MSG_SOCKET_CONNECTE_FAILONCE = 0x00010004;

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs this
	 * object, so all of the socket thread's events are handled there rather than on the socket
	 * thread.
	 */
	private final Handler mHandler_Client = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DATA_REC:
				if (msg.obj != null) {
					try {
						CmdBase msgObj = (CmdBase) msg.obj;
						if (msgObj != null) {
							byte[] body = msgObj.body;
							int cmdId = msgObj.cmdId;
							if (body != null) {
								// The wire object is a CmdBase whose body holds a serialized
								// CmdBaseResp; a parse failure is caught below and the message is
								// dropped.
								CmdBaseResp cmdBaseResp = null;
								try {
									cmdBaseResp = CmdBaseResp
											.parseFrom(body);
									if (cmdBaseResp != null) {
										// forward the response by command id
										switch (cmdId) {
										case 1001:
											Log.d(TAG, "GET LOGIN RESP ");
											mHandler
													.obtainMessage(
															NetworkHandler.LOGIN_RSP_MSG,
															cmdBaseResp)
													.sendToTarget();
											disp_toast("建立连接");
											break;
										case 2:
											Log.d(TAG, "GET KICKOUT RESP");
											mHandler
													.obtainMessage(
															NetworkHandler.KICKOUT_RSP_MSG,
															cmdBaseResp)
													.sendToTarget();
											disp_toast("断开连接");
											break;
										case 1002:
											Log.d(TAG,
													"GET HEARTBEAT RESP");
											mHandler
													.obtainMessage(
															NetworkHandler.HEART_BEAT_RSP_MSG,
															cmdBaseResp)
													.sendToTarget();
											disp_toast("心跳");
											break;
										case 1003:
											Log.d(TAG,
													"GET SVR_PUSH_ONLINE_MSG RESP");
											// Unlike the other cases, this forwards the whole
											// CmdBase rather than the parsed response, so the
											// receiver also gets cmdId.
											mHandler.obtainMessage(
													NetworkHandler.SERVER_PUSH_RSP_MSG,
													msgObj).sendToTarget();
											disp_toast("收到push server推送的消息");
											break;
										// Unknown command ids are parsed but not forwarded.
										default:
											break;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									break;
								}
							} else
								Log.e(TAG,
										"network handler recv obj body is null !");
						} else
							Log.e(TAG,
									"network handler recv obj is not a cmdbase!");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case MSG_DISPLAY_TOAST:
				// The toast text is passed on to the caller's Handler with the same what code.
				if (mHandler != null)
					mHandler.obtainMessage(MSG_DISPLAY_TOAST,
							msg.obj).sendToTarget();
				break;
			case MSG_SOCKET_CONNECTED:
				Log.d(TAG, "MSG_SOCKET_CONNECTED !!!!!!!!!");
				// Every successful socket connect triggers a fresh login request.
				NetworkHandler.getInstance().sendLoginRequest();
				break;
			case MSG_SOCKET_CONNECTE_FAILONCE:
				if (D) {
					disp_toast("connect到ip:" + URL + ":" + PORT
							+ ",失败一次后重试");
				}
				Log.d(TAG," MSG_SOCKET_CONNECTE_FAILONCE tcpReConnect");
				// NetworkHandler handles the retry; tcp_connect posts this message only for the
				// first three consecutive failures.
				NetworkHandler.getInstance().tcpReConnect();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The socket thread starts here but only spins until connect() establishes the socket.
	 */
	public NetworkTcpClient(Context context, Handler h) {
		mContext = context;
		mHandler = h;
		if(mTcpClient == null){
			mTcpClient = new tcp_ctrl_client(mContext, mHandler_Client, URL, PORT);
			mTcpClient.start();
		}
	}
	/**
	 * The flag is set before closing, so the IOException the reader thread sees on the closed
	 * socket does not start a reconnect. Pending messages on the caller's Handler are cleared
	 * before the thread is halted.
	 */
	public void destory() {
		try {
			destroyed = true;
			mTcpClient.close();
			mHandler.removeCallbacksAndMessages(null);
			mTcpClient.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Unlike destory(), this leaves destroyed false, so the thread keeps running and waits for the
	 * next connect().
	 */
	public void stop() {
		try {
			mTcpClient.close();
			mHandler.removeCallbacksAndMessages(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * The message is only queued; the socket thread writes it after its next read returns or times
	 * out.
	 */
	public void send(CmdBase msg) {
		if (mTcpClient != null) {
			mTcpClient.post_msg(msg);
		} else {
			if (D)
				Log.e(TAG, "tcp client must be init first !!!!");
		}
	}
	/**
	 * A connect happens only when no socket is connected; the forced path closes any old socket
	 * first.
	 */
	public void connect() {
		if (mTcpClient != null && checkIfSocketNotConnect()) {
			Log.d(TAG," TCP CLIECNT BEGIN CONNECT !");
			mTcpClient.tcp_connect(true);
		}
	}
	public boolean checkIfSocketNotConnect() {
		// A client that was never created reports "connected" (false) here.
		return mTcpClient != null ? mTcpClient.checkIfSocketNotConnect()
				: false;
	}

	public class tcp_ctrl_client extends Thread {
		private String TAG = "TCP_CTRL_CLIENT";
		Socket clientSocket;
		OutputStream socket_output;
		InputStream socket_input;
		Handler mHandler;
		/**
		 * Set only after the socket and both streams are obtained. Cleared on failure or on a
		 * forced reconnect.
		 */
		private boolean socketOK = false;
		/**
		 * Stops a second tcp_connect from starting while one is already in progress.
		 */
		private volatile boolean isSocketConnecting = false;
		public int mPORT;
		public String mIP;
		InetAddress tcpserver_Addr = null;
		Handler mRecvHandler;
		byte[] buffer;
		static final int TCP_CON_TOUT = 10000;
		static final int RW_TIMEOUT = 10000;
		/**
		 * Consecutive failures allowed before giving up and stopping the heartbeat; reset on
		 * success.
		 */
		private static final int CONNECT_MAX_TRY_TIMES = 3;
		private int connectTryTimes = 0;

		byte[] tcp_msg_send;
		byte[] tcp_msg_receive;
		FixedList<CmdBase> tcp_send_msg_queue;
		FixedList<CmdBase> tcp_rec_msg_queue;
		Context mContext;

		private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

		public tcp_ctrl_client(Context currentContext, Handler handler,
				final String ip, int port) {
			mHandler = handler;
			mContext = currentContext;
			try {
				tcp_send_msg_queue = new FixedList<CmdBase>(10);
				tcp_rec_msg_queue = new FixedList<CmdBase>(10);
				mPORT = port;
				// resolve the host off the calling thread, fall back to the fixed IP
				new Thread(new Runnable() {
					public void run() {
						try {
							tcpserver_Addr = InetAddress.getByName(ip);
							mIP = ip;
						} catch (Exception ex) {
							if (D) {
								String msg = new String(
										" not the right ip format! TCP ip use: "
												+ mIP);
								disp_toast(msg);
							}
							mIP = IP;
						}
					}
				}).start();
			} catch (Exception e) {
				if (D)
					Log.d(TAG, "tcp init fail");
			}
		}

		/**
		 * Each pass handles one read and then one write. A read timeout still leads to the write
		 * step, so outgoing messages are not blocked by a silent server.
		 */
		public void run() {
			try {
				// Spins until the network is available and the socket reports connected; destory() ends
				// the loop.
				while (!destroyed) {
					// wait until the network is up and the socket is connected
					while (!destroyed && (!NetworkHandler.getInstance()
							.checkIfNetworkAvalible() || checkIfSocketNotConnect()))
						;
					try {
						// each frame is a 4-byte length followed by a CmdBase
						byte[] lenBuff = new byte[4];

						// The read is bounded by the socket timeout (TCP_CON_TOUT, 10000). A
						// timeout jumps to the catch below and then to the send step.
						int count = socket_input.read(lenBuff, 0, 4);
						if (count < 0) {
							// The server closed the connection: a new one logs in again.
							close();
							NetworkHandler.getInstance().setLogin(false);
							NetworkHandler.getInstance().tcpReConnect();
						}
						// A header split across segments is read to its end.
						while (count > 0 && count < 4) {
							try {
								int n = socket_input.read(lenBuff, count, 4 - count);
								if (n < 0) {
									throw new IOException("connection closed while reading frame");
								}
								count += n;
							} catch (SocketTimeoutException e) {
							}
						}
						if (count >= 4) {
							CmdBase cmdBase = null;
							// The frame length comes from the 4 header bytes and counts only the
							// CmdBase bytes, not the header itself.
							int lenght = NumberUtil.byte4ToInt(lenBuff, 0);
							if (lenght < 0) {
								throw new IOException("invalid frame length: " + lenght);
							}
							// grow the frame with the data actually received
							ByteArrayOutputStream frame = new ByteArrayOutputStream(
									Math.min(lenght, 8192));
							// Reads in slices of at most 8192 bytes. For example, a length of
							// 20000 is read as 8192, 8192 and 3616, with fewer bytes taken
							// whenever read returns less.
							byte[] chunk = new byte[Math.min(lenght, 8192)];
							int readCount = 0;
							while (readCount < lenght) {
								int n;
								try {
									n = socket_input.read(chunk, 0,
											Math.min(chunk.length, lenght - readCount));
								} catch (SocketTimeoutException e) {
									// a slow frame is read on to its end
									continue;
								}
								if (n < 0) {
									throw new IOException("connection closed while reading frame");
								}
								frame.write(chunk, 0, n);
								readCount += n;
							}
							buffer = frame.toByteArray();
							if (buffer != null) {
								cmdBase = CmdBase.parseFrom(buffer);
							}
							if (null != cmdBase) {
								add_receive_msg(cmdBase);
								long time = System.currentTimeMillis();
								// Any received frame counts as proof that the link is alive, not
								// only heartbeat responses.
								NetworkHandler.getInstance().setLastHeartbeatTime(time);
							}
							buffer = null;
						}
					} catch (SocketTimeoutException e) {
						// A timeout or a malformed frame discards the partial buffer and moves on
						// to the send step.
						buffer = null;
					} catch (Exception e1) {
						buffer = null;
					} catch (Throwable t) {
					}
					// At most one queued message is written per pass.
					CmdBase msg = null;
					try {
						msg = get_msg();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (msg != null) {
							// The message is framed the same way the reader expects: a 4-byte
							// length, then the serialized body.
							tcp_msg_send = cmdBaseToByteArray(msg);
							if (tcp_msg_send != null
									&& tcp_msg_send.length > 0) {
								try {
									socket_output.write(tcp_msg_send);
								} catch (SocketTimeoutException e) {
								} catch (IOException e) {
									// The connection broke: unless destory() closed it, a new one
									// logs in again.
									if (!destroyed) {
										close();
										NetworkHandler.getInstance().setLogin(false);
										NetworkHandler.getInstance().tcpReConnect();
									}
								} catch (Exception e) {
								}
							}
						}
					}
				}
			} catch (Exception e) {
				if (D)
					e.printStackTrace();
			} finally {
				// Leaving the loop for any reason closes the socket and, unless destory() was
				// called, reconnects at once.
				close();
				if (!destroyed)
					tcp_connect(true);
			}
		}

		/**
		 * With forceflag false, this only reports the current socketOK. With true, it drops the
		 * old socket and dials mIP:mPORT. Returns false without trying while another connect is in
		 * progress.
		 */
		public boolean tcp_connect(boolean forceflag) {
			boolean result = false;
			if (!isSocketConnecting) {
				if (forceflag) {
					try {
						socketOK = false;
						clientSocket.close();
					} catch (Exception ex) {
					}
					try {
						isSocketConnecting = true;
						InetAddress tcpserver_Addr = InetAddress.getByName(mIP);
						clientSocket = new Socket(tcpserver_Addr, mPORT);
						// This bounds each read to 10000; it does not bound the connect made by
						// the Socket constructor above.
						clientSocket.setSoTimeout(TCP_CON_TOUT);
						socket_output = clientSocket.getOutputStream();
						socket_input = clientSocket.getInputStream();
						if (D) {
							String msg = new String("success Connect to TCP Server @"
									+ mIP + ":" + PORT);
							disp_toast(msg);
						}
						socketOK = true;
						isSocketConnecting = false;
						if (mHandler != null) {
							// Removing any pending copy first means a burst of connects yields one
							// login request per delivered message.
							mHandler.removeMessages(MSG_SOCKET_CONNECTED);
							Log.d(TAG,
									"SEND MSG_SOCKET_CONNECTED MSG !!!!!!!!!!!!!!");
							mHandler.obtainMessage(MSG_SOCKET_CONNECTED, "")
									.sendToTarget();

						}
					} catch (Exception ex) {

						socketOK = false;
						isSocketConnecting = false;
						// Failures 1, 2 and 3 each post a retry message. On the 4th, the counter
						// resets to 0 and the heartbeat alarm stops, so the next attempt needs an
						// outside trigger.
						connectTryTimes++;
						if (connectTryTimes <= CONNECT_MAX_TRY_TIMES) {
							if (mHandler != null) {
								mHandler.removeMessages(MSG_SOCKET_CONNECTE_FAILONCE);
								mHandler.obtainMessage(MSG_SOCKET_CONNECTE_FAILONCE,"").sendToTarget();									}
						} else {
							connectTryTimes = 0;
							HeartBeatAlarm.stop();
							if (D)
								disp_toast("两次connect失败,停止心跳,等网络变化再次重连");
						}

						return socketOK;
					}
					// A successful connect clears the failure streak.
					connectTryTimes = 0;
				}
				result = socketOK;
			}
			return result;
		}

		boolean tcpConnectToIp(String ip, int port) {
			try {
				InetAddress tcpserver_Addr = InetAddress.getByName(ip);
				clientSocket = new Socket(tcpserver_Addr, port);
				clientSocket.setSoTimeout(TCP_CON_TOUT);
				socket_output = clientSocket.getOutputStream();
				socket_input = clientSocket.getInputStream();
				socketOK = true;
				if (D) {
					String msg = new String("Connect to Server @" + ip + ":"
							+ port);
					disp_toast(msg);
				}
				mIP = ip;
				mPORT = port;
			} catch (Exception ex) {
				socketOK = false;
				disp_toast("Can't Connect to Server @" + ip + ":" + port);
				ex.printStackTrace();
			}
			return socketOK;
		}

		boolean isSocketOK() {
			return socketOK;
		}

		/**
		 * Reports true for no socket, a closed socket, or one that never connected. The reader
		 * thread polls this to decide whether to read.
		 */
		public boolean checkIfSocketNotConnect() {
			if (clientSocket == null || clientSocket.isClosed()
					|| (clientSocket != null && !clientSocket.isConnected())) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Both streams are nulled, so a later read or write on them fails until tcp_connect
		 * obtains new ones.
		 */
		public void close() {
			try {
				if (socket_output != null) {
					socket_output.close();
					socket_output = null;
				}
				if (socket_input != null) {
					socket_input.close();
					socket_input = null;
				}
				if (clientSocket != null && !clientSocket.isClosed())
					clientSocket.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Locks on the queue object itself, the same monitor get_msg uses, so producers on other
		 * threads and the socket thread do not interleave.
		 */
		public void post_msg(CmdBase msg) {
			synchronized (tcp_send_msg_queue) {
				tcp_send_msg_queue.add(msg);
			}

		}

		private CmdBase get_msg() {
			synchronized (tcp_send_msg_queue) {
				CmdBase msg = null;
				if (!tcp_send_msg_queue.isEmpty())
					msg = tcp_send_msg_queue.poll();
				return msg;
			}
		}

		/**
		 * Returns null instead of throwing when remove fails, for example on an empty queue.
		 */
		private CmdBase remove_msg() {
			final WriteLock writeLock = mLock.writeLock();
			writeLock.lock();
			try {
				try {
					return tcp_send_msg_queue.remove();
				} catch (Exception ex) {
					return null;
				}
			} finally {
				writeLock.unlock();
			}
		}
		
		/**
		 * Each message is added, then one element is removed right away and posted to
		 * mHandler_Client as MSG_DATA_REC, so dispatch happens on that handler's thread.
		 */
		public void add_receive_msg(CmdBase msg) {
			synchronized (this) {
				tcp_rec_msg_queue.add(msg);
				CmdBase obj = tcp_rec_msg_queue.remove();
				if (obj != null) {
					mHandler_Client.obtainMessage(MSG_DATA_REC, obj)
							.sendToTarget();
				}
			}
		}

		private byte[] cmdBaseToByteArray(CmdBase msg) {
			byte[] bytes = MessageNano.toByteArray(msg);
			byte[] len = NumberUtil.intToByte4(bytes.length);
			return CmdBaseParser.byteMerger(len, bytes);
		}
	}

	/**
	 * Each byte is shown in hex with a 0x prefix and a trailing space; negative bytes print as
	 * unsigned, so -1 becomes "0xff ".
	 */
	public static String bytes2hexformatstring(byte[] msg) {
		String content_info = "";
		for (int i = 0; i < msg.length; i++) {
			content_info += String.format("%1$#x ", msg[i]);
		}
		return content_info;
	}

	public void disp_toast(String msg) {
	}

}
