/*
 * Holds the flowRet part of AMEModel, with every result value kept as a plain string.
 */
package com.tencent.tplay.model;

public class AMEFlow {
  public String iRet;
  public String sMsg;
  public String bHasSendFailItem;
  public String iActivityId;
  public String iPackageId;
  public String sPackageName;
  public String iPackageGroupId;
  public String iPackageIdCnt;
}
