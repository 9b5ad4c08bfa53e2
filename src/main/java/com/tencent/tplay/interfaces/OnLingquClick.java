/*
 * A single-method callback that receives an int index when a click happens.
 */
package com.tencent.tplay.interfaces;

public interface OnLingquClick {
  void onClick(int index);
}
