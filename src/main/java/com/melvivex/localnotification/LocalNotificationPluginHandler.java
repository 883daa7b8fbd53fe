/*
 * A lazily created, process-wide singleton that delivers ResponseData JSON to a Unity object
 * through UnityInterface.SendMessage. Init records the target object name and callback method.
 * Until both are set, SendNotificationToUnity holds the data back instead of sending it, and a
 * later successful Init delivers what was held. This lets a notification tap that happens before
 * Unity configures the plugin still reach the game.
 */
package com.melvivex.localnotification;

import com.melvivex.unity.UnityInterface;

public class LocalNotificationPluginHandler
{
  private static LocalNotificationPluginHandler mInstance;

  private String TAG = "[LocalNotificationPluginHandler] : ";

  private String mGameObjectName = null;
  private String mCallBackMethod = null;

  /**
   * Holds at most one undelivered response; a second send before Init replaces the first.
   */
  private ResponseData mResponseData = null;

  public static LocalNotificationPluginHandler Instance() {
    if(mInstance == null) {
      mInstance = new LocalNotificationPluginHandler();
    }
    return(mInstance);
  }

  public void Init(String aGameObjectName, String aCallBackMethod) {
    // A null value for either name leaves the earlier configuration and any held response
    // untouched.
    if(aGameObjectName != null && aCallBackMethod != null) {
      mGameObjectName = aGameObjectName;
      mCallBackMethod = aCallBackMethod;

      UnityInterface.Log(TAG + "Configured Successfully : || mGameObjectName " + mGameObjectName + " ||mCallBackMethod : "+ mCallBackMethod);

      if(mResponseData != null)
      {
        // The field is cleared before resending because a successful send never clears it;
        // otherwise the next Init would deliver the same data again.
        ResponseData aResponseData = mResponseData;
        mResponseData = null;

        SendNotificationToUnity(aResponseData);
      }
    }
    else {
      UnityInterface.Log(TAG + "Configuration Failed. aGameObjectName=" + aGameObjectName + " || aCallBackMethod=" + aCallBackMethod);
    }
  }

  public void SendNotificationToUnity(ResponseData aResponseData) {
    UnityInterface.Log("[SendNotificationToUnity()] : ResponseData = " + aResponseData.ToJsonUnity());

    if(Instance().getmGameObjectName() != null && Instance().getmCallBackMethod() != null && aResponseData != null){
      UnityInterface.SendMessage(Instance().getmGameObjectName(), Instance().getmCallBackMethod(), aResponseData.ToJsonUnity());
    } else {
      UnityInterface.Log( TAG + "Waiting for Initialization");
      mResponseData = aResponseData;
    }
  }

  public String getmCallBackMethod() {
    return mCallBackMethod;
  }

  public String getmGameObjectName() {
    return mGameObjectName;
  }
}
