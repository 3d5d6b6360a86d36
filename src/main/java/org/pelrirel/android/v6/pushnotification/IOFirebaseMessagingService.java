package org.pelrirel.android.v6.pushnotification;

import app.push.NotificationHelper;
import app.push.PushTokenManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class IOFirebaseMessagingService extends FirebaseMessagingService {

	/**
	 * Shows a notification built from the data payload of the received message.
	 *
	 * @param message The FCM message object containing the message data.
	 */
	@Override
	public final void onMessageReceived(RemoteMessage message) {
		// A message without a data payload shows nothing.
		if (!message.getData().isEmpty()) {
			Map<String, String> data = message.getData();
			String title = data.get("title");
			String body = data.get("message");
			// A missing sound key becomes an empty string; a missing title or message stays null.
			String sound = data.containsKey("sound") ? data.get("sound") : "";
			String tmpNoteId = data.get("noteId");
			// A missing noteId falls back to 100. A non-numeric value makes parseInt throw
			// NumberFormatException out of this callback.
			int noteId = tmpNoteId != null
				? Integer.parseInt(tmpNoteId)
				: 100;
			NotificationHelper.showNotification(title, body, noteId, sound, this);
		}
	}

	/**
	 * Passes a new registration token on.
	 *
	 * @param token The token used for sending messages to this application instance.
	 */
	@Override
	public final void onNewToken(String token) {
		PushTokenManager.sendTokenSafely(token);
	}

}
