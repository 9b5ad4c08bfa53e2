/*
 * Builds the reply to a command as a CmdBaseResp. The header getters return a fixed command id of
 * 1003 and type of 2, plus the sequence, source, process and module values given to the
 * constructor. getBody encodes a ResponseCmdBaseRespModel, and the inherited builder combines
 * header and body into a length-prefixed frame.
 */
package com.tencent.tplay.model;

import ams_push.PushInterface;

import com.google.protobuf.nano.MessageNano;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class CmdBaseResponsePaeser extends CmdBaseParser implements Serializable{

    private static final long serialVersionUID = -3763607841536087255L;

    @Override
    public int getCmdId() {

        return 1003;
    }

    @Override
    public int getType() {

        return 2;
    }

    @Override
    public byte[] getFromeIp() {

        return from_ip;
    }

    @Override
    public long getProcessId() {

        return process_id;
    }

    @Override
    public long getModId() {

        return mod_id;
    }

    @Override
    public long getSeqId() {

        return seq_id;
    }

    @Override
    public byte[] getBody(Object reqModel) {
        PushInterface.CmdBaseResp packet = new PushInterface.CmdBaseResp();
        byte[] temp = this.getEmptyByteArray();
        try
        {
            if (null == reqModel)
            {
                return null;
            }
            ResponseCmdBaseRespModel cmdRespModel = (ResponseCmdBaseRespModel)reqModel;

            packet.ret = cmdRespModel.getRet();

            packet.errMsg = cmdRespModel.getErr_msg() != null ? cmdRespModel.getErr_msg().getBytes("UTF-8") : temp;

            packet.resp = cmdRespModel.getResp() != null ? cmdRespModel.getResp().getBytes("UTF-8") : temp;

            packet.md5Val = cmdRespModel.getMd5val() != null ? cmdRespModel.getMd5val().getBytes("UTF-8") : temp;

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return MessageNano.toByteArray(packet);
    }

    private long seq_id;

    private byte[] from_ip;

    private long process_id;

    private long mod_id;

    public CmdBaseResponsePaeser(long seq_id, byte[] from_ip, long process_id, long mod_id)
    {
        this.seq_id = seq_id;
        this.from_ip = from_ip;
        this.process_id = process_id;
        this.mod_id = mod_id;
    }
}
