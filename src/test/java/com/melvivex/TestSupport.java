package com.melvivex;

import com.google.firebase.messaging.RemoteMessage;
import com.melvivex.eventtracker.EventTrackerHandler;
import com.melvivex.firebase.notification.IProFirebaseMessagingService;
import com.melvivex.localnotification.LocalNotificationPluginHandler;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Puts the plug-in's static state back as a fresh game start has it, delivers pushes as FCM does, and reads what Unity got. */
public class TestSupport
{
  public static void Reset() throws Exception {
    Field aInstance = LocalNotificationPluginHandler.class.getDeclaredField("mInstance");
    aInstance.setAccessible(true);
    aInstance.set(null, null);
    EventTrackerHandler.Init(null);
    UnityPlayer.SentMessages.clear();
  }

  public static void Deliver(Map<String, String> aData, String aBody) {
    Robolectric.buildService(IProFirebaseMessagingService.class).create().get()
        .onMessageReceived(new RemoteMessage("sender", aData, aBody));
  }

  public static JSONObject LastUnityMessage() throws Exception {
    return new JSONObject(UnityPlayer.SentMessages.get(UnityPlayer.SentMessages.size() - 1)[2]);
  }
}
