package com.tencent.tplay.model;

/**
 * Result of a claim (command 2005): the flow id the request carried and the text to show.
 */
public class ResponseClientAttendActRspModel {
    private long flowId;
    private String retMsg;

    public ResponseClientAttendActRspModel(long flowId, String retMsg) {
        this.flowId = flowId;
        this.retMsg = retMsg;
    }

    public long getFlowId() {
        return flowId;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
