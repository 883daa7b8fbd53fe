/*
 * Checks what the Firebase services pass on. A refreshed token reaches Unity with code 800, and a
 * data push reaches both Unity (code 802) and the tracker. A push with a notification body uses
 * that body as its message, and a stopped tracker does not stop delivery. Each test resets static
 * state, starts a fresh GameServer as tracker and initializes the plug-in handler, in that order.
 */
package com.melvivex.firebase.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvivex.TestSupport;
import com.melvivex.eventtracker.EventTrackerHandler;
import com.melvivex.gameserver.GameServer;
import com.melvivex.localnotification.LocalNotificationPluginHandler;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest
{
  private GameServer mServer;

  @Before
  public void SetUp() throws Exception {
    // The handler singleton and tracker URL are static, so without this reset they would carry
    // over from earlier tests.
    TestSupport.Reset();
    mServer = new GameServer();
    EventTrackerHandler.Init(mServer.getUrl() + "track");
    LocalNotificationPluginHandler.Instance().Init("NotificationObject", "OnNotification");
  }

  @After
  public void TearDown() {
    mServer.Stop();
  }

  private JSONObject LastTrackedItem() throws Exception {
    String aBody = mServer.getPostedBodies().get(mServer.getPostedBodies().size() - 1);
    // The tracker body is expected to be an object whose notif array holds the tracked item first.
    return new JSONObject(aBody).getJSONArray("notif").getJSONObject(0);
  }

  @Test
  public void RefreshedTokenReachesUnityAsInitGaveIt() throws Exception {
    String aToken = RemoteNotificationPluginHandler.Init();
    Robolectric.buildService(IProFirebaseInstanceIDService.class).create().get().onTokenRefresh();

    JSONObject aMessage = TestSupport.LastUnityMessage();
    assertEquals("800", aMessage.getString("code"));
    assertEquals(aToken, aMessage.getString("token"));
  }

  @Test
  public void DataPushInFrontReachesUnityAndTracker() throws Exception {
    Map<String, String> aData = new HashMap<>();
    aData.put("id", "42");
    aData.put("tl", "Bonus");
    aData.put("msg", "Spin now");
    aData.put("room", "gold");
    // Taken in seconds before delivery, so the tracked ts, also in seconds, must fall between this
    // and the time after.
    long aStart = System.currentTimeMillis() / 1000;
    TestSupport.Deliver(aData, null);

    // Unset fields are expected as empty strings, and the extra data key room ends up in
    // attachment as a JSON string.
    assertEquals("{\"id\":\"42\",\"bp\":\"\",\"tl\":\"Bonus\",\"ig\":\"\",\"lg\":\"\",\"su\":\"\",\"bg\":\"\","
        + "\"msg\":\"Spin now\",\"code\":\"802\",\"attachment\":\"{\\\"room\\\":\\\"gold\\\"}\"}",
        UnityPlayer.SentMessages.get(0)[2]);

    JSONObject aItem = LastTrackedItem();
    assertEquals("42", aItem.getString("nid"));
    assertEquals("Received", aItem.getString("sts"));
    long aTime = aItem.getLong("ts");
    assertTrue(aTime >= aStart && aTime <= System.currentTimeMillis() / 1000);
  }

  @Test
  public void NotificationPushKeepsTheDataAndGivesItsBody() throws Exception {
    Map<String, String> aData = new HashMap<>();
    aData.put("id", "42");
    aData.put("tl", "Bonus");
    aData.put("msg", "Data text");
    TestSupport.Deliver(aData, "Body text");

    JSONObject aMessage = TestSupport.LastUnityMessage();
    assertEquals("Bonus", aMessage.getString("tl"));
    // The notification body overrides the data map's msg, while tl still comes from the data.
    assertEquals("Body text", aMessage.getString("msg"));
    assertEquals("42", LastTrackedItem().getString("nid"));
  }

  @Test
  public void UnreachableTrackerStillDeliversThePush() throws Exception {
    // With the server stopped the tracker POST fails, yet the push must still reach Unity exactly
    // once.
    mServer.Stop();
    Map<String, String> aData = new HashMap<>();
    aData.put("id", "42");
    TestSupport.Deliver(aData, null);
    assertEquals(1, UnityPlayer.SentMessages.size());
  }
}
