package com.tencent.tplay.model;

import java.io.Serializable;

/**
 * Reply body sent back to the server: ret code, error message, response text and md5 value.
 * CmdBaseResponsePaeser encodes each text as UTF-8.
 */
public class ResponseCmdBaseRespModel implements Serializable {
    private static final long serialVersionUID = 3164726380251740926L;
    private long ret;
    private String err_msg;
    private String resp;
    private String md5val;

    public ResponseCmdBaseRespModel(long ret, String err_msg, String resp, String md5val) {
        this.ret = ret;
        this.err_msg = err_msg;
        this.resp = resp;
        this.md5val = md5val;
    }

    public long getRet() {
        return ret;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getResp() {
        return resp;
    }

    public String getMd5val() {
        return md5val;
    }
}
