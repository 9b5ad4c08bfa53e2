/*
 * Reply holder that pairs ret and msg strings with nested AMEMod and AMEFlow results.
 */
package com.tencent.tplay.model;

public class AMEModel {
    public String ret;
    public String msg;
    public AMEMod modRet;
    public AMEFlow flowRet;
}
