// Stand-in for Firebase's RemoteMessage: a push made from its sender, its data map and an optional
// notification body.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage
{
  private final String mFrom;
  private final Map<String, String> mData;
  private final Notification mNotification;

  public RemoteMessage(String aFrom, Map<String, String> aData, String aNotificationBody) {
    mFrom = aFrom;
    mData = aData;
    mNotification = aNotificationBody != null ? new Notification(aNotificationBody) : null;
  }

  public String getFrom() {
    return mFrom;
  }

  public Map<String, String> getData() {
    return mData;
  }

  public Notification getNotification() {
    return mNotification;
  }

  public static class Notification
  {
    private final String mBody;

    Notification(String aBody) {
      mBody = aBody;
    }

    public String getBody() {
      return mBody;
    }
  }
}
