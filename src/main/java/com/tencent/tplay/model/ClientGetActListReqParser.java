/*
 * Encodes a RequestClientGetActListReqModel as a nano-protobuf ClientGetActListReq, used as the
 * body for command 2004. The constructor stores the header values, and the getters return them.
 * getBody converts each string to UTF-8 bytes, with the getEmptyByteArray result for nulls. It
 * fixes deviceType at 2, copies netType and md5val directly, and then serializes with
 * MessageNano.toByteArray.
 */
package com.tencent.tplay.model;

import ams_push.PushInterface;

import com.google.protobuf.nano.MessageNano;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ClientGetActListReqParser extends CmdBaseParser  implements Serializable {
    private static final long serialVersionUID = -5578076626226435924L;
    private long seq_id;
    private byte[] from_ip;
    private long process_id;
    private long mod_id;

    /**
     * The header values are stored as given; from_ip keeps the caller's array.
     */
    public ClientGetActListReqParser(long seq_id, byte[] from_ip, long process_id, long mod_id) {
        this.seq_id = seq_id;
        this.from_ip = from_ip;
        this.process_id = process_id;
        this.mod_id = mod_id;
    }


    /**
     * The body must be a RequestClientGetActListReqModel; any other type, ClientGetActListReqModel
     * included, throws ClassCastException at the cast below.
     */
    @Override
    public byte[] getBody(Object body ) {
        PushInterface.ClientGetActListReq req = new PushInterface.ClientGetActListReq();
        try {
            // This one array is shared by every string field that is null on the model.
            byte[] defaultByte= getEmptyByteArray();
            // A null body gives null instead of an encoded message.
            if (body==null){
                return  null;
            }
            else{
                RequestClientGetActListReqModel model=(RequestClientGetActListReqModel)body;//强制转换
                // Each string is sent as its UTF-8 bytes, or as defaultByte when it is null: an
                // open id of "ab" becomes the two bytes 0x61 0x62.
                req.openId = model.getOpen_id()!=null?model.getOpen_id().getBytes("UTF-8"):defaultByte;
                req.gid =model.getGid()!=null? model.getGid().getBytes("UTF-8"):defaultByte;
                req.deviceId = model.getDevice_id()!=null?model.getDevice_id().getBytes("UTF-8"):defaultByte;
                // The type is fixed at 2 here, so any device type stored on the model is not sent.
                req.deviceType = 2;
                req.imei = model.getImei()!=null?model.getImei().getBytes("UTF-8"):defaultByte;
                // The network type is copied as a number, with no null substitution.
                req.netType =  model.getNet_type();
                req.imsi = model.getImsi()!=null?model.getImsi().getBytes("UTF-8"):defaultByte;
                req.clientIp = model.getClient_ip()!=null?model.getClient_ip().getBytes("UTF-8"):defaultByte;
                req.appId =model.getApp_id()!=null? model.getApp_id().getBytes("UTF-8"):defaultByte;
                req.gTk=model.getG_tk()!=null?model.getG_tk().getBytes("UTF-8"):defaultByte;
                req.sarea=model.getSarea()!=null?model.getSarea().getBytes("UTF-8"):defaultByte;
                req.splatid=model.getSplatid()!=null?model.getSplatid().getBytes("UTF-8"):defaultByte;
                req.spartition=model.getSpartition()!=null?model.getSpartition().getBytes("UTF-8"):defaultByte;
                req.sroleid=model.getSroleid()!=null?model.getSroleid().getBytes("UTF-8"):defaultByte;
                req.accessToken = model.getAccess_token()!=null?model.getAccess_token().getBytes("UTF-8"):defaultByte;
                req.acctype = model.getAcctype()!=null?model.getAcctype().getBytes("UTF-8"):defaultByte;
                req.uin = model.getUin()!=null?model.getUin().getBytes("UTF-8"):defaultByte;
                req.skey = model.getSkey()!=null?model.getSkey().getBytes("UTF-8"):defaultByte;
                req.pUin = model.getP_uin()!=null?model.getP_uin().getBytes("UTF-8"):defaultByte;
                req.pSkey = model.getP_skey()!=null?model.getP_skey().getBytes("UTF-8"):defaultByte;
                req.pt4Token = model.getPt4_token()!=null?model.getPt4_token().getBytes("UTF-8"):defaultByte;
                // md5Val takes the saved bytes as they are, and keeps its default when the model
                // has none.
                if(model.getMd5val()!=null) req.md5Val = model.getMd5val();

            }
        } catch (UnsupportedEncodingException e) {

            // On an encoding failure, the trace is printed and the partly filled request is still
            // serialized below.
            e.printStackTrace();
        }

        // The fields set above are serialized into the returned body bytes.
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
     * Command id 2004 marks the activity-list request.
     */
    @Override
    public int getCmdId() {
        return 2004;
    }

    @Override
    public long getSeqId() {
        return seq_id;
    }
}
