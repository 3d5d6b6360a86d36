/*
 * Runs as a background job that reads a title, message, note id and sound from its input data and
 * passes them to the notification helper. Missing text becomes an empty string and a missing id
 * becomes 0, and the job always reports success.
 */
package org.pelrirel.android.v6.pushnotification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.push.NotificationHelper;

public class OfflinePushWorker extends Worker {

	public OfflinePushWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
		super(context, workerParameters);
	}

	@NonNull
	@Override
	public final ListenableWorker.Result doWork() {
		Data data = getInputData();
		if (data != null) {
			String title = data.getString("title");
			if (title == null) {
				title = "";
			}
			String message = data.getString("message");
			if (message == null) {
				message = "";
			}
			int noteId = data.getInt("noteId", 0);
			String sound = data.getString("sound");
			if (sound == null) {
				sound = "";
			}
			NotificationHelper.showNotification(title, message, noteId, sound, getApplicationContext());
		}
		return ListenableWorker.Result.success();
	}

}
