/*
 * Encodes a RequestClientLoginReqModel as a nano-protobuf ClientLoginReq, used as the body for
 * command 1001. It sends the identity fields and the device fields, with each string encoded as
 * UTF-8 and null strings replaced by the getEmptyByteArray result. The stored header values are
 * returned unchanged by the getters.
 */
package com.tencent.tplay.model;

import ams_push.PushInterface;

import com.google.protobuf.nano.MessageNano;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ClientLoginReqParser extends CmdBaseParser  implements Serializable{
    private static final long serialVersionUID = 8893877965610543940L;
    private long seq_id;
    private byte[] from_ip;
    private long process_id;
    private long mod_id;

    public ClientLoginReqParser(long seq_id, byte[] from_ip, long process_id, long mod_id) {
        this.seq_id = seq_id;
        this.from_ip = from_ip;
        this.process_id = process_id;
        this.mod_id = mod_id;
    }

    /**
     * A null body returns null; a body of another type fails at the cast with ClassCastException.
     */
    @Override
    public byte[] getBody(Object body ) {
        PushInterface.ClientLoginReq req = new PushInterface.ClientLoginReq();
        try {
            byte[] defaultByte= getEmptyByteArray();
            if (body==null){
                return  null;
            }
            else{
                RequestClientLoginReqModel model=(RequestClientLoginReqModel)body;//强制转换
                req.openId =model.getOpen_id()!=null?model.getOpen_id().getBytes("UTF-8"):defaultByte;
                // String.valueOf returns a string, so the defaultByte branch is not reached: a gid
                // of 123 is sent as the UTF-8 bytes of "123".
                req.gid =String.valueOf(model.getGid())!=null?String.valueOf(model.getGid()).getBytes("UTF-8"):defaultByte;
                req.deviceId = model.getDevice_id()!=null?model.getDevice_id().getBytes("UTF-8"):defaultByte;
                // The device type comes from the model here, whereas the activity-list parser
                // always sends 2.
                req.deviceType = model.getDevice_type();
                req.imei = model.getImei()!=null?model.getImei().getBytes("UTF-8"):defaultByte;
                req.netType =  model.getNet_type();
                req.imsi = model.getImsi()!=null?model.getImsi().getBytes("UTF-8"):defaultByte;
                req.clientIp = model.getClient_ip()!=null?model.getClient_ip().getBytes("UTF-8"):defaultByte;
                req.appId =model.getApp_id()!=null? model.getApp_id().getBytes("UTF-8"):defaultByte;
            }
        } catch (UnsupportedEncodingException e) {

            // If encoding fails, the trace is printed and the partly built request is still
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
     * Command id 1001 marks the login request.
     */
    @Override
    public int getCmdId() {
        return 1001;
    }

    @Override
    public long getSeqId() {
        return seq_id;
    }
}
