/*
 * Runs one scripted session through the plug-in under Robolectric and prints each stage. Unity
 * initializes the handlers, FCM refreshes the token and delivers two pushes, the user taps the
 * posted notification, and the bodies the tracker received are listed. A local GameServer serves
 * the banner image and takes the tracker POSTs. The steps share static plug-in state, so order
 * matters: the handlers are initialized before any push, and the process list is set before the
 * background push.
 */
package com.melvivex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.melvivex.eventtracker.EventTrackerHandler;
import com.melvivex.firebase.notification.IProFirebaseInstanceIDService;
import com.melvivex.firebase.notification.IProFirebaseMessagingService;
import com.melvivex.firebase.notification.RemoteNotificationPluginHandler;
import com.melvivex.gameserver.GameServer;
import com.melvivex.localnotification.LocalNotificationPluginHandler;
import com.melvivex.localnotification.LocalNotificationReceiverActivity;
import com.melvivex.localnotification.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays Unity, FCM and the user around the plug-in, with Robolectric as the Android host:
 * mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
  @Test
  public void Run() throws Exception {
    Context aContext = RuntimeEnvironment.getApplication();
    GameServer aServer = new GameServer();
    // The banner is served under the name the background push later puts in lg, with the server
    // root in bp.
    aServer.Put("banner.png", Files.readAllBytes(Paths.get("src/main/res/drawable/notification_icon.png")));

    System.out.println("== Unity starts the plug-in");
    LocalNotificationPluginHandler.Instance().Init("PushListener", "OnPushEvent");
    System.out.println("token from RemoteNotificationPluginHandler.Init(): " + RemoteNotificationPluginHandler.Init());
    // getUrl already ends in a slash, so this gives the root URL followed by tracker.
    EventTrackerHandler.Init(aServer.getUrl() + "tracker");

    System.out.println("== FCM refreshes the token");
    Robolectric.buildService(IProFirebaseInstanceIDService.class).create().get().onTokenRefresh();

    System.out.println("== FCM delivers a push while the game is in front");
    Map<String, String> aData = new HashMap<>();
    aData.put("id", "101");
    aData.put("tl", "Daily bonus");
    aData.put("reward", "50");
    Push(aData);

    System.out.println("== FCM delivers a push while the game is in the background");
    // Making the app's only process background importance makes IsRunningInForeground return false
    // for this push.
    RunningAppProcessInfo aProcess = new RunningAppProcessInfo(aContext.getPackageName(), 1, null);
    aProcess.importance = RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
    shadowOf(aContext.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(aProcess));
    // The map is reused, so this push keeps tl and reward from the first one and replaces id.
    aData.put("id", "102");
    aData.put("msg", "Banner attached");
    aData.put("bp", aServer.getUrl());
    aData.put("lg", "banner.png");
    Push(aData);
    Notification aNotification = shadowOf(aContext.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    // The collapsed view is inflated so the title and message the user would see can be read back.
    View aShown = aNotification.contentView.apply(aContext, null);
    System.out.println("notification shows: " + ((TextView) aShown.findViewById(R.id.notify_title)).getText()
        + " / " + ((TextView) aShown.findViewById(R.id.notif_msg)).getText());

    System.out.println("== The user taps the notification");
    LocalNotificationReceiverActivity aActivity = Robolectric.buildActivity(LocalNotificationReceiverActivity.class,
        shadowOf(aNotification.contentIntent).getSavedIntent()).create().get();
    System.out.println("game opened: " + shadowOf(aActivity).getNextStartedActivity().getComponent().getClassName());

    System.out.println("== The tracker received");
    for (String aBody : aServer.getPostedBodies()) {
      System.out.println(aBody);
    }
    aServer.Stop();
  }

  private void Push(Map<String, String> aData) {
    Robolectric.buildService(IProFirebaseMessagingService.class).create().get()
        .onMessageReceived(new RemoteMessage("sender", aData, null));
  }
}
