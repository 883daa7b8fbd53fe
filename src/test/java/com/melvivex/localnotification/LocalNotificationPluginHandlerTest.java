/*
 * Checks that the plug-in handler holds a response sent before Init and delivers it once a
 * non-null game object name is given. It also checks that later responses go out at once. Reset
 * clears the singleton and the recorded Unity messages before each test.
 */
package com.melvivex.localnotification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melvivex.TestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationPluginHandlerTest
{
  @Before
  public void SetUp() throws Exception {
    TestSupport.Reset();
  }

  @Test
  public void ResponseBeforeInitIsSentOnceAfterInit() throws Exception {
    LocalNotificationPluginHandler.Instance().SendNotificationToUnity(new ResponseData("800", "early"));
    assertEquals(0, UnityPlayer.SentMessages.size());

    LocalNotificationPluginHandler.Instance().Init("NotificationObject", "OnNotification");
    // Init is called twice to show that the held response is not sent again.
    LocalNotificationPluginHandler.Instance().Init("NotificationObject", "OnNotification");
    assertEquals(1, UnityPlayer.SentMessages.size());
    assertArrayEquals(new String[] { "NotificationObject", "OnNotification", "{\"code\":\"800\",\"token\":\"early\"}" },
        UnityPlayer.SentMessages.get(0));

    LocalNotificationPluginHandler.Instance().SendNotificationToUnity(new ResponseData("800", "later"));
    assertEquals(2, UnityPlayer.SentMessages.size());
    assertEquals("later", TestSupport.LastUnityMessage().getString("token"));
  }

  @Test
  public void InitWithNullNameSendsNothingAndKeepsTheResponse() throws Exception {
    LocalNotificationPluginHandler.Instance().SendNotificationToUnity(new ResponseData("800", "early"));
    // A null game object name leaves the handler uninitialized, so the held response waits for the
    // next Init.
    LocalNotificationPluginHandler.Instance().Init(null, "OnNotification");
    assertEquals(0, UnityPlayer.SentMessages.size());

    LocalNotificationPluginHandler.Instance().Init("NotificationObject", "OnNotification");
    assertEquals("early", TestSupport.LastUnityMessage().getString("token"));
  }
}
