/*
 * Connects Firebase to the shared LocalNotificationPluginHandler. Init returns the current
 * instance ID token, which getToken gives as null until one exists. SendToken wraps a token in a
 * ResponseData with code "800". SendNotificationToUnity stamps code "802" on remote data before
 * forwarding it.
 */
package com.melvivex.firebase.notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melvivex.localnotification.LocalNotificationPluginHandler;
import com.melvivex.localnotification.ResponseData;
import com.melvivex.unity.UnityInterface;

public class RemoteNotificationPluginHandler
{
  public static String Init() {
    String aToken;
    aToken = FirebaseInstanceId.getInstance().getToken();
    UnityInterface.Log("FirebaseInstanceId : " + aToken);
    return aToken;
  }

  static void SendNotificationToUnity(ResponseData aNotificationData) {
    aNotificationData.setCode("802");
    LocalNotificationPluginHandler.Instance().SendNotificationToUnity(aNotificationData);
  }

  static void SendToken(String aToken) {
    ResponseData aNotificationData = new ResponseData("800", aToken);
    LocalNotificationPluginHandler.Instance().SendNotificationToUnity(aNotificationData);
  }
}
