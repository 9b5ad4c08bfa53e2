/*
 * Holds a qualification flag together with a current long value.
 */
package com.tencent.tplay.model;

public class ActConditionInfor {
  public boolean is_qualified;
  public long cur_val;
}
