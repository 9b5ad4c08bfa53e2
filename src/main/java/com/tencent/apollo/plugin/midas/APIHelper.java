/*
 * Wraps the Midas payment SDK in static calls that take every request setting as a flat argument
 * list. Init passes the activity, the environment string and the log flag to APMidasPayAPI. Pay,
 * LaunchMC and LaunchNet each build a fresh request object, copy their arguments into it field by
 * field, and hand it to the SDK along with the caller's callback. No state is kept between calls,
 * and no argument is checked or altered, so nulls and empty strings reach the SDK as given.
 */
package com.tencent.apollo.plugin.midas;

import android.app.Activity;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;

public class APIHelper
{
	public static void Init(Activity atv,String env,boolean logable)
	{
		// The activity is registered with the SDK before the environment and log settings are
		// applied, and Init keeps none of its arguments.
		APMidasPayAPI.init(atv);
		APMidasPayAPI.setEnv(env);			//支付环境，由调用方传入
		APMidasPayAPI.setLogEnable(logable);
	}

	/**
	 * Builds a one-off game top-up request, where saveValue is a string amount and isCanChange
	 * says whether the user may edit it. resID and resData both describe the app icon and are
	 * copied unchanged.
	 */
	public static void Pay(Activity atv, IAPMidasPayCallBack callback,
							String offerID, String openID, String openKey, String sessionID, String sessionType, String zoneID, String pf, String pfKey,
							 String saveValue, boolean isCanChange, int resID, byte[] resData, String accType, String reserv,
							 int mallType, String h5URL, String payChannel, String discountType, String discountURL, String drmInfo,
							 String discountID, String extras, String unit,
							 boolean isShowNum, boolean isShowListOtherNum)
	{
		APMidasGameRequest request = new APMidasGameRequest();
		request.offerId = offerID; 	    			// 应用的offerid，用作标识应用ID
		request.openId = openID;					// 用户的openid，唯一标识用户
		request.openKey = openKey;  			// 用户的openkey
		request.sessionId = sessionID;			// 会话标识
		request.sessionType = sessionType;  	// 会话类型
		request.zoneId = zoneID;         		// 分区id
		request.pf = pf; 		    			// 平台来源
		request.pfKey = pfKey;  						// 平台密钥

		request.saveValue = saveValue;  // 充值页面默认充值的金额
		request.isCanChange = isCanChange;   // 是否允许修改充值的金额
		request.resId = resID;  				// 应用图标的资源id
		request.resData = resData;  			// 应用的图标，会在拉起支付页面的时候显示
		request.acctType = accType; 		// 账户类型
		request.reserv = reserv;  				// 业务透传字段

		//米大师h5相关的参数
		request.mallType = mallType;  				//米大师sdk打开的h5的类型
		request.h5Url = h5URL;  //米大师的h5地址
		// mpInfo and extendInfo are nested objects that the request already holds, and this method
		// only writes into them, so it depends on the request having created them.
		request.mpInfo.payChannel = payChannel;     // 支付渠道
		request.mpInfo.discountType = discountType; // 红包/优惠券类型
		request.mpInfo.discountUrl = discountURL;  // 红包查询服务地址
		request.mpInfo.drmInfo = drmInfo;  		 // 红包叠加帐号时，需要传给业务后台的加密信息
		request.mpInfo.discoutId = discountID;  	//优惠券id
		request.mpInfo.extras = extras;  //需要透传的额外信息
		request.extendInfo.unit = unit;  //界面上显示的游戏币单位

		//其他拉起支付的UI控制相关的参数
		request.extendInfo.isShowNum = isShowNum; //是否要显示兑换比例信息
		request.extendInfo.isShowListOtherNum = isShowListOtherNum; //是否要显示兑换列表中的其它档位兑换信息

		// Nothing is returned, so any outcome reaches the caller only through callback.
		APMidasPayAPI.launchPay(atv, request, callback);
	}

	/**
	 * Takes the same arguments as Pay plus six subscription fields and fills an
	 * APMidasSubscribeRequest instead, yet still launches through launchPay, so results arrive on
	 * the same pay-callback interface.
	 */
	public static void LaunchMC(Activity atv, IAPMidasPayCallBack callback,
								String offerID, String openID, String openKey, String sessionID, String sessionType, String zoneID, String pf, String pfKey,
								String saveValue, boolean isCanChange, int resID, byte[] resData, String accType, String reserv,
								int mallType, String h5URL, String payChannel, String discountType, String discountURL, String drmInfo,
								String discountID, String extras, String unit,
								boolean isShowNum, boolean isShowListOtherNum, String serviceCode, String serviceName, String remark,
								int serviceType, boolean autoPay, String productId)
	{
		APMidasSubscribeRequest request = new APMidasSubscribeRequest();

		request.offerId = offerID;// 应用的offerid
		request.openId = openID;// 应用的用户标识
		request.openKey = openKey;// 应用的用户密钥
		request.sessionId = sessionID;// 会话标识
		request.sessionType = sessionType;// 会话类型
		request.zoneId = zoneID;// 分区id，由应用传入
		request.pf = pf;// 平台来源信息
		request.pfKey = pfKey;// 平台密钥

		request.saveValue = saveValue;// 应用传入的充值金额
		request.isCanChange = isCanChange;// 金额能否被修改
		request.resId = resID;// 应用图标的资源id
		request.resData = resData;// 应用的图标数据
		request.acctType = accType;// 账户类型
		request.reserv = reserv;// 应用业务的透传字段
		request.mallType = mallType;// 米大师sdk打开的h5的类型
		request.h5Url = h5URL;// 米大师的h5地址

		request.mpInfo.payChannel = payChannel;//设置支付渠道
		request.mpInfo.discountType = discountType;//设置优惠券的类型
		request.mpInfo.discountUrl = discountURL;//设置优惠券的查询路径
		request.mpInfo.drmInfo = drmInfo;//优惠券叠加帐号时的加密信息
		request.mpInfo.discoutId = discountID;//优惠券的ID
		request.mpInfo.extras = extras;//需要透传的额外信息
		request.extendInfo.unit = unit;//游戏币单位
		request.extendInfo.isShowNum = isShowNum;//是否显示兑换
		request.extendInfo.isShowListOtherNum = isShowListOtherNum;//是否显示其它兑换比例

		// These six subscription-only settings are the only difference from Pay, and serviceType
		// and autoPay are copied without any range check.
		request.remark = remark;
		request.serviceCode = serviceCode;
		request.serviceName = serviceName;
		request.productId = productId;
		request.serviceType = serviceType;
		request.autoPay = autoPay;

		APMidasPayAPI.launchPay(atv, request, callback);
	}

	/**
	 * Takes the same common arguments as Pay plus reqType, but builds an APMidasNetRequest and
	 * takes a net callback, which reports an error, a stop or a finish for a request type instead
	 * of a pay result.
	 */
	public static void LaunchNet(Activity atv,IAPMidasNetCallBack callback,
								 String offerID, String openID,String openKey,String sessionID,String sessionType, String zoneID, String pf, String pfKey,
								 String saveValue, boolean isCanChange, int resID, byte[] resData, String accType,String reserv,
								 int mallType, String h5URL, String payChannel, String discountType, String discountURL, String drmInfo,
								 String discountID, String extras, String unit,
								 boolean isShowNum, boolean isShowListOtherNum, String reqType)
	{
		APMidasNetRequest request = new APMidasNetRequest();

		request.offerId = offerID; 			// 应用的offerid，用作标识应用ID
		request.openId = openID; 			// 用户的openid，唯一标识用户
		request.openKey = openKey;  		// 用户的openkey
		request.sessionId = sessionID; 		// 会话标识
		request.sessionType = sessionType;  // 会话类型
		request.zoneId = zoneID;         	// 分区id
		request.pf = pf; 		    		// 平台来源
		request.pfKey = pfKey;  			// 平台密钥

		request.saveValue = saveValue;  	// 充值页面默认充值的金额
		request.isCanChange = isCanChange;  // 是否允许修改充值的金额
		request.resId = resID;  			// 应用图标的资源id
		request.resData = resData;  		// 应用的图标，会在拉起支付页面的时候显示
		request.acctType = accType; 		// 账户类型
		request.reserv = reserv;  			// 业务透传字段

		//米大师h5相关的参数
		request.mallType = mallType;  // 米大师sdk打开的h5的类型
		request.h5Url = h5URL;  // 米大师的h5地址

		request.mpInfo.payChannel = payChannel;       // 支付渠道
		request.mpInfo.discountType = discountType;   // 红包/优惠券类型
		request.mpInfo.discountUrl = discountURL;     // 红包查询服务地址
		request.mpInfo.drmInfo = drmInfo;   		  // 红包叠加账户时，需要传给业务后台的加密信息
		request.mpInfo.discoutId = discountID;       //优惠券id
		request.mpInfo.extras = extras;         // 需要透传的额外信息
		request.extendInfo.unit = unit; // 界面上显示的游戏币单位

		//其他拉起支付的UI控制相关的参数
		request.extendInfo.isShowNum = isShowNum; //是否要显示兑换比例信息
		request.extendInfo.isShowListOtherNum = isShowListOtherNum; //是否要显示兑换列表中的其它档位兑换信息

		request.reqType = reqType;// 请求类型


		// Uses launchNet rather than launchPay, so the outcome comes back through
		// IAPMidasNetCallBack methods such as the ones CallbackHelper forwards to native code.
		APMidasPayAPI.launchNet(atv, request, callback);
	}

	public static void Uninit()
	{
	}

}
