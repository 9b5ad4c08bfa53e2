/*
 * Holds 22 request values: two long ids, iActivityId and iFlowId, and twenty strings. They arrive
 * either all at once through the full constructor or one by one through setters on an empty
 * instance. Nothing is checked, so nulls pass through unchanged. The class only stores values and
 * returns them.
 */
package com.tencent.tplay.model;

import java.io.Serializable;

public class RequestClientAttendActReqModel implements Serializable
{
    /**
     * Fixed stream id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -3006550332581494529L;
    
    private String ameVersion;
    
    private String sServiceType;
	
	/**
	 * One of only two numeric fields, with iFlowId; both stay 0 when the empty constructor is used
	 * and no setter is called.
	 */
	private long iActivityId;
	
	private String sServiceDepartment;
	
	private String appid;
	
	private String openid;
	
	private String accessToken;
	
	private String acctype;
	
	private String uin;
	
	private String skey;
	
	private String pUin;
	
	private String pSkey;
	
	private String pt4Token;

	/**
	 * The only field named in upper case; its accessors keep that name as it stands,
	 * getIED_LOG_INFO2 and setIED_LOG_INFO2.
	 */
	private String IED_LOG_INFO2;
	
	private long iFlowId;
	
	private String gtk;
	
	private String sArea;
	
	private String sPlatId;
	
	private String sPartition;
	
	private String sRoleId;
	
	private String payZone;
	
	private String payToken;
	
	/**
	 * Stores each argument in the field of the same name, with no checks. Arguments are
	 * positional, and swapping any of the many adjacent strings still compiles, so keep the order:
	 * iActivityId is the third argument and iFlowId the fifteenth.
	 */
	public RequestClientAttendActReqModel(String ameVersion,String sServiceType,long iActivityId,String sServiceDepartment,String appid,String openid,
	                                      String accessToken,String acctype,String uin,String skey,String pUin,String pSkey,String pt4Token,String IED_LOG_INFO2,long iFlowId,String gtk,String sArea,String sPlatId,String sPartition,String sRoleId,String payZone,String payToken){
	    
	    this.ameVersion = ameVersion;
	    
		this.sServiceType = sServiceType;
		
		this.iActivityId = iActivityId;
		
		this.sServiceDepartment = sServiceDepartment;
		
		this.appid = appid;
		
		this.openid = openid;
		
		this.accessToken = accessToken;
		
		this.acctype = acctype;
		
		this.uin = uin;
		
		this.skey = skey;
		
		this.pUin = pUin;
		
		this.pSkey = pSkey;
				
		this.pt4Token = pt4Token;
		
		this.IED_LOG_INFO2 = IED_LOG_INFO2;
		
		this.iFlowId = iFlowId;
		
		this.gtk = gtk;
		
		this.sArea = sArea;
		
		this.sPlatId = sPlatId;
		
		this.sPartition = sPartition;
		
		this.sRoleId = sRoleId;
		
		this.payZone = payZone;
		
		this.payToken = payToken;
	}
	
	/**
	 * Leaves every string null and both longs 0, for callers that fill the object through setters.
	 */
	public RequestClientAttendActReqModel()
	{
	}

    public String getAmeVersion()
    {
        return ameVersion;
    }

    public void setAmeVersion(String ameVersion)
    {
        this.ameVersion = ameVersion;
    }

    /**
     * Accessor names keep the field's lowercase prefix after get or set, as in getsServiceType,
     * instead of capitalizing it.
     */
    public String getsServiceType()
    {
        return sServiceType;
    }

    public void setsServiceType(String sServiceType)
    {
        this.sServiceType = sServiceType;
    }

    public long getiActivityId()
    {
        return iActivityId;
    }

    public void setiActivityId(long iActivityId)
    {
        this.iActivityId = iActivityId;
    }

    public String getsServiceDepartment()
    {
        return sServiceDepartment;
    }

    public void setsServiceDepartment(String sServiceDepartment)
    {
        this.sServiceDepartment = sServiceDepartment;
    }

    public String getAppid()
    {
        return appid;
    }

    public void setAppid(String appid)
    {
        this.appid = appid;
    }

    public String getOpenid()
    {
        return openid;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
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

    public String getpUin()
    {
        return pUin;
    }

    public void setpUin(String pUin)
    {
        this.pUin = pUin;
    }

    public String getpSkey()
    {
        return pSkey;
    }

    public void setpSkey(String pSkey)
    {
        this.pSkey = pSkey;
    }

    public String getPt4Token()
    {
        return pt4Token;
    }

    public void setPt4Token(String pt4Token)
    {
        this.pt4Token = pt4Token;
    }

    public String getIED_LOG_INFO2()
    {
        return IED_LOG_INFO2;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * IED_LOG_INFO2 here refers to the field and needs no this.
     */
    public void setIED_LOG_INFO2(String iED_LOG_INFO2)
    {
        IED_LOG_INFO2 = iED_LOG_INFO2;
    }

    public long getiFlowId()
    {
        return iFlowId;
    }

    public void setiFlowId(long iFlowId)
    {
        this.iFlowId = iFlowId;
    }

    public String getGtk()
    {
        return gtk;
    }

    public void setGtk(String gtk)
    {
        this.gtk = gtk;
    }

    public String getsArea()
    {
        return sArea;
    }

    public void setsArea(String sArea)
    {
        this.sArea = sArea;
    }

    public String getsPlatId()
    {
        return sPlatId;
    }

    public void setsPlatId(String sPlatId)
    {
        this.sPlatId = sPlatId;
    }

    public String getsPartition()
    {
        return sPartition;
    }

    public void setsPartition(String sPartition)
    {
        this.sPartition = sPartition;
    }

    public String getsRoleId()
    {
        return sRoleId;
    }

    public void setsRoleId(String sRoleId)
    {
        this.sRoleId = sRoleId;
    }

    public String getPayZone()
    {
        return payZone;
    }

    public void setPayZone(String payZone)
    {
        this.payZone = payZone;
    }

    public String getPayToken()
    {
        return payToken;
    }

    public void setPayToken(String payToken)
    {
        this.payToken = payToken;
    }
    
}
