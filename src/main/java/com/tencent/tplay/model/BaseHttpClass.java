/*
 * Serializable wrapper whose one field holds a NoticeDataJsonModel under gacRet.
 */
package com.tencent.tplay.model;

import java.io.Serializable;

public class BaseHttpClass implements Serializable {
  private static final long serialVersionUID = 9037846681240673214L;
  public NoticeDataJsonModel gacRet;
}
