/*
 * Serializable holder for a client login reply, shaped like the heartbeat reply: a numeric ret
 * code, an err_msg string and a resp string, all required by the only constructor.
 */
package com.tencent.tplay.model;

import java.io.Serializable;

public class ResponseClientLoginModel implements Serializable {
    private static final long serialVersionUID = -6016625374317286320L;
    private long ret;
    private String err_msg;
    private String resp;

    public long getRet() {
        return ret;
    }

    public void setRet(long ret) {
        this.ret = ret;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    /**
     * There is no no-argument constructor, so every instance starts with all three values given.
     */
    public ResponseClientLoginModel(long ret, String err_msg, String resp) {
        this.ret = ret;
        this.err_msg = err_msg;
        this.resp = resp;
    }
}
