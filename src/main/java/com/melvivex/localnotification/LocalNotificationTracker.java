/*
 * Collects LocalNotificationIterms entries and serializes them as one JSON object whose "notif"
 * array holds each entry's object in list order.
 */
package com.melvivex.localnotification;

import com.melvivex.unity.UnityInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotificationTracker
{
  public List notifItemList = new ArrayList();

  public String ToJSON() {

    JSONObject aResult = new JSONObject();
    JSONArray aArray = new JSONArray();

    try {
      for(Object aValue : notifItemList) {

        // Each element is cast to LocalNotificationIterms, so the raw list must hold only that
        // type.
        LocalNotificationIterms aItem = (LocalNotificationIterms)aValue;
        aArray.put(aItem.ToJSON());

      }
      aResult.put("notif", aArray);
    } catch (JSONException e) {
      // A JSONException from any entry discards the whole result and returns null, not a partial
      // array.
      return null;
    }

    UnityInterface.Log("LocalNotificationTracker ToJSON : " + aResult.toString());
    return aResult.toString();
  }
}
