// Stand-in for Firebase's FirebaseInstanceIdService, which the served Firebase artifacts no longer hold:
// an Android Service whose onTokenRefresh the plug-in overrides.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service
{
  @Override
  public IBinder onBind(Intent aIntent) {
    return null;
  }

  public void onTokenRefresh() {
  }
}
