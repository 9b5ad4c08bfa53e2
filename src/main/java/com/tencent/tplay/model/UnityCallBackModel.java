/*
 * Mutable pair of a callback type string and its content.
 */
package com.tencent.tplay.model;

public class UnityCallBackModel {
    public String type;

    public String content;
}
