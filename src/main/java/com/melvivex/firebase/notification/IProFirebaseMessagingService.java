/*
 * Receives Firebase Cloud Messaging messages and turns them into one ResponseData. The data
 * payload is parsed key by key, and a notification payload, if present, then supplies the message
 * body. While the app is in the foreground the result goes straight to Unity through
 * RemoteNotificationPluginHandler; otherwise LocalNotification shows it as a system notification.
 * In both cases a "Received" entry is reported through EventTrackerHandler. A message with neither
 * payload produces nothing.
 */
package com.melvivex.firebase.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melvivex.eventtracker.EventTrackerHandler;
import com.melvivex.localnotification.LocalNotification;
import com.melvivex.localnotification.LocalNotificationIterms;
import com.melvivex.localnotification.LocalNotificationTracker;
import com.melvivex.localnotification.ResponseData;
import com.melvivex.unity.UnityInterface;

import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IProFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Called when message is received.
   *
   * @param aRemoteMessage Object representing the message received from Firebase Cloud Messaging.
   */
  @Override
  public void onMessageReceived(RemoteMessage aRemoteMessage) {
    UnityInterface.Log("From: " + aRemoteMessage.getFrom());

    // Check if message contains a data payload.
    ResponseData aNotifData = null;
    // An empty data map skips parsing, so aNotifData stays null unless a notification payload
    // follows.
    if (aRemoteMessage.getData().size() > 0) {
      UnityInterface.Log("Message data payload: " + aRemoteMessage.getData());
      aNotifData = ParseRemoteNotification(aRemoteMessage.getData());
    }

    // Check if message contains a notification payload.
    if (aRemoteMessage.getNotification() != null) {
      UnityInterface.Log("Message Notification Body: " + aRemoteMessage.getNotification().getBody());
      // A notification payload keeps what the data payload gave and takes the body as the message.
      if (aNotifData == null) {
        aNotifData = new ResponseData();
      }
      aNotifData.setMessage(aRemoteMessage.getNotification().getBody());
    }

    if(aNotifData != null) {
      // The foreground check picks the route: Unity gets the data now, or the user gets a
      // notification whose tap delivers it later.
      if (UnityInterface.IsRunningInForeground(this)) {
        RemoteNotificationPluginHandler.SendNotificationToUnity(aNotifData);
      }
      else {
        (new LocalNotification()).CreateLocalNotification(this, aNotifData);
      }

      // Tracker
      long aCurrentTime = System.currentTimeMillis();
      // The conversion truncates toward zero, so 12,345 ms becomes 12 and the timestamp string is
      // "12".
      long aInSeconds = TimeUnit.MILLISECONDS.toSeconds(aCurrentTime);

      LocalNotificationIterms aItems = new LocalNotificationIterms();
      aItems.TimeStamp = String.valueOf(aInSeconds);
      // If getId returns null or an empty string, LocalNotificationIterms leaves the nid key out
      // of the entry.
      aItems.NotificationID = aNotifData.getId();
      aItems.Status = "Received";

      LocalNotificationTracker aTracker = new LocalNotificationTracker();
      aTracker.notifItemList.add(aItems);

      // The tracker holds only this entry, so a message without an id sends
      // {"notif":[{"ts":"12","sts":"Received"}]}.
      EventTrackerHandler.RequestNotificationTracker(aTracker.ToJSON());
    }
  }

  /**
   * Maps the short payload keys onto ResponseData fields and returns null only when aData is null.
   * Every recognised field starts as an empty string, so a payload that lacks a key yields "" for
   * that field rather than null.
   */
  private ResponseData ParseRemoteNotification(Map aData) {
    ResponseData aResponse = null;

    if (aData != null)
    {
      String aId = "";
      String aTitle = "";
      String aMessage = "";
      String aIcon = "";
      String aBanner = "";
      String aStatusbar = "";
      String aBgImage = "";
      String aBasePath = "";
      JSONObject aAttachment = new JSONObject();

      for (Object aEntry: aData.entrySet())
      {
        System.out.println(((Entry)aEntry).getKey() + "/" + ((Entry)aEntry).getValue());
        // Values are cast to String, which holds for FCM data payloads because their values are
        // strings.
        if(((Entry) aEntry).getKey().equals("id")) {
          aId = (String) ((Entry) aEntry).getValue();
        }
        else if(((Entry) aEntry).getKey().equals("bp")) {
          aBasePath =  (String) ((Entry) aEntry).getValue();
        }
        else if(((Entry)aEntry).getKey().equals("tl")) {
          aTitle =  (String) ((Entry) aEntry).getValue();
        }
        else if(((Entry)aEntry).getKey().equals("ig")) {
          aIcon = (String) ((Entry) aEntry).getValue();
        }
        else if(((Entry)aEntry).getKey().equals("lg")) {
          aBanner = (String) ((Entry) aEntry).getValue();
        }
        else if(((Entry)aEntry).getKey().equals("su")) {
          aStatusbar = (String) ((Entry) aEntry).getValue();
        }
        else if(((Entry)aEntry).getKey().equals("bg")) {
          aBgImage = (String) ((Entry) aEntry).getValue();
        }
        else if(((Entry)aEntry).getKey().equals("msg")) {
          aMessage = (String) ((Entry) aEntry).getValue();
        }
        else {
          // Any key not matched above is copied into the attachment object with its value as text;
          // for example, a payload entry reward=50 adds {"reward":"50"}.
          try {
            aAttachment.putOpt(((Entry) aEntry).getKey().toString(), ((Entry) aEntry).getValue().toString());
          } catch (JSONException e) {
            UnityInterface.Log(e.getMessage());
          }
        }
      }
      // The code passed here is "802", the same code RemoteNotificationPluginHandler stamps before
      // forwarding to Unity.
      aResponse = new ResponseData(aId, aBasePath, aTitle, aIcon, aBanner, aStatusbar, aBgImage, aMessage, "802", aAttachment);
    }
    return aResponse;
  }
}
