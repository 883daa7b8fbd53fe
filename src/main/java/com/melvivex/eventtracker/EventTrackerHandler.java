/*
 * Holds one tracker URL set by Init and POSTs JSON strings to it, logging the response code or the
 * failure. The two methods share the static URL, so Init must run first: until it gets a non-null
 * URL, each request is only logged and dropped.
 */
package com.melvivex.eventtracker;

import com.melvivex.unity.UnityInterface;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EventTrackerHandler
{
  private static String TAG = "[EventTrackerHandler] : ";

  private static String mTrackerUrl = null;

  public static void Init(String aTrackerUrl) {
    mTrackerUrl = aTrackerUrl;
    UnityInterface.Log(TAG + "Tracker URL : " + mTrackerUrl);
  }

  /**
   * POSTs the JSON to the tracker on the caller's thread, so it must not be the main thread.
   */
  public static void RequestNotificationTracker(String aJson) {
    // A null URL also covers Init(null), which puts the handler back in the unset state.
    if (mTrackerUrl == null) {
      UnityInterface.Log(TAG + "Not initialized, not sent : " + aJson);
      return;
    }
    try {
      HttpURLConnection aConnection = (HttpURLConnection) new URL(mTrackerUrl).openConnection();
      aConnection.setRequestMethod("POST");
      aConnection.setRequestProperty("Content-Type", "application/json");
      aConnection.setDoOutput(true);
      OutputStream aOutput = aConnection.getOutputStream();
      aOutput.write(aJson.getBytes("UTF-8"));
      aOutput.close();
      // Reading the response code waits for the server's reply, so the call blocks until the POST
      // has completed.
      UnityInterface.Log(TAG + "Response code : " + aConnection.getResponseCode());
      aConnection.disconnect();
    } catch (IOException e) {
      // A malformed URL also raises an IOException, so it is logged here rather than thrown to the
      // caller.
      UnityInterface.Log(TAG + "Request failed : " + e.getMessage());
    }
  }
}
