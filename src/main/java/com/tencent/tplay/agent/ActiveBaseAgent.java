/*
 * Abstract contract for an agent that takes player session parameters, opens or closes an activity
 * dialog and a notice dialog, and releases them.
 */
package com.tencent.tplay.agent;

public abstract class ActiveBaseAgent
{
  public abstract void setParams(String appId, String openId, String accessToken, String accType, String areaId, String partition, String newsType);

  public abstract void showActiveListDialog();

  public abstract void showGonggaoListDialog();

  public abstract void closeActviteListDialog();

  public abstract void closeGonggaoDialog();

  public abstract void destroy();
}
