/*
 * Sends HTTP POST or GET requests to one URL through an Apache DefaultHttpClient and returns the
 * response body as a string, or null when the status isn't 200 or a request fails. No exception
 * escapes: each is printed and swallowed, and transport failures instead set mNetError for the
 * caller to read through isNetError afterwards. When timeouts are enabled, every request first
 * writes Config.sRequestTimeout into the client's parameters. The client, the flag and the cookie
 * map are instance state shared by every call on the same helper.
 */
package com.tencent.tplay.network;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	/**
	 * Fixed at construction; every request method targets this one URL.
	 */
	private String mUrl;
	private DefaultHttpClient mClient;

	private Map<String, String> mCookieStringMap;
	
	private static final int REQUEST_TIMEOUT = 10000;
	private static final int SO_TIMEOUT = 10000;
	/**
	 * Set true on ClientProtocolException or IOException and never cleared, so once set it stays
	 * true for the helper's lifetime, even if a later attempt succeeds.
	 */
	private boolean mNetError = false;
	private boolean mEnableTimeout = false;
	/**
	 * Enables per-request timeouts, so each request method applies Config.sRequestTimeout (4000
	 * ms) to the client before executing.
	 */
	public HttpHelper(String url) {
		this.mUrl = url;
		this.mNetError = false;
		this.mClient = new DefaultHttpClient();
		
		//网络请求设置超时时间
		this.mEnableTimeout = true;
		mClient = new DefaultHttpClient();
		BasicHttpParams httpParameters = new BasicHttpParams();  
		HttpConnectionParams.setConnectionTimeout(httpParameters,REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
	}
	
	/**
	 * With abEnableTimeout false, the request methods leave the client's default timeouts
	 * untouched.
	 */
	public HttpHelper(String url, boolean abEnableTimeout) {
		this.mUrl = url;
		this.mNetError = false;
		this.mEnableTimeout = abEnableTimeout;
		this.mClient = new DefaultHttpClient();
	}

	public boolean isNetError() {
		return mNetError;
	}

	public String postRequest(List<NameValuePair> params, Map<String, String> cookies) {
		String jsonRet = null;
		try {
			HttpPost request = new HttpPost(mUrl);
			// 添加请求参数
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// A null cookies map makes setCookies throw NullPointerException, which the generic
			// catch turns into a null return with mNetError unchanged.
			setCookies(cookies, request);
			if (mEnableTimeout) {
			    this.mClient.getParams().setParameter("http.connection.timeout", Config.sRequestTimeout);
	            this.mClient.getParams().setParameter("http.socket.timeout", Config.sRequestTimeout);
			}
			HttpResponse httpResponse = this.mClient.execute(request);
			// Only status 200 yields a body; any other status returns null without setting
			// mNetError.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				jsonRet = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException is an IOException subclass caught first, so an encoding
			// failure does not set mNetError.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			this.mNetError = true;
			e.printStackTrace();
		} catch (IOException e) {
			this.mNetError = true;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonRet;
	}
	
	public String postRequest() {
	    String jsonRet = null;
        try {
            HttpPost request = new HttpPost(mUrl);
            if (mEnableTimeout) {
                this.mClient.getParams().setParameter("http.connection.timeout", Config.sRequestTimeout);
                this.mClient.getParams().setParameter("http.socket.timeout", Config.sRequestTimeout);
            }
            HttpResponse httpResponse = this.mClient.execute(request);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                jsonRet = EntityUtils.toString(httpResponse.getEntity());
                // Strips a wrapper by dropping the 18-character prefix getGacChannelData( and the
                // last two characters, so getGacChannelData({...}); becomes {...}. A body shorter
                // than 20 characters throws StringIndexOutOfBoundsException, caught below, and
                // null is returned.
                jsonRet = jsonRet.substring("getGacChannelData(".length(), jsonRet.length() - 2);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            this.mNetError = true;
            e.printStackTrace();
        } catch (IOException e) {
            this.mNetError = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonRet;
	}

	public String getRequest() {
		String jsonRet = null;
        long begin = System.currentTimeMillis();
		// Up to three attempts: a non-200 status or a caught exception moves on to the next
		// attempt, and null is returned only after all three fail.
		for (int i = 0; i < 3; i++) {
			try {
				HttpGet request = new HttpGet(mUrl);
				if (mEnableTimeout) {
				this.mClient.getParams().setParameter("http.connection.timeout", Config.sRequestTimeout);
                this.mClient.getParams().setParameter("http.socket.timeout", Config.sRequestTimeout);
				}
				HttpResponse httpResponse = this.mClient.execute(request);
				if (httpResponse.getStatusLine().getStatusCode() != 200) {
					continue;
				}
				jsonRet = EntityUtils.toString(httpResponse.getEntity());

                // Elapsed time counts from before the first attempt, so it includes failed
                // retries; it is logged at error level under the tag time.
                long end = System.currentTimeMillis();
                Log.e("time", mUrl + " time is " + (end - begin));
                return jsonRet;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				this.mNetError = true;
				e.printStackTrace();
			} catch (IOException e) {
				this.mNetError = true;
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	/**
	 * Builds a Cookie header as name=value; for each entry in the map's iteration order, keeping
	 * the trailing separator, so {a=1, b=2} gives a=1; b=2; and replaces any existing Cookie
	 * header. The map is also kept in mCookieStringMap.
	 */
	public void setCookies(Map<String, String> c, HttpPost httpPost) {
		mCookieStringMap = c;
		StringBuilder sb = new StringBuilder();
		Set<String> key = mCookieStringMap.keySet();
		Iterator<String> it = key.iterator();

		while (it.hasNext()) {

			String s = it.next();
			sb.append(s + "=").append(c.get(s)).append("; ");

		}
		httpPost.setHeader("Cookie", sb.toString());
	}

	/**
	 * Records c in mCookieStringMap; no request is passed in, so no header is set here.
	 */
	public void setCookies(Map<String, String> c) {
		mCookieStringMap = c;
		StringBuilder sb = new StringBuilder();
		Set<String> key = mCookieStringMap.keySet();
		Iterator<String> it = key.iterator();

		while (it.hasNext()) {
			String s = it.next();
			sb.append(s + "=").append(c.get(s)).append("; ");
		}
	}
}
