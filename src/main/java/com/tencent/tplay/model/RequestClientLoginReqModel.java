/*
 * Holds the fields of a client login request. The constructor stores all nine fields, and the
 * getters return them, with no setters, so a model keeps the values it was built with. The class
 * is Serializable with a fixed serialVersionUID, so serialized copies stay readable while the
 * fields stay the same.
 */
package com.tencent.tplay.model;

import java.io.Serializable;

/**
 * Login request. ClientLoginReqParser sends gid as the text of the number.
 */
public class RequestClientLoginReqModel implements Serializable
{

    /**
     * Changing this value makes copies serialized before the change fail to read back, with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4410536129338651082L;

    /**
     * 游戏用户
     */
    private String open_id;

    /**
     * 游戏id
     */
    private int gid;

    /**
     * 设备id
     */
    private String device_id;

    /**
     * A numeric code, stored without any range check.
     */
    private int device_type;

    private String imei;

    /**
     * A numeric code, stored without any range check.
     */
    private int net_type;

    private String imsi;

    private String client_ip;

    private String app_id;

    /**
     * Stores the values as given; nothing is read from the device.
     */
    public RequestClientLoginReqModel(String open_id, int gid, String device_id, int device_type, String imei,
            int net_type, String imsi, String client_ip, String app_id)
    {
        this.open_id = open_id;
        this.gid = gid;
        this.device_id = device_id;
        this.device_type = device_type;
        this.imei = imei;
        this.net_type = net_type;
        this.imsi = imsi;
        this.client_ip = client_ip;
        this.app_id = app_id;
    }

    public String getOpen_id()
    {
        return open_id;
    }

    public int getGid()
    {
        return gid;
    }

    public String getDevice_id()
    {
        return device_id;
    }

    public int getDevice_type()
    {
        return device_type;
    }

    public String getImei()
    {
        return imei;
    }

    public int getNet_type()
    {
        return net_type;
    }

    public String getImsi()
    {
        return imsi;
    }

    public String getClient_ip()
    {
        return client_ip;
    }

    public String getApp_id()
    {
        return app_id;
    }
}
