/*
 * Builds outgoing CmdBase protobuf packets. Each subclass supplies header values through the
 * abstract getters and a payload through getBody, and builder or builderCmdBase copies them into a
 * new PushInterface.CmdBase. builder serializes that packet with MessageNano and puts its length
 * in front, while builderCmdBase returns the unserialized object. A null body is replaced by a
 * zero-length array shared through the static field temp.
 */
package com.tencent.tplay.model;

import ams_push.PushInterface;

import com.google.protobuf.nano.MessageNano;
import com.tencent.tplay.tool.NumberUtil;

import java.io.UnsupportedEncodingException;

public abstract class CmdBaseParser
{
    abstract public int getCmdId();

    abstract public int getType();

    abstract public byte[] getFromeIp();

    abstract public long getProcessId();

    abstract public long getModId();

    abstract public long getSeqId();

    /**
     * Encodes reqModel into payload bytes. Each build calls it twice, once for the null check and
     * once for the value, so it should give the same result both times.
     */
    abstract public byte[] getBody(Object reqModel);

    public static byte[] temp;

    /**
     * Fills the static cache on first use, then returns that same zero-length array to every
     * caller and every subclass.
     */
    public byte[] getEmptyByteArray()
    {
        if(temp == null){
            try {
                temp = "".getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                temp = new byte[1];
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Concatenates bt1 then bt2; for example {1,2} and {3} give {1,2,3}. Neither argument may be
     * null.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2){  
        byte[] bt3 = new byte[bt1.length + bt2.length];  
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);  
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);  
        return bt3;  
    }  

    /**
     * Returns the length-prefixed packet, or null if any step throws, including a getter or
     * getBody; a 20-byte serialized CmdBase gives a 24-byte result.
     */
    public byte[] builder(Object reqModel)
    {
        try
        {
            PushInterface.CmdBase cmdBase = new PushInterface.CmdBase();
            cmdBase.seqId = this.getSeqId();
            cmdBase.cmdId = this.getCmdId();
            cmdBase.type = this.getType();
            cmdBase.fromIp = this.getFromeIp();
            cmdBase.processId = this.getProcessId();
            cmdBase.modId = this.getModId();
            cmdBase.body = this.getBody(reqModel) == null ? this.getEmptyByteArray(): this.getBody(reqModel);
            
            byte[] data = MessageNano.toByteArray(cmdBase);
            
            // 4-byte length prefix followed by the serialized CmdBase
            byte[] intByte = NumberUtil.intToByte4(data.length);
            
            data = byteMerger(intByte,data);
                        
            return data;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Fills the same header and body as builder but skips serialization and the length prefix, and
     * returns null on any exception.
     */
    public PushInterface.CmdBase builderCmdBase(Object reqModel)
    {
        try
        {
        	PushInterface.CmdBase cmdBase = new PushInterface.CmdBase();
            cmdBase.seqId = this.getSeqId();
            cmdBase.cmdId = this.getCmdId();
            cmdBase.type = this.getType();
            cmdBase.fromIp = this.getFromeIp();
            cmdBase.processId = this.getProcessId();
            cmdBase.modId = this.getModId();
            cmdBase.body = this.getBody(reqModel) == null ? this.getEmptyByteArray(): this.getBody(reqModel);
            
            return cmdBase;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

}
