// Stand-in for the support library's obfuscated notification builder, which no registry serves under this
// name: only the members LocalNotification calls, handed on to android.app.Notification.Builder.
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

public class bx extends Notification.Builder
{
  public bx(Context aContext) {
    super(aContext);
  }

  public bx a(boolean aAutoCancel) {
    setAutoCancel(aAutoCancel);
    return this;
  }

  public bx a(Uri aSound) {
    setSound(aSound);
    return this;
  }

  public bx a(PendingIntent aContentIntent) {
    setContentIntent(aContentIntent);
    return this;
  }

  public bx a(int aSmallIcon) {
    setSmallIcon(aSmallIcon);
    return this;
  }

  public bx a(CharSequence aTitle) {
    setContentTitle(aTitle);
    return this;
  }

  public bx b(CharSequence aText) {
    setContentText(aText);
    return this;
  }

  public bx a(Bitmap aLargeIcon) {
    setLargeIcon(aLargeIcon);
    return this;
  }

  public bx a(RemoteViews aContentView) {
    setContent(aContentView);
    return this;
  }

  public bx b(RemoteViews aBigContentView) {
    setCustomBigContentView(aBigContentView);
    return this;
  }

  public bx a(Notification.Style aStyle) {
    setStyle(aStyle);
    return this;
  }

  public Notification a() {
    return build();
  }
}
