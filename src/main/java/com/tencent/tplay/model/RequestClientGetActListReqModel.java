/*
 * Collects the values for one request. Fifteen strings come from the constructor. Device and
 * network details are read through CommonUtil from the context that ActiveManager supplies, the
 * device type is fixed, and md5val comes from ActiveDataController.onlineMsgInfoDataContainer. All
 * of this is captured once at construction, so later changes to the device or to that container
 * are not seen unless a setter is called. The getters and setters only store and return fields.
 */
package com.tencent.tplay.model;

import android.content.Context;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.controller.ActiveDataController;
import com.tencent.tplay.tool.CommonUtil;

import java.io.Serializable;

public class RequestClientGetActListReqModel implements Serializable
{
    private static final long serialVersionUID = 2177278896205171919L;
    
    /**
     * Field initializers run before the constructor body, so this context is already set when the
     * constructor hands it to CommonUtil. Each instance takes the context current at its creation.
     */
    private Context context = ActiveManager.getActivityContext();
    
    /**
     * 游戏用户
    */
    private String open_id;

    /**
     * 游戏id
     */
    private String gid;

    private String device_id;

    /**
     * Set to 2 by the constructor; only setDevice_type changes it afterwards.
     */
    private int device_type;

    private String imei;

    private int net_type;

    private String imsi;

    private String client_ip;

    /**
     * 应用 APP ID
     */
    private String app_id;

    private String g_tk;

    /**
     * 大区
     */
    private String sarea;

    /**
     * 平台ID
     */
    private String splatid;

    /**
     * 分区id
     */
    private String spartition;

    /**
     * 角色id
     */
    private String sroleid;

    /**
     * access_token
     */
    private String access_token;

    private String acctype;

    private String uin;

    private String skey;

    private String p_uin;

    private String p_skey;

    private String pt4_token;
    
    /**
     * md5校验值，取自内存中已保存的活动数据
     */
    private byte[] md5val;
    
    /**
     * The arguments are positional strings and must follow the parameter order. Seven fields are
     * not parameters and are filled inside: device id, device type, IMEI, network type, IMSI,
     * client ip and md5val.
     */
    public RequestClientGetActListReqModel(String open_id,String gid,String app_id,String g_tk,String sarea,String splatid,String spartition,String sroleid,String access_token,String acctype,String uin,String skey,String p_uin,String p_skey,String pt4_token){
        
        this.open_id = open_id;
        
        this.gid = gid;
        
        this.app_id = app_id;
        
        this.g_tk = g_tk;
        
        this.sarea = sarea;
        
        this.splatid = splatid;
        
        this.spartition = spartition;
        
        this.sroleid = sroleid;
        
        this.access_token = access_token;
        
        this.acctype = acctype;
        
        this.uin = uin;
        
        this.skey = skey;
        
        this.p_uin = p_uin;
        
        this.p_skey = p_skey;
        
        this.pt4_token = pt4_token;
        
        // These device and network values are read once, here, through the context set above.
        this.device_id = CommonUtil.getDeviceID(context);
        
        this.device_type=2;
        
        this.imei=CommonUtil.getIMEI(context);
        
        this.net_type = CommonUtil.getNetType(context);
        
        this.imsi=CommonUtil.getImsi(context);
        
        this.client_ip=CommonUtil.getClientIp(context);
        
        // Reads the shared container at this moment; when it holds no value, md5val stays null.
        byte[] md5val = this.getMd5valFromMemory();
        
    if(md5val!= null){
        this.md5val = md5val;
    }
        
    }
        
    /**
     * Returns the stored array reference itself, so a caller that changes its contents changes
     * this object's value too.
     */
    public byte[] getMd5val()
    {
        return md5val;
    }

    /**
     * Replaces the value taken from the container at construction; null is accepted.
     */
    public void setMd5val(byte[] md5val)
    {
        this.md5val = md5val;
    }

    public String getOpen_id()
    {
        return open_id;
    }

    public void setOpen_id(String open_id)
    {
        this.open_id = open_id;
    }

    public String getGid()
    {
        return gid;
    }

    public void setGid(String gid)
    {
        this.gid = gid;
    }

    public String getDevice_id()
    {
        return device_id;
    }

    public void setDevice_id(String device_id)
    {
        this.device_id = device_id;
    }

    public int getDevice_type()
    {
        return device_type;
    }

    public void setDevice_type(int device_type)
    {
        this.device_type = device_type;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public int getNet_type()
    {
        return net_type;
    }

    public void setNet_type(int net_type)
    {
        this.net_type = net_type;
    }

    public String getImsi()
    {
        return imsi;
    }

    public void setImsi(String imsi)
    {
        this.imsi = imsi;
    }

    public String getClient_ip()
    {
        return client_ip;
    }

    public void setClient_ip(String client_ip)
    {
        this.client_ip = client_ip;
    }

    public String getApp_id()
    {
        return app_id;
    }

    public void setApp_id(String app_id)
    {
        this.app_id = app_id;
    }

    public String getG_tk()
    {
        return g_tk;
    }

    public void setG_tk(String g_tk)
    {
        this.g_tk = g_tk;
    }

    public String getSarea()
    {
        return sarea;
    }

    public void setSarea(String sarea)
    {
        this.sarea = sarea;
    }

    public String getSplatid()
    {
        return splatid;
    }

    public void setSplatid(String splatid)
    {
        this.splatid = splatid;
    }

    public String getSpartition()
    {
        return spartition;
    }

    public void setSpartition(String spartition)
    {
        this.spartition = spartition;
    }

    public String getSroleid()
    {
        return sroleid;
    }

    public void setSroleid(String sroleid)
    {
        this.sroleid = sroleid;
    }

    public String getAccess_token()
    {
        return access_token;
    }

    public void setAccess_token(String access_token)
    {
        this.access_token = access_token;
    }

    public String getAcctype()
    {
        return acctype;
    }

    public void setAcctype(String acctype)
    {
        this.acctype = acctype;
    }

    public String getUin()
    {
        return uin;
    }

    public void setUin(String uin)
    {
        this.uin = uin;
    }

    public String getSkey()
    {
        return skey;
    }

    public void setSkey(String skey)
    {
        this.skey = skey;
    }

    public String getP_uin()
    {
        return p_uin;
    }

    public void setP_uin(String p_uin)
    {
        this.p_uin = p_uin;
    }

    public String getP_skey()
    {
        return p_skey;
    }

    public void setP_skey(String p_skey)
    {
        this.p_skey = p_skey;
    }

    public String getPt4_token()
    {
        return pt4_token;
    }

    public void setPt4_token(String pt4_token)
    {
        this.pt4_token = pt4_token;
    }
    
    /**
     * Returns the md5 value held by the static ActiveDataController.onlineMsgInfoDataContainer, or
     * null when the container or its value is null.
     */
    private byte[] getMd5valFromMemory(){
        if(ActiveDataController.onlineMsgInfoDataContainer!=null&& ActiveDataController.onlineMsgInfoDataContainer.getMd5val()!=null){
            return ActiveDataController.onlineMsgInfoDataContainer.getMd5val();
        }else{
            return null;
        }
        
    }
    
}
