/*
 * Turns a RequestClientAttendActReqModel into the encoded bytes of a nano-protobuf
 * ClientAttendActReq, used as the body for command 2005. The constructor stores the header values,
 * and the getters later return them unchanged. getBody builds the message: each string is encoded
 * as UTF-8, the getEmptyByteArray result stands in for nulls, and the two ids are copied as they
 * are. Then MessageNano.toByteArray serializes it.
 */
package com.tencent.tplay.model;

import ams_push.PushInterface;

import com.google.protobuf.nano.MessageNano;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ClientAttendActReqParser extends CmdBaseParser implements Serializable {
  private static final long serialVersionUID = 5539424567726110559L;
  private long seq_id;
  private byte[] from_ip;
  private long process_id;
  private long mod_id;

  /**
   * The arrays and numbers are kept as given, so the caller's from_ip array is the one getFromeIp
   * returns.
   */
  public ClientAttendActReqParser(long seq_id, byte[] from_ip, long process_id, long mod_id) {
    this.seq_id = seq_id;
    this.from_ip = from_ip;
    this.process_id = process_id;
    this.mod_id = mod_id;
  }

  /**
   * The body must be a RequestClientAttendActReqModel; the cast throws ClassCastException for any
   * other type, and nothing here catches that.
   */
  @Override
  public byte[] getBody(Object body) {
    PushInterface.ClientAttendActReq req = new PushInterface.ClientAttendActReq();
    try {
      // One array is fetched and reused for every null string field below.
      byte[] defaultByte = getEmptyByteArray();
      // A null body yields null, not the bytes of an empty message, so callers must check the
      // result.
      if (body == null) {
        return null;
      } else {
        RequestClientAttendActReqModel model = (RequestClientAttendActReqModel) body;//强制转换
        // Each string field follows the same rule: null becomes defaultByte, and any other value
        // becomes its UTF-8 bytes (for example, "1.0" becomes the three bytes 0x31 0x2E 0x30).
        req.ameVersion = model.getAmeVersion() != null ? model.getAmeVersion().getBytes("UTF-8") : defaultByte;
        req.sServiceType = model.getsServiceType() != null ? model.getsServiceType().getBytes("UTF-8") : defaultByte;
        // The activity id is copied with no encoding or null substitution; iFlowId below is
        // handled the same way.
        req.iActivityId = model.getiActivityId();
        req.sServiceDepartment = model.getsServiceDepartment() != null ? model.getsServiceDepartment().getBytes("UTF-8") : defaultByte;
        req.appid = model.getAppid() != null ? model.getAppid().getBytes("UTF-8") : defaultByte;

        req.openid = model.getOpenid() != null ? model.getOpenid().getBytes("UTF-8") : defaultByte;
        req.accessToken = model.getAccessToken() != null ? model.getAccessToken().getBytes("UTF-8") : defaultByte;
        req.acctype = model.getAcctype() != null ? model.getAcctype().getBytes("UTF-8") : defaultByte;
        req.uin = model.getUin() != null ? model.getUin().getBytes("UTF-8") : defaultByte;
        req.skey = model.getSkey() != null ? model.getSkey().getBytes("UTF-8") : defaultByte;
        req.pUin = model.getpUin() != null ? model.getpUin().getBytes("UTF-8") : defaultByte;
        req.pSkey = model.getpSkey() != null ? model.getpSkey().getBytes("UTF-8") : defaultByte;
        req.pt4Token = model.getPt4Token() != null ? model.getPt4Token().getBytes("UTF-8") : defaultByte;
        req.iEDLOGINFO2 = model.getIED_LOG_INFO2() != null ? model.getIED_LOG_INFO2().getBytes("UTF-8") : defaultByte;

        req.iFlowId = model.getiFlowId();
        req.gTk = model.getGtk() != null ? model.getGtk().getBytes("UTF-8") : defaultByte;

        req.sArea = model.getsArea() != null ? model.getsArea().getBytes("UTF-8") : defaultByte;
        req.sPlatId = model.getsPlatId() != null ? model.getsPlatId().getBytes("UTF-8") : defaultByte;
        req.sPartition = model.getsPartition() != null ? model.getsPartition().getBytes("UTF-8") : defaultByte;
        req.sRoleId = model.getsRoleId() != null ? model.getsRoleId().getBytes("UTF-8") : defaultByte;
        req.payZone = model.getPayZone() != null ? model.getPayZone().getBytes("UTF-8") : defaultByte;
        req.payToken = model.getPayToken() != null ? model.getPayToken().getBytes("UTF-8") : defaultByte;
      }
    } catch (UnsupportedEncodingException e) {

      // If encoding failed, the trace is printed and the fields set so far are still serialized
      // below.
      e.printStackTrace();
    }

    return MessageNano.toByteArray(req);
  }

  @Override
  public long getModId() {
    return mod_id;
  }

  @Override
  public long getProcessId() {
    return process_id;
  }

  @Override
  public byte[] getFromeIp() {
    return from_ip;
  }

  /**
   * Every request parser shown returns 1 here.
   */
  @Override
  public int getType() {
    return 1;
  }

  /**
   * Command id 2005 marks the attend request; the other parsers use 2004, 1002 and 1001.
   */
  @Override
  public int getCmdId() {
    return 2005;
  }

  @Override
  public long getSeqId() {
    return seq_id;
  }
}
