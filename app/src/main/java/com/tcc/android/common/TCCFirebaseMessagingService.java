/*
 * Turns Firebase data messages into system notifications and forwards new messaging tokens to
 * TCCFirebaseUtil. onMessageReceived splits the "type" field at '-' into a category and an event.
 * A "calendar" category starts a calendar sync, and selected events of album, radio, article and
 * match call showNotification with the category. showNotification picks the channel, sound, icon,
 * notification ID and target activity for that category, creates the channel on Android O and
 * later, and builds the notification. Off the main thread it also loads the image synchronously
 * with Picasso before posting the notification through the notificationManager field.
 */
package com.tcc.android.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.tcc.android.common.articles.ReadArticleActivity;
import com.tcc.android.common.calendar.CalendarSyncAdapter;
import com.tcc.android.common.live.LiveActivity;
import com.tcc.android.common.media.ListGalleriesActivity;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.tmw.R;

import java.io.IOException;
import java.util.ArrayList;

public class TCCFirebaseMessagingService extends FirebaseMessagingService {
    
    /**
     * This field is reassigned at the start of every showNotification call and used only for the
     * final notify.
     */
    public NotificationManager notificationManager;

    /**
     * type must be non-null; only "match", "radio", "article" and "album" produce a PendingIntent,
     * so any other value posts nothing. count must be blank or an integer string, and idLive may
     * be null.
     */
    public void showNotification(String image, String count, String title, String msg, String type, String idLive) {

        PendingIntent pi = null;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "";
        String channelName = "";
        int drawableNotify = R.drawable.ic_notify_whistle;
        int notificationID = 0;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // When this preference is off, neither the channel nor the builder gets a sound; it
        // defaults to on.
        boolean audioLiveNotificationFlag = sharedPref.getBoolean("tccPreferenceLiveNotificationAudio", true);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); // Default android sound

        // A "(VAR)" marker in the message switches the match channel name, channel id, whistle
        // sound and icon together.
        if (type.equals("match")) {
            if (msg != null && msg.contains("(VAR)")) {
                channelName = getString(R.string.i18n_notif_match_name) + " VAR"; // VAR
            } else {
                channelName = getString(R.string.i18n_notif_match_name);
            }

            if (msg != null && msg.contains("(VAR)")) {
                // A channel's sound is fixed once it is created, so VAR messages need their own
                // channel id to keep their own whistle.
                channelId = type + "-var";
            } else {
                channelId = type + "-generic";
            }
            String uri; // Use custom sound
            if (msg != null && msg.contains("(VAR)")) {
                uri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.fischio2; // VAR
            } else {
                uri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.fischio1;
            }
            soundUri = Uri.parse(uri);

            drawableNotify = msg != null && msg.contains("(VAR)") ? R.drawable.ic_notify_var : R.drawable.ic_notify_whistle;
            // Each category adds the content id to its own base, so idLive "57" gives 2000057
            // here. Repeat messages for the same match replace one another, and a missing or
            // non-numeric id falls back to the bare base.
            if (idLive != null && !idLive.isEmpty() && Util.isInteger(idLive)) {
                notificationID = 2000000 + Integer.parseInt(idLive);
            } else {
                notificationID = 2000000;
            }

            Intent i = new Intent(this, LiveActivity.class);
            // NEW_TASK is needed to start an activity from a service; CLEAR_TASK also makes
            // LiveActivity the root of a fresh task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("idlive", idLive);
            i.putExtra("title", title);

            // Using the notification ID as the request code keeps the PendingIntents of different
            // matches distinct, so their extras are not merged.
            pi = PendingIntent.getActivity(this, notificationID, i,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }


        if (type.equals("radio")) {
            channelName = getString(R.string.i18n_notif_radio_name);
            channelId = type + "-generic";
            String uri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.radio1; // Custom sound
            soundUri = Uri.parse(uri);

            // Any other radio_type value keeps the default whistle icon.
            if (getResources().getString(R.string.radio_type).equals("radio")) {
                drawableNotify = R.drawable.ic_radio; // Custom radio icon
            }
            if (getResources().getString(R.string.radio_type).equals("rbn")) {
                drawableNotify = R.drawable.ic_radio_white_rbn_24dp;
            }

            if (idLive != null && !idLive.isEmpty() && Util.isInteger(idLive)) {
                notificationID = 3000000 + Integer.parseInt(idLive);
            } else {
                notificationID = 3000000;
            }

            Intent i = new Intent(this, RadioActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            pi = PendingIntent.getActivity(this, notificationID, i,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        if (type.equals("article")) {
            channelName = getString(R.string.i18n_notif_articles_name);
            channelId = type + "-generic";
            // Article notifications reuse the radio sound.
            String uri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.radio1; // Custom sound
            soundUri = Uri.parse(uri);
            if (idLive != null && !idLive.isEmpty() && Util.isInteger(idLive)) {
                notificationID = 4000000 + Integer.parseInt(idLive);
            } else {
                notificationID = 4000000;
            }

            Intent i = new Intent(this, ReadArticleActivity.class);

            ArrayList<String> arrayListId = new ArrayList<>();
            ArrayList<String> arrayListSection = new ArrayList<>();
            ArrayList<String> arrayListUrl = new ArrayList<>();
            // ReadArticleActivity receives three parallel one-item lists: the domain resource
            // joined to the id (domain "x" with id "12" gives "x-12"), the message in the section
            // slot, and an empty URL.
            arrayListId.add(getResources().getString(R.string.domain) + "-" + idLive);
            arrayListSection.add(msg); // To show the name of the section
            arrayListUrl.add("");


            i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            i.putExtra("position", 0);
            i.putExtra("canale", "");
            i.putExtra("adv", "");
            i.putExtra("related", false);
            i.putStringArrayListExtra("ids", arrayListId);
            i.putStringArrayListExtra("sec", arrayListSection);
            i.putStringArrayListExtra("url", arrayListUrl);

            pi = PendingIntent.getActivity(this, notificationID, i,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            drawableNotify = R.drawable.ic_notif_article;
        }

        // Album notifications set no custom sound, so the default notification sound chosen
        // earlier is kept.
        if (type.equals("album")) {
            channelName = getString(R.string.i18n_notif_album_name);
            channelId = type + "-generic";
            if (idLive != null && !idLive.isEmpty() && Util.isInteger(idLive)) {
                notificationID = 1000000 + Integer.parseInt(idLive);
            } else {
                notificationID = 1000000;
            }

            Intent i = new Intent(this, ListGalleriesActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            pi = PendingIntent.getActivity(this, notificationID, i,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            drawableNotify = R.drawable.ic_notify_photography;
        }

        // pi stays null unless one of the four types matched, and then nothing is posted.
        if (pi != null) {
            // Notification channels exist only from API 26 (O); below that the channel id given to
            // the builder is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String description = "";

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                NotificationChannel mChannel = new NotificationChannel(
                        channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(description);
                mChannel.enableLights(true);

                if (audioLiveNotificationFlag) {
                    mChannel.setSound(soundUri, audioAttributes);
                } else {
                    mChannel.setSound(null, null);
                }

                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }


            // The same background color is used for the LED and the accent.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(drawableNotify)
                    .setAutoCancel(true)
                    .setLights(ContextCompat.getColor(getApplicationContext(), R.color.tmw_background), 1000, 1000)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.tmw_background))
                    .setContentTitle(title);

            if (msg != null && msg.length() > 0) {
                builder.setContentText(msg);
            }

            // The callers in onMessageReceived always pass "0", which is non-blank, so
            // setNumber(0) is called.
            if (count.trim().length() > 0) {
                builder.setNumber(Integer.parseInt(count));
            }

            if (audioLiveNotificationFlag) {
                builder.setSound(soundUri);
            }

            // Images are loaded synchronously, so only off the main thread
            if (Looper.myLooper() != Looper.getMainLooper() && (image != null && image.trim().length() > 0)) {
                // A failed image load or layout call is caught below, and the notification is
                // still posted without the image.
                try {
                    int iconHeight = (int) getResources().getDimension(android.R.dimen.notification_large_icon_height);
                    int iconWidth = (int) getResources().getDimension(android.R.dimen.notification_large_icon_width);
                    int iconSize = Math.min(iconHeight, iconWidth);
                    Bitmap resizedBitmap = null;
                    if (type.equals("match")) {
                        // Match images become circular avatars no larger than 100 px, while other
                        // types are scaled to fit the system large-icon box.
                        resizedBitmap = Picasso.with(this).load(image)
                                .resize(Math.min(iconSize, 100), Math.min(iconSize, 100)).transform(new PicassoCircleTransform()).get();
                    } else {
                        resizedBitmap = Picasso.with(this).load(image)
                                .resize(iconWidth, iconHeight).centerInside().get();
                    }
                    // Articles skip the large icon because their image appears in the expanded
                    // custom layout instead.
                    if (resizedBitmap != null && !type.equals("article")) {
                        builder.setLargeIcon(resizedBitmap);
                    }

                    if (type.equals("album")) {
                        myNotification(image, builder);
                    }
                    if (type.equals("article")) {
                        myNotificationCustom(image, title, builder);
                    }
                } catch (Exception ignored) {
                }
            }

            // notify with an ID that is already showing replaces that notification instead of
            // adding a new one.
            builder.setContentIntent(pi);
            notificationManager.notify(notificationID, builder.build());
        }
    }

    /**
     * The image is loaded again at its full size for the expanded big-picture view; an IOException
     * propagates to the caller's catch.
     */
    private void myNotification(String image, NotificationCompat.Builder builder) throws IOException {
        // Big image for the only image notifications
        Bitmap mBitmap = Picasso.with(this).load(image).get();


        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
        s.bigPicture(mBitmap);

        builder.setStyle(s);
    }

    /**
     * The collapsed view shows only the title and the expanded view adds the image; the decorated
     * style keeps the system header around both.
     */
    private void myNotificationCustom (String image, String title, NotificationCompat.Builder builder) throws IOException {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification_layout);
        RemoteViews contentViewExtended = new RemoteViews(getPackageName(), R.layout.custom_notification_expended_layout);
        Bitmap mBitmap = Picasso.with(this).load(image).get();

        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(contentViewExtended);

        contentView.setTextViewText(R.id.notification_title, title);
        contentViewExtended.setTextViewText(R.id.notification_title, title); // Same title for both notifications

        contentViewExtended.setImageViewBitmap(R.id.notification_image, mBitmap);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // The data values "image", "idcontent", "title" and "description" are passed through
            // to showNotification; idcontent becomes the id used for notification IDs and intents.
            Log.d("TCCA", "Message data payload: " + remoteMessage.getData());
            String image = remoteMessage.getData().get("image");
            String msgcontent = remoteMessage.getData().get("idcontent");
            String title = remoteMessage.getData().get("title");
            String msg = remoteMessage.getData().get("description");

            String type = remoteMessage.getData().get("type");
            if (type != null && type.trim().length() > 0) {
                // "match-goal" splits into ["match","goal"] and posts a match notification. A type
                // without a '-' gives one element and is ignored, and each check below is tested
                // on its own.
                String[] arrayType = type.split("-");
                if (arrayType.length >= 2 && arrayType[0].equals("calendar")) {
                    // Sync adapter to refresh calendar
                    CalendarSyncAdapter.syncAllCalendar(getApplicationContext());
                }
                // For album, only the event "new" posts a notification.
                if (arrayType.length >= 2 && arrayType[0].equals("album") && arrayType[1].equals("new")) {
                    // Show notification only for new album
                    type = arrayType[1];
                    showNotification(image, "0", title, msg, "album", msgcontent);
                }
                if (arrayType.length >= 2 && arrayType[0].equals("radio") && arrayType[1].equals("start")) {
                    // Show notification only when the radio starts
                    type = arrayType[1];
                    showNotification(image, "0", title, msg, "radio", msgcontent);
                }
                if (arrayType.length >= 2 && arrayType[0].equals("article") && (arrayType[1].equals("top") || arrayType[1].equals("highlights"))) {
                    // Show notification only for top or highlighted articles
                    type = arrayType[1];
                    showNotification(image, "0", title, msg, "article", msgcontent);
                }

                if (arrayType.length >= 2 && arrayType[0].equals("match") && (arrayType[1].equals("goal") || arrayType[1].equals("start") || arrayType[1].equals("end"))) {
                    type = arrayType[1];
                    showNotification(image, "0", title, msg, "match", msgcontent);
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload is only logged; just the data payload produces a
            // notification.
            Log.d("TCCA", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        // Each refreshed token is handed on for registration.
        TCCFirebaseUtil.registerInBackground(getApplicationContext(), token);
    }
}
