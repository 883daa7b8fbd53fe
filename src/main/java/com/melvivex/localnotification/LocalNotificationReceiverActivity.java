/*
 * A trampoline activity that opens when the user taps a notification built by LocalNotification.
 * It rebuilds the ResponseData from the "ResponseData" JSON extra, marks it with code "801", and
 * hands it to LocalNotificationPluginHandler, which holds it if Unity is not configured yet. It
 * then starts the Unity main activity and finishes itself.
 */
package com.melvivex.localnotification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvivex.unity.UnityInterface;

public class LocalNotificationReceiverActivity extends Activity
{
  private String TAG = "[LocalNotificationReceiverActivity] : ";

  @Override
  protected void onCreate(Bundle aSavedInstanceState) {
    super.onCreate(aSavedInstanceState);

    ResponseData aResponseData = null;
    UnityInterface.Log(TAG + " called");

    Intent intent = getIntent();
    String aExtra = intent.getStringExtra("ResponseData");
    if(aExtra != null && aExtra.length() > 0) {
      aResponseData = new ResponseData(aExtra);
    }

    if(aResponseData != null){

      aResponseData.setCode("801");
      LocalNotificationPluginHandler.Instance().SendNotificationToUnity(aResponseData);

    } else {
      UnityInterface.Log("ResponseData is empty.");
    }

    // Bring the main Unity activity to the front
    Intent mainIntent = new Intent(this, UnityInterface.GetMainActivityClass(this));
    startActivity(mainIntent);
    finish();
  }
}
