// Stand-in for Firebase's FirebaseMessagingService (Firebase's servers can't be reached here):
// an Android Service whose onMessageReceived the plug-in overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service
{
  @Override
  public IBinder onBind(Intent aIntent) {
    return null;
  }

  public void onMessageReceived(RemoteMessage aRemoteMessage) {
  }
}
