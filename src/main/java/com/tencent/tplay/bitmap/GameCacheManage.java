/*
 * Lazily created singleton that caches bitmaps in an LruCache and records each added key in
 * lruKeys. getAndCreateObjectFromCache looks a key up and, on a miss, builds the bitmap from the
 * drawable resolved for that key, caches it and wraps it in a BitmapDrawable. clearCache recycles
 * every recorded bitmap, empties the cache and sets it to null; the next getObjectFromCache builds
 * a new one.
 */
package com.tencent.tplay.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.tencent.tplay.tool.Logger;
import com.tencent.tplay.tool.ResGetUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class GameCacheManage
{
  private static GameCacheManage mCacheManage;
  /**
   * LruCache's default sizeOf counts 1 per entry, so this bounds the number of cached bitmaps,
   * here 1048576.
   */
  private int cacheSize = 1048576;
  private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(this.cacheSize);
  /**
   * Keys stay listed after LRU eviction; clearCache walks them all, and removeBitmapCache skips
   * keys already gone.
   */
  private ArrayList<String> lruKeys = new ArrayList<String>();

  private GameCacheManage()
  {
  }

  public static GameCacheManage getInstance()
  {
    if (mCacheManage == null) {
      mCacheManage = new GameCacheManage();
    }
    return mCacheManage;
  }

  /**
   * Recorded bitmaps are recycled before evictAll, so a drawable still holding one must not be
   * drawn afterwards.
   */
  public void clearCache()
  {
    if (mCacheManage == null || this.lruCache == null) {
      return;
    }
    if (this.lruCache.size() > 0)
    {
      if (this.lruKeys.size() > 0)
      {
        Iterator<String> iterator = this.lruKeys.iterator();
        while (iterator.hasNext()) {
          removeBitmapCache(iterator.next());
        }
      }
      this.lruCache.evictAll();
      this.lruKeys.clear();
      System.gc();
    }
    this.lruCache = null;
  }

  public synchronized BitmapDrawable getAndCreateObjectFromCache(Context mContext, String key)
  {
    BitmapDrawable bd = null;
    try
    {
      Bitmap bmp = getObjectFromCache(key);
      if (bmp == null)
      {
        // On a miss the key goes to ResGetUtil.getDrawable; if no bitmap results, the method
        // returns null and nothing is cached.
        bmp = BitmapUtils.createBitmapWithRid(mContext, ResGetUtil.getDrawable(mContext, key));
        if (bmp != null)
        {
          addObjectToCache(key, bmp);
          bd = new BitmapDrawable(mContext.getResources(), bmp);
        }
      }
      else
      {
        bd = new BitmapDrawable(mContext.getResources(), bmp);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return bd;
  }

  public synchronized Bitmap getObjectFromCache(String key)
  {
    if (key != null)
      try
      {
        // Rebuilds the cache after clearCache has set it to null.
        if (this.lruCache == null) {
          this.lruCache = new LruCache<String, Bitmap>(this.cacheSize);
        }
        if (this.lruCache == null) {
          Logger.d("getObjectFromCache lruCache is null");
        } else {
          Logger.d("getObjectFromCache lruCache is not null");
        }
        if (this.lruKeys == null) {
          this.lruKeys = new ArrayList<String>();
        }
        return this.lruCache.get(key);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    return null;
  }

  public synchronized boolean addObjectToCache(String key, Bitmap bitmap)
  {
    boolean added = false;
    // Only the first bitmap for a key is stored; adding again with the same key returns false and
    // keeps the old one.
    if ((key != null) && (bitmap != null) && (this.lruCache.get(key) == null))
    {
      this.lruKeys.add(key);
      this.lruCache.put(key, bitmap);
      added = true;
    }
    return added;
  }

  public synchronized void removeBitmapCache(String key)
  {
    if ((key != null) && (this.lruCache != null))
    {
      Bitmap bitmap = this.lruCache.remove(key);
      if (bitmap != null) {
        bitmap.recycle();
      }
    }
  }
}
