/*
 * Holds one tracker entry and serializes it to JSON under the short keys ts, nid and sts, leaving
 * out any field that is null or empty. With only Status set to "Received", the result is
 * {"sts":"Received"}.
 */
package com.melvivex.localnotification;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationIterms
{
  public String NotificationID;
  public String TimeStamp;
  public String Status;

  public JSONObject ToJSON() throws JSONException{

    JSONObject aResult = new JSONObject();

    if(TimeStamp != null && !TimeStamp.isEmpty())
    {
      aResult.put("ts", TimeStamp);
    }

    if(NotificationID != null && !NotificationID.isEmpty()) {
      aResult.put("nid", NotificationID);
    }
    if(Status != null && !Status.isEmpty()) {
      aResult.put("sts", Status);
    }

    return aResult;
  }
}
