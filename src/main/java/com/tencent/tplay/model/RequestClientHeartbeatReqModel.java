/*
 * Holds four request values, open id, device id, game id and app id. They are set by the
 * constructor or the setters and returned unchanged.
 */
package com.tencent.tplay.model;

import java.io.Serializable;

public class RequestClientHeartbeatReqModel implements Serializable
{

    private static final long serialVersionUID = -229818654188614634L;
    
    /**
     * 游戏用户
    */
    private String open_id;

    /**
     * 设备id
     */
    private String device_id;

    /**
     * 游戏id
     */
    private long gid;

    private String app_id;

    /**
     * Unlike RequestClientGetActListReqModel, where gid is a String, gid here is a long, so a
     * caller holding a string id must convert it first.
     */
    public RequestClientHeartbeatReqModel(String open_id,String device_id,long gid,String app_id){
        this.open_id = open_id;
        
        this.device_id = device_id;
        
        this.gid = gid;
        
        this.app_id = app_id;
    
    }

    public String getOpen_id()
    {
        return open_id;
    }

    public void setOpen_id(String open_id)
    {
        this.open_id = open_id;
    }

    public String getDevice_id()
    {
        return device_id;
    }

    public void setDevice_id(String device_id)
    {
        this.device_id = device_id;
    }

    public long getGid()
    {
        return gid;
    }

    public void setGid(long gid)
    {
        this.gid = gid;
    }

    public String getApp_id()
    {
        return app_id;
    }

    public void setApp_id(String app_id)
    {
        this.app_id = app_id;
    }
    
}
