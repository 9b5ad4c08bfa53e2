package com.tencent.tplay;

import com.tencent.tplay.agent.ActiveBaseAgent;

/**
 * Holds the agent ActiveManager.init builds; null until then.
 */
public class ActivieManagerInner
{
  private static ActiveBaseAgent mAgent;

  public static ActiveBaseAgent getAgent()
  {
    return mAgent;
  }

  static void setAgent(ActiveBaseAgent agent)
  {
    mAgent = agent;
  }
}
