package com.melvivex;

import com.melvivex.eventtracker.EventTrackerHandler;
import com.melvivex.localnotification.LocalNotificationPluginHandler;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import org.json.JSONObject;

/** Puts the plug-in's static state back as a fresh game start has it, and reads what Unity got. */
public class TestSupport
{
  public static void Reset() throws Exception {
    Field aInstance = LocalNotificationPluginHandler.class.getDeclaredField("mInstance");
    aInstance.setAccessible(true);
    aInstance.set(null, null);
    EventTrackerHandler.Init(null);
    UnityPlayer.SentMessages.clear();
  }

  public static JSONObject LastUnityMessage() throws Exception {
    return new JSONObject(UnityPlayer.SentMessages.get(UnityPlayer.SentMessages.size() - 1)[2]);
  }
}
