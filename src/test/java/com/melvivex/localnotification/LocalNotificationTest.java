/*
 * Checks the notifications the plug-in posts for a push that arrives in the background, and what a
 * tap on one does. Each test resets static state, initializes the handler and serves the banner
 * from a fresh GameServer. DeliverInBackground marks the app's process as background before
 * delivering, so the push is posted and nothing goes to Unity. Tap builds the receiver activity
 * from an intent, then checks that it starts the Unity main activity and finishes.
 */
package com.melvivex.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvivex.TestSupport;
import com.melvivex.gameserver.GameServer;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest
{
  private final Context mContext = RuntimeEnvironment.getApplication();
  private GameServer mServer;

  @Before
  public void SetUp() throws Exception {
    TestSupport.Reset();
    LocalNotificationPluginHandler.Instance().Init("NotificationObject", "OnNotification");
    mServer = new GameServer();
    mServer.Put("banner.png", Files.readAllBytes(Paths.get("src/main/res/drawable/notification_icon.png")));
  }

  @After
  public void TearDown() {
    mServer.Stop();
  }

  private Notification Posted() {
    List<Notification> aPosted = shadowOf(mContext.getSystemService(NotificationManager.class)).getAllNotifications();
    // Exactly one notification is expected, so a test that posts more would fail here.
    assertEquals(1, aPosted.size());
    return aPosted.get(0);
  }

  private Notification DeliverInBackground(String aBanner) {
    // The process is named after the package so IsRunningInForeground finds it, and its background
    // importance makes that method return false.
    RunningAppProcessInfo aProcess = new RunningAppProcessInfo(mContext.getPackageName(), 1, null);
    aProcess.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
    shadowOf(mContext.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(aProcess));
    Map<String, String> aData = new HashMap<>();
    aData.put("tl", "Bonus");
    aData.put("msg", "Spin now");
    aData.put("bp", mServer.getUrl());
    // banner.png is served from the files put into the server, while missing.png gets a 404 from
    // its handler.
    aData.put("lg", aBanner);
    TestSupport.Deliver(aData, null);
    assertEquals(0, UnityPlayer.SentMessages.size());
    return Posted();
  }

  private String Text(View aView, int aId) {
    return ((TextView) aView.findViewById(aId)).getText().toString();
  }

  private void Tap(Intent aIntent) {
    Activity aActivity = Robolectric.buildActivity(LocalNotificationReceiverActivity.class, aIntent).create().get();
    assertEquals(UnityPlayerActivity.class.getName(), shadowOf(aActivity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(aActivity.isFinishing());
  }

  @Test
  public void BackgroundPushWithBannerPostsBothLayouts() {
    Notification aNotification = DeliverInBackground("banner.png");

    View aContent = aNotification.contentView.apply(mContext, null);
    assertEquals("Bonus", Text(aContent, R.id.notify_title));
    assertEquals("Spin now", Text(aContent, R.id.notif_msg));
    // The expanded layout shows the title under its own view id.
    assertEquals("Bonus", Text(aNotification.bigContentView.apply(mContext, null), R.id.notify_title_big));
  }

  @Test
  public void BannerThatCannotBeFetchedGivesNoExpandedView() {
    Notification aNotification = DeliverInBackground("missing.png");

    assertEquals("Bonus", Text(aNotification.contentView.apply(mContext, null), R.id.notify_title));
    // When the banner cannot be fetched, the collapsed view is still posted but bigContentView
    // stays null.
    assertNull(aNotification.bigContentView);
  }

  @Test
  public void TappedNotificationReachesUnityAndOpensTheGame() throws Exception {
    JSONObject aAttachment = new JSONObject().put("room", "gold");
    // Posting through LocalNotification directly skips the push path, so the code 802 is given
    // here and the tap is expected to change it to 801.
    new LocalNotification().CreateLocalNotification(mContext,
        new ResponseData("7", "", "Bonus", "", "", "", "", "Spin now", "802", aAttachment));

    Tap(shadowOf(Posted().contentIntent).getSavedIntent());
    // As in the push path, the attachment reaches Unity as a string, and code 801 is what a tap
    // sends.
    assertEquals("{\"id\":\"7\",\"bp\":\"\",\"tl\":\"Bonus\",\"ig\":\"\",\"lg\":\"\",\"su\":\"\",\"bg\":\"\",\"msg\":\"Spin now\","
        + "\"code\":\"801\",\"attachment\":\"{\\\"room\\\":\\\"gold\\\"}\"}", UnityPlayer.SentMessages.get(0)[2]);
  }

  @Test
  public void TapWithoutDataStillOpensTheGame() {
    // An intent without the ResponseData extra still opens the game but sends Unity nothing.
    Tap(new Intent(mContext, LocalNotificationReceiverActivity.class));
    assertEquals(0, UnityPlayer.SentMessages.size());

    Tap(new Intent(mContext, LocalNotificationReceiverActivity.class).putExtra("ResponseData", "not json"));
    // A non-JSON extra leaves every field null, so only the code set on tap remains.
    assertEquals("{\"code\":\"801\"}", UnityPlayer.SentMessages.get(0)[2]);
  }
}
