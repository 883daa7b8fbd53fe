package com.melvivex.firebase.notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.melvivex.unity.UnityInterface;

public class IProFirebaseInstanceIDService extends FirebaseInstanceIdService {

  /**
   * Called when the InstanceID token is updated; forwards the new token to Unity.
   */
  @Override
  public void onTokenRefresh() {
    // Get updated InstanceID token.
    String aRefreshedToken = FirebaseInstanceId.getInstance().getToken();
    UnityInterface.Log("Refreshed token: " + aRefreshedToken);

    // The token reaches Unity with code 800; if Unity has not called Init yet, it is held and sent
    // once Init runs.
    sendRegistrationToUnity(aRefreshedToken);
  }
  /**
   * Passes the token on to Unity.
   *
   * @param aToken The new token.
   */
  private void sendRegistrationToUnity(String aToken) {
    RemoteNotificationPluginHandler.SendToken(aToken);
  }
}
