/*
 * Stand-in for the Wappier SDK's database.DatabaseLayer (attribution analytics; not served by the registry).
 * Analytics stand-in: the events are recorded in memory, nothing is sent.
 */
package sdk.wappier.com.database;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the tracked events (type, values, referrer, time) in order.
 */
public class DatabaseLayer {
    private final List<JSONObject> events = new ArrayList<>();
    private Context context;

    public void initialize(Context context) {
        this.context = context;
    }

    public void saveOpen(String referrer) {
        save("OPEN", new JSONObject(), referrer);
    }

    public void saveAction(String action, String referrer) {
        save("INAPP_ACTION", put(new JSONObject(), "action", action), referrer);
    }

    public void saveFirstRun(String downloadTimestamp, String firstRunTimestamp, String referrer) {
        JSONObject values = put(new JSONObject(), "downloadTimestamp", downloadTimestamp);
        save("FIRST_RUN", put(values, "firstRunTimestamp", firstRunTimestamp), referrer);
    }

    public void saveTime(String spentTime, String referrer) {
        save("TIME_SPENT", put(new JSONObject(), "time", spentTime), referrer);
    }

    public void savePurchase(double revenue, String currency, String orderId, JSONObject purchaseData,
                             String description, String referrer) {
        JSONObject values = put(new JSONObject(), "revenue", revenue);
        put(values, "currency", currency);
        put(values, "orderId", orderId);
        put(values, "purchaseData", purchaseData);
        save("PURCHASE", put(values, "description", description), referrer);
    }

    /** The recorded events, oldest first. */
    public synchronized List<JSONObject> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void save(String type, JSONObject values, String referrer) {
        put(values, "type", type);
        put(values, "referrer", referrer);
        put(values, "timestamp", System.currentTimeMillis());
        events.add(values);
    }

    private static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }
}
