/*
 * Keeps a static cache of trackable events taken from an EventEntity and reports them once they
 * are earned. cacheEvents sorts events into achievement events keyed by subtype and other events
 * keyed by name. takeEventIfQuestsDone hands a named event back to the caller, and
 * trackAchievement sends one through sendEvents; both also report the action to Wappier. The reply
 * to each upload goes back into cacheEvents, so the cache is rebuilt after every successful send.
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

public final class EventTracker {
    /**
     * Holds events other than ACHIEVEMENT, keyed by name; it is null until cacheEvents sees one,
     * and entries are removed once they are taken.
     */
    public static HashMap<String, EventEntity.Event> pendingEvents;

    /**
     * Holds ACHIEVEMENT events keyed by subtype; it is null when the last cached entity had none.
     */
    public static SparseArray<EventEntity.Event> achievementEvents;

    public static String trackingId;

    /**
     * Defaults to false, so sendEvents does nothing until this is set.
     */
    public static boolean trackingEnabled;


    /**
     * Any result that is not an EventEntity, including null, leaves trackingId and both maps
     * unchanged.
     */
    public static void cacheEvents(Serializable data) {
        if (data != null && data instanceof EventEntity) {
            EventEntity entity = (EventEntity) data;
            trackingId = entity.getTrackingId();
            // Both maps are reset before they are rebuilt, so events absent from the new entity do
            // not linger; a later event with the same name or subtype overwrites an earlier one.
            achievementEvents = null;
            pendingEvents = null;
            for (EventEntity.Event event : entity.getAvailableEvents()) {
                if (event.getName().equals("ACHIEVEMENT")) {
                    if (achievementEvents == null)
                        achievementEvents = new SparseArray<>();
                    achievementEvents.put(event.getSubType(), event);
                }
                else {
                    if (pendingEvents == null)
                        pendingEvents = new HashMap<>();
                    pendingEvents.put(event.getName(), event);
                }
            }
        }
    }

    /**
     * Adds the named event only when quests is non-empty and every quest is completed; with three
     * quests and one still open, eventsToSend comes back unchanged and may be null.
     */
    public static ArrayList<EventEntity.Event> takeEventIfQuestsDone(DailyQuestsEntity.QuestItem[] quests, String eventName, @Nullable ArrayList<EventEntity.Event> eventsToSend) {
        if (quests != null && pendingEvents != null && pendingEvents.containsKey(eventName)) {
            boolean trackAction = quests.length > 0;
            for (DailyQuestsEntity.QuestItem quest : quests) {
                if (!quest.isCompleted()) {
                    trackAction = false;
                    break;
                }
            }
            if (trackAction) {
                if (eventsToSend == null)
                    eventsToSend = new ArrayList<>();
                // Removing the event means a later call for the same name finds nothing until
                // cacheEvents refills the map.
                EventEntity.Event event = pendingEvents.remove(eventName);
                if (event != null) {
                    eventsToSend.add(event);
                    trackAction2(eventName);
                }
            }
        }
        return eventsToSend;
    }

    public static void sendEvents(ArrayList<EventEntity.Event> events) {
        if (!trackingEnabled)
            return;
        // A successful reply replaces the cached events through cacheEvents, while a failed call
        // clears trackingId.
        WizzoService wizzoService = AsyncServiceFactory.createAsyncService(WizzoService.class,
                new AsyncService.AsyncServiceCallback() {
                    @Override
                    public void onServiceCallStart() {

                    }

                    @Override
                    public void onServiceCallFinish() {

                    }

                    @Override
                    public void onServiceCallFailed() {
                        trackingId = null;
                    }

                    @Override
                    public <E extends Serializable> void onServiceResult(E data) {
                        cacheEvents(data);
                    }
                });
        wizzoService.sendTrackedData(Wappier.mUUID, events);
    }

    public static void trackAchievement(int achKey) {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) { //run this only on kingdoms
            if (achievementEvents == null)
                return;
            // The achievement event stays in the map, and only the single matching event is sent.
            EventEntity.Event event = achievementEvents.get(achKey);
            if (event != null) {
                trackAction2("ACHIEVEMENT");
                ArrayList<EventEntity.Event> eventsToSend = new ArrayList<>();
                eventsToSend.add(event);
                sendEvents(eventsToSend);
            }
        }
    }

    public static void trackAction2(String actionName) {
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) { //run this only on kingdoms
            Log.d("TESTA", "trackAction ".concat(actionName));
            Wappier.getInstance().trackAction(actionName);
        }
    }
}
