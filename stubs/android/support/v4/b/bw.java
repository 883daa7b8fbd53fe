// Stand-in for the support library's obfuscated big text style: handed on to Notification.BigTextStyle.
package android.support.v4.b;

import android.app.Notification;

public class bw extends Notification.BigTextStyle
{
  public bw a(CharSequence aText) {
    bigText(aText);
    return this;
  }
}
