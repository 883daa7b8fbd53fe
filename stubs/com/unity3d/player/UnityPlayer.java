// Stand-in for Unity's UnityPlayer (the engine is the plug-in's host and is not rebuilt here):
// UnitySendMessage prints each call and keeps it, so that tests and the example can read what the game got.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
  /** Each message as { game object, method, message }, oldest first. */
  public static final List<String[]> SentMessages = new ArrayList<>();

  public static void UnitySendMessage(String aGameObject, String aMethod, String aMessage) {
    System.out.println("UnitySendMessage(" + aGameObject + ", " + aMethod + ", " + aMessage + ")");
    SentMessages.add(new String[] { aGameObject, aMethod, aMessage });
  }
}
