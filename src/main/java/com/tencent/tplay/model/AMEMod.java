/*
 * Holds the modRet part of AMEModel, with all values kept as strings.
 */
package com.tencent.tplay.model;

public class AMEMod {
    public String iRet;
    public String sMsg;
    public String iAlertSerial;
    public String sLogSerialNum;

}
