package com.tencent.tplay.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils
{
  /**
   * Decodes the drawable resource rid. Returns null when it cannot be decoded or the id is unknown.
   */
  public static Bitmap createBitmapWithRid(Context context, int rid)
  {
    try
    {
      return BitmapFactory.decodeResource(context.getResources(), rid);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
