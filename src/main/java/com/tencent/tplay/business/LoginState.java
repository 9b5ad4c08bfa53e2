/*
 * Mutable holder for a player's login flag and open id, each set through its own method.
 */
package com.tencent.tplay.business;

public class LoginState
{
  private static final String TAG = "LoginState";
  private boolean mIsLogin;
  public String mOpenId;

  public boolean getIsLogin()
  {
    return this.mIsLogin;
  }

  public void setLogin(Boolean bLogin)
  {
    this.mIsLogin = bLogin;
  }

  public void setParams(String openId)
  {
    this.mOpenId = openId;
  }
}
