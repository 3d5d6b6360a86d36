/*
 * Holds the Wappier user token and the trackable events in shared static state, and reports events
 * that have been reached. storeEvents replaces that state from an EventEntity, putting events into
 * achievementEvents keyed by subtype and otherEvents keyed by name. collectQuestEvent and
 * trackAchievement draw on these maps, and sendTrackedData posts events through WizzoService and
 * stores its reply through storeEvents again.
 */
package app.tracking;

import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.wizzo.WizzoService;

import sdk.wappier.com.Wappier;

public final class WappierTracker {
	public static boolean enabled;

	//Achievements
	public static final String ACHIEVEMENT = "ACHIEVEMENT";

	public static String userToken;
	public static SparseArray<EventEntity.Event> achievementEvents;
	public static HashMap<String, EventEntity.Event> otherEvents;

	public static void storeEvents(Serializable tokenAndEventsRawData) {
		if (tokenAndEventsRawData == null || !(tokenAndEventsRawData instanceof EventEntity)) {
			return;
		}
		EventEntity entity = (EventEntity) tokenAndEventsRawData;
		userToken = entity.getToken();
		// Both maps are reset and then created only when needed, so either one stays null when the
		// payload has no events of its kind; with duplicate keys the later event wins.
		achievementEvents = null;
		otherEvents = null;
		EventEntity.Event[] rawEvents = entity.getAvailableEvents();
		// The events array must not be null for this loop to run.
		for (EventEntity.Event rawEvent : rawEvents) {
			if (rawEvent.getName().equals(ACHIEVEMENT)) {
				if (achievementEvents == null) {
					achievementEvents = new SparseArray<EventEntity.Event>();
				}
				achievementEvents.put(rawEvent.getSubType(), rawEvent);
			} else {
				if (otherEvents == null) {
					otherEvents = new HashMap<String, EventEntity.Event>();
				}
				otherEvents.put(rawEvent.getName(), rawEvent);
			}
		}
	}

	public static ArrayList<EventEntity.Event> collectQuestEvent(DailyQuestsEntity.QuestItem[] tasks, String name, @Nullable ArrayList<EventEntity.Event> previousList) {
		ArrayList<EventEntity.Event> mergedList = previousList;
		if (tasks != null && otherEvents != null && otherEvents.containsKey(name)) {
			// An empty task array counts as not completed, so zero tasks never fire the event.
			boolean isQuestCompleted = tasks.length > 0;
			for (DailyQuestsEntity.QuestItem q : tasks) {
				if (!q.isCompleted()) {
					isQuestCompleted = false;
					break;
				}
			}
			if (isQuestCompleted) {
				if (mergedList == null) {
					mergedList = new ArrayList<>();
				}
				// Removing the event means each named quest event is collected at most once until
				// storeEvents reloads the map. With all tasks completed and the name present, the
				// event is appended and trackAction(name) runs; otherwise previousList comes back
				// unchanged, and it may be null.
				EventEntity.Event event = otherEvents.remove(name);
				if (event != null) {
					mergedList.add(event);
					trackAction(name);
				}
			}
		}
		return mergedList;
	}

	public static void sendTrackedData(ArrayList<EventEntity.Event> finalList) {
		if (enabled) {
			// A successful reply replaces the token and both maps through storeEvents, while a
			// failure clears only userToken.
			WizzoService service = AsyncServiceFactory.createAsyncService(WizzoService.class, new AsyncService.AsyncServiceCallback() {
				@Override
				public final void onServiceCallStart() {

				}

				@Override
				public final <E extends Serializable> void onServiceResult(E result) {
					storeEvents(result);
				}

				@Override
				public final void onServiceCallFailed() {
					userToken = null;
				}

				@Override
				public final void onServiceCallFinish() {

				}
			});
			service.sendTrackedData(Wappier.mUUID, finalList);
		}
	}

	public static void trackAchievement(int subType) {
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			if (achievementEvents != null) {
				// The event stays in achievementEvents, so repeated calls for the same subType
				// send it again.
				EventEntity.Event event = achievementEvents.get(subType);
				if (event != null) {
					trackAction(ACHIEVEMENT);
					ArrayList<EventEntity.Event> finalList = new ArrayList<>();
					finalList.add(event);
					sendTrackedData(finalList);
				}
			}
		}
	}

	public static void trackAction(String name) {
		if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			Log.d("TESTA", "trackAction " + name);
			Wappier.getInstance().trackAction(name);
		}
	}
}
