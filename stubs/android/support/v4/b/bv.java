// Stand-in for the support library's obfuscated big picture style: handed on to Notification.BigPictureStyle.
package android.support.v4.b;

import android.app.Notification;
import android.graphics.Bitmap;

public class bv extends Notification.BigPictureStyle
{
  public bv(bx aBuilder) {
    super(aBuilder);
  }

  public bv a(Bitmap aPicture) {
    bigPicture(aPicture);
    return this;
  }

  public bv b(Bitmap aLargeIcon) {
    bigLargeIcon(aLargeIcon);
    return this;
  }

  public bv a(CharSequence aTitle) {
    setBigContentTitle(aTitle);
    return this;
  }

  public bv b(CharSequence aSummary) {
    setSummaryText(aSummary);
    return this;
  }
}
