/*
 * Encodes a RequestClientHeartbeatReqModel as a nano-protobuf ClientHeartbeatReq, used as the body
 * for command 1002. Only openId, gid, deviceId and appId are filled in. The header values given to
 * the constructor are returned unchanged by the getters.
 */
package com.tencent.tplay.model;

import ams_push.PushInterface;

import com.google.protobuf.nano.MessageNano;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ClientHeartbeatReqParser extends CmdBaseParser  implements Serializable{
    private static final long serialVersionUID = -4995210658828112925L;
    private long seq_id;
    private byte[] from_ip;
    private long process_id;
    private long mod_id;

    public ClientHeartbeatReqParser(long seq_id, byte[] from_ip, long process_id, long mod_id) {
        this.seq_id = seq_id;
        this.from_ip = from_ip;
        this.process_id = process_id;
        this.mod_id = mod_id;
    }

    /**
     * A null body returns null; any non-null body must be a RequestClientHeartbeatReqModel, or the
     * cast throws ClassCastException.
     */
    @Override
    public byte[] getBody(Object body ) {
        PushInterface.ClientHeartbeatReq req = new PushInterface.ClientHeartbeatReq();
        try {
            byte[] defaultByte= getEmptyByteArray();
            if (body==null){
                return  null;
            }
            else{
                RequestClientHeartbeatReqModel model=(RequestClientHeartbeatReqModel)body;//强制转换
                req.openId =model.getOpen_id()!=null?model.getOpen_id().getBytes("UTF-8"):defaultByte;
                // gid is assigned exactly as the model returns it, with no UTF-8 step and no
                // defaultByte fallback, unlike its neighbours.
                req.gid = model.getGid();
                req.deviceId = model.getDevice_id()!=null?model.getDevice_id().getBytes("UTF-8"):defaultByte;
                req.appId =model.getApp_id()!=null? model.getApp_id().getBytes("UTF-8"):defaultByte;
            }
        } catch (UnsupportedEncodingException e) {

            // If encoding fails, the trace is printed and the fields already set are still
            // serialized.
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

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Command id 1002 marks the heartbeat.
     */
    @Override
    public int getCmdId() {
        return 1002;
    }

    @Override
    public long getSeqId() {
        return seq_id;
    }
}
