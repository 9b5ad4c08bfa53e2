// Stands in for the game's servers on this machine: the activity server (port 5692), the push gateway (port 7989) and the
// notice web server (port 80), speaking the project's own protocol with the data in stubs/data.
package standin;

import ams_push.PushInterface.ActCondInfo;
import ams_push.PushInterface.ActFlowInfo;
import ams_push.PushInterface.ActInfo;
import ams_push.PushInterface.ClientAttendActReq;
import ams_push.PushInterface.ClientGetActListReq;
import ams_push.PushInterface.CmdBase;
import ams_push.PushInterface.CmdBaseResp;
import ams_push.PushInterface.OnlineMsgInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
	private static final String DATA = "stubs/data/";

	private final List<Integer> received = Collections.synchronizedList(new ArrayList<Integer>());
	private final List<Socket> players = new CopyOnWriteArrayList<Socket>();
	private final Map<Integer, Long> answers = new ConcurrentHashMap<Integer, Long>();
	private final List<Thread> acceptors = new ArrayList<Thread>();
	private ServerSocket activityServer;
	private ServerSocket gateway;
	private HttpServer web;
	private JSONObject data;
	private long pushSeq = 0;
	private volatile int connections = 0;

	public static GameServer start() throws IOException {
		GameServer s = new GameServer();
		s.data = JSON.parseObject(read("activities.json"));
		InetAddress local = InetAddress.getLoopbackAddress();
		s.activityServer = new ServerSocket(5692, 50, local);
		s.gateway = new ServerSocket(7989, 50, local);
		s.web = HttpServer.create(new InetSocketAddress(local, 80), 0);
		s.web.createContext("/ams/ac/ac.php", ex -> reply(ex, 200, "text/javascript; charset=utf-8",
				read("notices.jsonp").getBytes(StandardCharsets.UTF_8)));
		s.web.createContext("/images/", ex -> {
			File f = new File(DATA + new File(ex.getRequestURI().getPath()).getName());
			reply(ex, f.isFile() ? 200 : 404, "image/png", f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
		});
		s.web.start();
		s.loop(s.activityServer, false);
		s.loop(s.gateway, true);
		return s;
	}

	/** Each gateway connection gets its own reader; the activity server answers one frame per connection. */
	private void loop(final ServerSocket server, final boolean gatewayPort) {
		acceptors.add(daemon(() -> {
			while (!server.isClosed()) {
				try {
					final Socket c = server.accept();
					if (gatewayPort) {
						players.add(c);
						connections++;
						daemon(() -> serveGateway(c));
					} else {
						try (Socket one = c) {
							CmdBase req = readFrame(one);
							send(one, req.cmdId, 2, req.seqId, req.cmdId == 2004 ? list(req) : attend(req));
						}
					}
				} catch (IOException e) {
					// closed by stop(), or one bad request
				}
			}
		}));
	}

	private void serveGateway(Socket c) {
		try {
			while (true) {
				CmdBase req = readFrame(c);
				if (req.cmdId == 1001 || req.cmdId == 1002) {
					CmdBaseResp r = new CmdBaseResp();
					r.ret = answers.containsKey(req.cmdId) ? answers.get(req.cmdId) : 0;
					send(c, req.cmdId, 2, req.seqId, r);
				}
			}
		} catch (IOException e) {
			players.remove(c);
		}
	}

	/** 2004: the list with ret 1 and its md5, or ret 1 without md5 ("no update") when the request holds the same md5. */
	private synchronized CmdBaseResp list(CmdBase req) throws IOException {
		ClientGetActListReq in = ClientGetActListReq.parseFrom(req.body);
		OnlineMsgInfo info = new OnlineMsgInfo();
		JSONArray acts = data.getJSONArray("acts");
		info.actInfo = new ActInfo[acts.size()];
		for (int i = 0; i < acts.size(); i++) {
			JSONObject a = acts.getJSONObject(i);
			ActInfo ai = info.actInfo[i] = new ActInfo();
			ai.appId = b(data.getString("appId"));
			ai.actId = b(a.getString("actId"));
			ai.actTitle = b(a.getString("actTitle"));
			ai.actBegTime = a.getIntValue("actBegTime");
			ai.actEndTime = a.getIntValue("actEndTime");
			ai.actUrl = b(a.getString("actUrl"));
			ai.picUrl = b(a.getString("picUrl"));
			ai.actStyle = a.getIntValue("actStyle");
			ai.actContent = b(a.getString("actContent"));
			JSONArray flows = a.getJSONArray("flows");
			ai.flowList = new ActFlowInfo[flows.size()];
			for (int j = 0; j < flows.size(); j++) {
				JSONObject f = flows.getJSONObject(j);
				ActFlowInfo fi = ai.flowList[j] = new ActFlowInfo();
				fi.flowId = f.getLongValue("flowId");
				fi.canGet = f.getIntValue("canGet");
				info.actNum += fi.canGet == 1 ? 1 : 0;
				JSONArray conds = f.getJSONArray("conds");
				fi.conditionInfo = new ActCondInfo[conds.size()];
				for (int k = 0; k < conds.size(); k++) {
					JSONObject c = conds.getJSONObject(k);
					ActCondInfo ci = fi.conditionInfo[k] = new ActCondInfo();
					ci.isQualified = c.getBooleanValue("isQualified");
					ci.curVal = c.getLongValue("curVal");
					ci.objVal = c.getLongValue("objVal");
					ci.uintName = b(c.getString("uintName"));
				}
			}
		}
		info.openId = in.openId;
		byte[] resp = MessageNano.toByteArray(info);
		byte[] md5;
		try {
			md5 = String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(resp))).getBytes();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		CmdBaseResp r = new CmdBaseResp();
		r.ret = 1;
		if (!java.util.Arrays.equals(md5, in.md5Val)) {
			r.resp = resp;
			r.md5Val = md5;
		}
		return r;
	}

	/** 2005: a claimable, qualified flow is marked claimed; otherwise refused. resp is the AME JSON the client reads. */
	private synchronized CmdBaseResp attend(CmdBase req) throws IOException {
		ClientAttendActReq in = ClientAttendActReq.parseFrom(req.body);
		JSONObject flow = null;
		for (Object a : data.getJSONArray("acts")) {
			if (String.valueOf(in.iActivityId).equals(((JSONObject) a).getString("actId"))) {
				for (Object f : ((JSONObject) a).getJSONArray("flows")) {
					if (((JSONObject) f).getLongValue("flowId") == in.iFlowId) {
						flow = (JSONObject) f;
					}
				}
			}
		}
		boolean qualified = flow != null;
		for (Object c : flow == null ? new JSONArray() : flow.getJSONArray("conds")) {
			qualified &= ((JSONObject) c).getBooleanValue("isQualified");
		}
		String ret = "0";
		String msg = "领取成功";
		if (!qualified) {
			ret = "-1";
			msg = "未达到领取条件";
		} else if (flow.getIntValue("canGet") != 1) {
			ret = "-1";
			msg = "您已经领取过该奖励";
		} else {
			flow.put("canGet", 0);
		}
		JSONObject mod = new JSONObject();
		mod.put("iRet", ret);
		mod.put("sMsg", msg);
		JSONObject flowRet = (JSONObject) mod.clone();
		flowRet.put("iActivityId", String.valueOf(in.iActivityId));
		JSONObject ame = new JSONObject();
		ame.put("ret", ret);
		ame.put("msg", msg);
		ame.put("modRet", mod);
		ame.put("flowRet", flowRet);
		CmdBaseResp r = new CmdBaseResp();
		r.resp = b(ame.toJSONString());
		return r;
	}

	/** A server push 1003 (CmdBaseResp ret 0) to every connected player. */
	public void push() throws IOException {
		for (Socket c : players) {
			send(c, 1003, 1, ++pushSeq, new CmdBaseResp());
		}
	}

	/** The same push, its frame written a byte at a time, as a slow network splits it. */
	public void pushInPieces() throws IOException, InterruptedException {
		for (Socket c : players) {
			synchronized (c) {
				for (byte b : frame(1003, 1, ++pushSeq, new CmdBaseResp())) {
					c.getOutputStream().write(b);
					c.getOutputStream().flush();
					Thread.sleep(5);
				}
			}
		}
	}

	/** The gateway closes every player's connection. */
	public void drop() throws IOException {
		for (Socket c : players) {
			c.close();
		}
	}

	/** Command 2: the players are kicked out. */
	public void kickOut() throws IOException {
		for (Socket c : players) {
			send(c, 2, 1, 0, new CmdBaseResp());
		}
	}

	/** Login (1001) and heartbeat (1002) are answered with this ret from now on (0 until set). */
	public void answer(int cmdId, long ret) {
		answers.put(cmdId, ret);
	}

	/** Gateway connections accepted so far (a reconnect shows as a new one). */
	public int connections() {
		return connections;
	}

	public List<Integer> received() {
		synchronized (received) {
			return new ArrayList<Integer>(received);
		}
	}

	public void stop() {
		try {
			web.stop(0);
			activityServer.close();
			gateway.close();
			drop();
			// the ports are free again once the accepting threads have left accept()
			for (Thread t : acceptors) {
				t.join();
			}
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	private CmdBase readFrame(Socket c) throws IOException {
		DataInputStream in = new DataInputStream(c.getInputStream());
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		CmdBase cmd = CmdBase.parseFrom(frame);
		received.add(cmd.cmdId);
		return cmd;
	}

	private static void send(Socket c, int cmdId, int type, long seqId, CmdBaseResp body) throws IOException {
		synchronized (c) {
			OutputStream out = c.getOutputStream();
			out.write(frame(cmdId, type, seqId, body));
			out.flush();
		}
	}

	/** The 4-byte big-endian length, then the CmdBase. */
	private static byte[] frame(int cmdId, int type, long seqId, CmdBaseResp body) {
		CmdBase cmd = new CmdBase();
		cmd.cmdId = cmdId;
		cmd.seqId = seqId;
		cmd.type = type;
		cmd.body = MessageNano.toByteArray(body);
		byte[] bytes = MessageNano.toByteArray(cmd);
		return ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes).array();
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA + name).toPath()), StandardCharsets.UTF_8);
	}

	private static byte[] b(String s) {
		return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "GameServer");
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** Runs the stand-in alone; each line on stdin is "push" or "kick". */
	public static void main(String[] args) throws IOException {
		GameServer s = start();
		System.out.println("GameServer on 127.0.0.1:5692, 7989 and 80; type push or kick");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().equals("push")) {
				s.push();
			} else if (line.trim().equals("kick")) {
				s.kickOut();
			}
			System.out.println("received so far: " + s.received());
		}
		s.stop();
	}
}
