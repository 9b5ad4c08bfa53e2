/*
 * Holds the values for an activity-list request, and CmdBaseMode carries it as its act-list body.
 * The caller supplies the identity, game-role, session and md5val strings. The constructor itself
 * fills in the device fields by passing the activity context from ActiveManager to CommonUtil, and
 * it sets device_type to 2. After that, the plain getters and setters read and overwrite each
 * field directly.
 */
package com.tencent.tplay.model;

import android.content.Context;

import com.tencent.tplay.ActiveManager;
import com.tencent.tplay.tool.CommonUtil;

public class ClientGetActListReqModel {
  /**
   * This initializer runs before the constructor body, so the CommonUtil calls there use whatever
   * ActiveManager.getActivityContext() returns when the object is created.
   */
  private Context context = ActiveManager.getActivityContext();
    private String open_id;
    private String gid;
    private String device_id;
    private int device_type;
    private String imei;
    private int net_type;
    private String imsi;
    private String client_ip;
    private String app_id;
    private String g_tk;
    private String sarea;
    private String splatid;
    private String spartition;
    private String sroleid;
    private String access_token;
    private String acctype;
    private String uin;
    private String skey;
    private String p_uin;
    private String p_skey;
    private String pt4_token;
    /**
     * The value is stored and returned unchanged; nothing in this class computes it.
     */
    private String md5val;

    public String getMd5val() {
        return md5val;
    }

    public void setMd5val(String md5val) {
        this.md5val = md5val;
    }

/**
 * All sixteen arguments are Strings, so swapping two of them still compiles and silently stores
 * each value in the wrong field; keep to the parameter order: open_id, gid, app_id, g_tk, sarea,
 * splatid, spartition, sroleid, access_token, acctype, uin, skey, p_uin, p_skey, pt4_token,
 * md5val.
 */
public ClientGetActListReqModel(String open_id, String gid,
                                String app_id,String g_tk,String sarea,String splatid,String spartition,String sroleid,
                                String access_token, String acctype,
                                String uin, String skey,
                                String p_uin,String p_skey,String pt4_token,String md5val) {
		this.open_id = open_id;
		this.gid = gid;
        this.app_id=app_id;
        this.g_tk=g_tk;
        this.sarea=sarea;
        this.splatid=splatid;
        this.spartition=spartition;
        this.sroleid=sroleid;
		this.access_token = access_token;
        this.acctype = acctype;
        this.uin = uin;
        this.skey = skey;
        this.p_uin=p_uin;
        this.p_skey=p_skey;
        this.pt4_token=pt4_token;
        this.md5val=md5val;
        // The device values are read once, here, from the context rather than taken from the
        // caller; later changes on the device are not reflected unless a setter overwrites them.
        device_id= CommonUtil.getDeviceID(context);
        // The device type is fixed at 2 whatever the device is; only setDevice_type can change it
        // afterwards.
        device_type= 2;
        imei=CommonUtil.getIMEI(context);
        net_type= CommonUtil.getNetType(context);
        imsi=CommonUtil.getImsi(context);
        client_ip=CommonUtil.getClientIp(context);
        this.md5val =md5val;
    }
    /**
     * The accessors do no validation or copying, and changing one field never recomputes the
     * device values filled in by the constructor.
     */
    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getNet_type() {
        return net_type;
    }

    public void setNet_type(int net_type) {
        this.net_type = net_type;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getG_tk() {
        return g_tk;
    }

    public void setG_tk(String g_tk) {
        this.g_tk = g_tk;
    }

    public String getSarea() {
        return sarea;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }

    public String getSplatid() {
        return splatid;
    }

    public void setSplatid(String splatid) {
        this.splatid = splatid;
    }

    public String getSpartition() {
        return spartition;
    }

    public void setSpartition(String spartition) {
        this.spartition = spartition;
    }

    public String getSroleid() {
        return sroleid;
    }

    public void setSroleid(String sroleid) {
        this.sroleid = sroleid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getP_uin() {
        return p_uin;
    }

    public void setP_uin(String p_uin) {
        this.p_uin = p_uin;
    }

    public String getP_skey() {
        return p_skey;
    }

    public void setP_skey(String p_skey) {
        this.p_skey = p_skey;
    }

    public String getPt4_token() {
        return pt4_token;
    }

    public void setPt4_token(String pt4_token) {
        this.pt4_token = pt4_token;
    }

}
