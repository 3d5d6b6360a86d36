/*
 * Runs the messaging service under Robolectric, hands it a RemoteMessage built from string extras,
 * and reads the resulting notification back from the application's NotificationManager.
 */
package org.pelrirel.android.v6.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message from the game server becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class IOFirebaseMessagingServiceTest {

    @Test
    public void aPushMessageIsShownAsANotification() {
        // create() runs the service's onCreate before any message arrives, as on a device.
        IOFirebaseMessagingService service = Robolectric.buildService(IOFirebaseMessagingService.class).create().get();
        Bundle extras = new Bundle();
        extras.putString("title", "Your army is back");
        extras.putString("message", "The army returned from the raid");
        extras.putString("sound", "pn_army");
        // The string "7" is expected to become the notification id that is looked up below.
        extras.putString("noteId", "7");
        service.onMessageReceived(new RemoteMessage(extras));

        // Robolectric's shadow NotificationManager records each notification posted through the
        // application's manager.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("Your army is back", shadowOf(shown).getContentTitle().toString());
        assertEquals("The army returned from the raid", shadowOf(shown).getContentText().toString());
    }
}
