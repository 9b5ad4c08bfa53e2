/*
 * Serializable envelope that pairs the header values (body type, sequence id, command id, source
 * address bytes, process id and module id) with a single body object. Each of the four
 * constructors sets the header and fills exactly one body slot: login, heartbeat, activity-list
 * request or server response. The other slots stay null. Only the login and activity-list bodies
 * have accessors here.
 */
package com.tencent.tplay.model;

import android.content.Context;

import com.tencent.tplay.ActiveManager;

import java.io.Serializable;

public class CmdBaseMode implements Serializable{

  private static final long serialVersionUID = 1L;
  private int body_type;
  private long seq_id;
  private long cmd_id;
  private byte[] from_ip;
  private long process_id;
  private long mod_id;
  /**
   * The context is transient, so it is skipped by serialization, and it is null on a deserialized
   * copy because field initializers do not run then.
   */
  private transient Context context = ActiveManager.getActivityContext();
  //客户端向server请求消息体
  private RequestClientLoginReqModel mLoginBody;
  private RequestClientHeartbeatReqModel mHeartBody;
  private ClientGetActListReqModel mGetActListBody;

  //Server向客户端返回消息体
  private ResponseCmdBaseRespModel mResponseCmdBaseRespModel;


  //客户端向server请求消息体

  public CmdBaseMode(int body_type, long seq_id, long cmd_id, byte[] byteString, long process_id, long mod_id, RequestClientLoginReqModel clientLoginReqModel) {
    // For a login envelope, mLoginBody is the only body slot set, and from_ip holds the caller's
    // array as passed.
    this.body_type = body_type;
    this.seq_id = seq_id;
    this.cmd_id = cmd_id;
    this.from_ip = byteString;
    this.process_id = process_id;
    this.mod_id = mod_id;
    this.mLoginBody = clientLoginReqModel;
  }

  /**
   * The heartbeat constructor fills only mHeartBody. Because the four constructors differ only in
   * their last parameter type, passing a bare null there is ambiguous and does not compile unless
   * it is cast.
   */
  public CmdBaseMode(int body_type, long seq_id, long cmd_id, byte[] byteString, long process_id, long mod_id, RequestClientHeartbeatReqModel heartBody) {
    this.body_type = body_type;
    this.seq_id = seq_id;
    this.cmd_id = cmd_id;
    this.from_ip = byteString;
    this.process_id = process_id;
    this.mod_id = mod_id;
    this.mHeartBody = heartBody;
  }


  //Server向客户端返回消息体
  public CmdBaseMode(int body_type, long seq_id, long cmd_id, byte[] from_ip, long process_id, long mod_id, ResponseCmdBaseRespModel getModId) {
    // For a server response, only mResponseCmdBaseRespModel is set.
    this.body_type = body_type;
    this.seq_id = seq_id;
    this.cmd_id = cmd_id;
    this.from_ip = from_ip;
    this.process_id = process_id;
    this.mod_id = mod_id;
    this.mResponseCmdBaseRespModel = getModId;
  }

  /**
   * The activity-list constructor fills only mGetActListBody, which getBody returns.
   */
  public CmdBaseMode(int body_type, long  seq_id, long cmd_id, byte[] from_ip,
		long process_id, long mod_id,
		ClientGetActListReqModel body) {
    this.body_type = body_type;
    this.seq_id = seq_id;
    this.cmd_id = cmd_id;
    this.from_ip = from_ip;
    this.process_id = process_id;
    this.mod_id = mod_id;
    this.mGetActListBody = body;
  }

	public long getSeq_id() {
		return seq_id;
	}

  public RequestClientLoginReqModel getmLoginBody() {
    return mLoginBody;
  }

  public void setmLoginBody(RequestClientLoginReqModel mLoginBody) {
    this.mLoginBody = mLoginBody;
  }

  public void setSeq_id(long seq_id) {
		this.seq_id = seq_id;
	}

	public long getCmd_id() {
		return cmd_id;
	}

	public void setCmd_id(long cmd_id) {
		this.cmd_id = cmd_id;
	}

	/**
	 * This returns the body_type passed in, not the fixed value the parsers report.
	 */
	public int getType() {
		return body_type;
	}

	public void setType(int body_type) {
		this.body_type = body_type;
	}

	public byte[] getFrom_ip() {
		return from_ip;
	}

	public void setFrom_ip(byte[] from_ip) {
		this.from_ip = from_ip;
	}

	public long getProcess_id() {
		return process_id;
	}

	public void setProcess_id(long process_id) {
		this.process_id = process_id;
	}

	public long getMod_id() {
		return mod_id;
	}

	public void setMod_id(long mod_id) {
		this.mod_id = mod_id;
	}

  /**
   * The result is null for envelopes built with any other constructor unless setBody was called.
   */
  public ClientGetActListReqModel getBody() {
    return mGetActListBody;
  }

  public void setBody(ClientGetActListReqModel body) {
    this.mGetActListBody = body;
  }

  /**
   * Exposes the constant serialVersionUID of 1.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }
}
