// Stand-in for Unity's UnityPlayerActivity, the game's main activity: the manifest declares it as the launcher.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
