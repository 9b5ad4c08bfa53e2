/*
 * Holds online message data delivered for one openId: a timestamp, an activity count, the activity
 * list and an MD5 byte array. setActList keeps the list sorted by ResponseActInfoModel's natural
 * ordering, and getCertainActivity searches it by activity id.
 */
package com.tencent.tplay.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/********************************************************************************************************
 * 获取下发的在线消息数据集合
 ********************************************************************************************************/
public class ResponseOnlineMsgInfoModel implements Serializable {
    private static final long serialVersionUID = 7259461673631879566L;
    private long msgTimestamp;
    private String openId;
    /**
     * Stored as given; no setter derives actNum from actList's size or checks the two against each
     * other.
     */
    private long actNum;
    /**
     * Starts empty rather than null, so getCertainActivity on a fresh instance returns null
     * instead of throwing.
     */
    private ArrayList<ResponseActInfoModel> actList = new ArrayList<ResponseActInfoModel>();
    /**
     * volatile makes a newly set array reference visible to other threads; writes into the array's
     * elements are not covered.
     */
    private volatile byte[] md5val;
    // 目前还没有用
    private String noUse;

    public String getNoUse() {
        return noUse;
    }

    public void setNoUse(String noUse) {
        this.noUse = noUse;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getActNum() {
        return actNum;
    }

    public void setActNum(long actNum) {
        this.actNum = actNum;
    }

    public ArrayList<ResponseActInfoModel> getActList() {
        return actList;
    }

    public void setActList(ArrayList<ResponseActInfoModel> actList) {
        // The field keeps the caller's own list and the sort reorders it in place, so the caller
        // sees the sorted order too.
        this.actList = actList;
        Collections.sort(this.actList);
    }

    public byte[] getMd5val() {
        return md5val;
    }

    public void setMd5val(byte[] md5val) {
        this.md5val = md5val;
    }

    /********************************************************************************************************
     * 返回一个特定的活动数据,如果不存在返回null
     *********************************************************************************************************/
    public ResponseActInfoModel getCertainActivity(String actType) {
        // Linear scan comparing actType with each entry's getActId; the first match wins, and a
        // null actType throws NullPointerException once the list is non-empty.
        for (ResponseActInfoModel act : actList) {
            if (actType.equals(act.getActId())) {
                return act;
            }
        }
        return null;
    }
}
