/*
 * Builds and posts a system notification from a ResponseData. It resolves the bundled icon
 * drawables and prepares a tap intent that carries the data as JSON to
 * LocalNotificationReceiverActivity. It then downloads up to three optional images and fills a
 * custom collapsed layout, plus an expanded one when a banner loaded. Finally it posts the result
 * through NotificationManager. The messaging service calls it when the app is not in the
 * foreground. Every image download runs synchronously on the calling thread, so the method returns
 * only after all of them finish or fail.
 */
package com.melvivex.localnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

public class LocalNotification
{
  public void CreateLocalNotification(Context aContext, ResponseData aNotificationData){
    RemoteViews contentView = null;
    RemoteViews contentViewBig = null;
    
    // getIdentifier returns 0 when no drawable of that name is packaged, which is why each use
    // below checks for a value above 0.
    int aStatusbarId = aContext.getResources().getIdentifier("statusbar_icon", "drawable", aContext.getPackageName());
    int aNotifIconId = aContext.getResources().getIdentifier("notification_icon", "drawable", aContext.getPackageName());
    
    Intent aNotificationReceiverIntent = new Intent(aContext, LocalNotificationReceiverActivity.class);
    aNotificationReceiverIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // When the user taps the notification, the receiver activity rebuilds the ResponseData from
    // this JSON extra.
    aNotificationReceiverIntent.putExtra("ResponseData", aNotificationData.ToJson());
    
    // Use this to make as different intent
    aNotificationReceiverIntent.setAction(Long.toString(System.currentTimeMillis()));
    
    // PendingIntent matching ignores extras. Without the unique action set above, a second
    // notification would get back the earlier PendingIntent, which still carries the older JSON.
    // FLAG_ONE_SHOT lets each intent fire only once.
    PendingIntent aNotificationReceiverIntentPIC = PendingIntent.getActivity(aContext, 0, aNotificationReceiverIntent, PendingIntent.FLAG_ONE_SHOT);
    
    Uri aNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    
    NotificationCompat.Builder aNotificationBuilder = new NotificationCompat.Builder(aContext)
    .setAutoCancel(true)
    .setSound(aNotificationSound)
    .setContentIntent(aNotificationReceiverIntentPIC);

    if (aStatusbarId > 0)
    {
      aNotificationBuilder.setSmallIcon(aStatusbarId);
    }

    // Get images from URLs. just ignore failures
    Bitmap bannerBitmap = null;
    // Each image URL is the base path followed by the relative path. An empty or malformed result
    // throws MalformedURLException, a subclass of IOException, so the bitmap stays null. It also
    // stays null when decodeStream cannot decode the bytes.
    if(aNotificationData.getLargeImgUrl() != null){
      try (InputStream aStream = new URL(aNotificationData.getBasePath() + aNotificationData.getLargeImgUrl()).openConnection().getInputStream()) {
        bannerBitmap = BitmapFactory.decodeStream(aStream);
      } catch (IOException e) {}
    }

    Bitmap bgImgBitmap = null;
    if(aNotificationData.getBgImgUrl() != null){
      try (InputStream aStream = new URL(aNotificationData.getBasePath() + aNotificationData.getBgImgUrl()).openConnection().getInputStream()) {
        bgImgBitmap = BitmapFactory.decodeStream(aStream);
      } catch (IOException e) {}
    }

    Bitmap iconImgBitmap = null;
    if(aNotificationData.getIconUrl() != null){
      try (InputStream aStream = new URL(aNotificationData.getBasePath() + aNotificationData.getIconUrl()).openConnection().getInputStream()) {
        iconImgBitmap = BitmapFactory.decodeStream(aStream);
      } catch (IOException e) {}
    }
    
    // The switch value is the constant 1, so case 1 and its custom RemoteViews layouts build the
    // notification.
    switch (1){
      // Experimental
      case 0:
        if (aNotificationData.getTitle() != null){
          aNotificationBuilder.setContentTitle(aNotificationData.getTitle());
        }
        if (aNotificationData.getMessage() != null){
          aNotificationBuilder.setContentText(aNotificationData.getMessage());
          NotificationCompat.BigTextStyle aBigText = new NotificationCompat.BigTextStyle().bigText(aNotificationData.getMessage());
          aNotificationBuilder.setStyle(aBigText).setAutoCancel(true);
        }
        
        if (iconImgBitmap != null){
          aNotificationBuilder.setLargeIcon(iconImgBitmap);
        } else if(aNotifIconId > 0) {
          aNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(aContext.getResources(), aNotifIconId));
        }
        
        if(bannerBitmap != null){
          NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(aNotificationBuilder);
          
          bigPictureStyle.bigPicture(bannerBitmap);
          
          if (aNotificationData.getTitle() != null){
            bigPictureStyle.setBigContentTitle(aNotificationData.getTitle());
          }
          if (aNotificationData.getMessage() != null){
            bigPictureStyle.setSummaryText(aNotificationData.getMessage());
          }
          if (bgImgBitmap != null){
            bigPictureStyle.bigLargeIcon(bgImgBitmap);
          } else if(aNotifIconId > 0) {
            bigPictureStyle.bigLargeIcon(BitmapFactory.decodeResource(aContext.getResources(), aNotifIconId));
          }
          aNotificationBuilder.setStyle(bigPictureStyle);
        }
        break;


      case 1:
        // In the collapsed layout, a downloaded background image fills the view; without one, the
        // title and message text are set to black instead.
        contentView = new RemoteViews(aContext.getPackageName(), R.layout.notification_layout);
        if (bgImgBitmap != null){
          contentView.setImageViewBitmap( R.id.small_notif_bg, bgImgBitmap);
        } else {
          contentView.setTextColor(R.id.notify_title, Color.BLACK);
          contentView.setTextColor(R.id.notif_msg, Color.BLACK);
        }
        
        // The icon is taken from the downloaded image first, then from the bundled
        // notification_icon drawable; with neither, the layout's own image stays.
        if (iconImgBitmap != null){
          contentView.setImageViewBitmap( R.id.notif_icon, iconImgBitmap);
        } else if(aNotifIconId > 0) {
          contentView.setImageViewResource( R.id.notif_icon, aNotifIconId);
        }
        
        if (aNotificationData.getTitle() != null){
          contentView.setTextViewText( R.id.notify_title, aNotificationData.getTitle());
        }
        if (aNotificationData.getMessage() != null){
          contentView.setTextViewText( R.id.notif_msg, aNotificationData.getMessage());
        }
        
        // The expanded layout is built only when a banner image loaded, so without a banner the
        // notification has only the collapsed view.
        if(bannerBitmap != null){
          contentViewBig = new RemoteViews(aContext.getPackageName(), R.layout.big_notification_layout);
          contentViewBig.setImageViewBitmap( R.id.big_notif_bg, bannerBitmap);
          
          if (iconImgBitmap != null){
            contentViewBig.setImageViewBitmap( R.id.notif_icon_big, iconImgBitmap);
          } else if(aNotifIconId > 0) {
            contentViewBig.setImageViewResource( R.id.notif_icon_big, aNotifIconId);
          }
          
          if (aNotificationData.getTitle() != null){
            contentViewBig.setTextViewText( R.id.notify_title_big, aNotificationData.getTitle());
          }
          if (aNotificationData.getMessage() != null){
            contentViewBig.setTextViewText( R.id.notif_msg_big, aNotificationData.getMessage());
          }
        }
        
        // Custom content and big content views are attached only from Jelly Bean on, since earlier
        // versions have no expanded notifications. Older versions get the standard title and
        // message text instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          aNotificationBuilder.setContent(contentView);
          
          if (contentViewBig != null)
          {
            aNotificationBuilder.setCustomBigContentView(contentViewBig);
          }
        } else {
          aNotificationBuilder = aNotificationBuilder
          .setContentTitle(aNotificationData.getTitle())
          .setContentText(aNotificationData.getMessage());
          
          if (aStatusbarId > 0)
          {
            aNotificationBuilder.setSmallIcon(aStatusbarId);
          }
        }
        break;
    }

    NotificationManager aNotificationManager = (NotificationManager) aContext.getSystemService(Context.NOTIFICATION_SERVICE);
    // Each post uses a random id from 0 to 999, so notifications normally stack rather than
    // replace each other. Posting under an id that is already shown replaces that notification.
    aNotificationManager.notify(new Random().nextInt(1000) , aNotificationBuilder.build());
  }
}
