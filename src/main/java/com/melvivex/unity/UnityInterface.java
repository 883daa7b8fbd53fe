/*
 * Connects the plug-in to its host. It writes debug logs, forwards messages to a Unity game
 * object, checks whether the app's own process is in the foreground, and loads the class of the
 * package's launch activity.
 */
package com.melvivex.unity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class UnityInterface
{
  private static final String TAG = "UnityInterface";

  public static void Log(String aMessage) {
    android.util.Log.d(TAG, aMessage);
  }

  public static void SendMessage(String aGameObject, String aMethod, String aMessage) {
    UnityPlayer.UnitySendMessage(aGameObject, aMethod, aMessage);
  }

  /**
   * True when this app's own process is the one the user sees.
   */
  public static boolean IsRunningInForeground(Context aContext) {
    ActivityManager aActivityManager = (ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE);
    // A null process list, or no entry named after the package, counts as not in the foreground.
    List<RunningAppProcessInfo> aProcesses = aActivityManager.getRunningAppProcesses();
    if (aProcesses != null) {
      for (RunningAppProcessInfo aProcess : aProcesses) {
        if (aProcess.processName.equals(aContext.getPackageName())) {
          // Only IMPORTANCE_FOREGROUND counts, so a visible or background process returns false.
          return aProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
      }
    }
    return false;
  }

  /**
   * The launch activity of this app's package: the game's main activity.
   */
  public static Class<?> GetMainActivityClass(Context aContext) {
    Intent aLaunchIntent = aContext.getPackageManager().getLaunchIntentForPackage(aContext.getPackageName());
    try {
      // The launcher component's class name is loaded by reflection; if the class cannot be found,
      // null is returned after logging.
      return Class.forName(aLaunchIntent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      Log("Main activity not found : " + e.getMessage());
      return null;
    }
  }
}
