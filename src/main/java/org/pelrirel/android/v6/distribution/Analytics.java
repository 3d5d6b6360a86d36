/*
 * Sends analytics events through the Flurry agent, but only when the release store configuration
 * supports the analytics feature. Every public method is a no-op when it does not. Login events
 * carry one parameter that sorts the days since a given date into a fixed set of buckets.
 */
package org.pelrirel.android.v6.distribution;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.DateUtil;
import org.pelrirel.android.v6.util.StoreKeys;

public final class Analytics {

    /**
     * This is read once when the class loads, so later changes to the store configuration have no
     * effect.
     */
    private static final boolean enabled = ReleaseConfigurations.store.isFeatureSupported(ReleaseConfigurations.Feature.FLURRY_ANALYTICS);

    private static void logEvent(String eventName) {
        if (enabled) {
            FlurryAgent.a(eventName);
        }
    }

    public static void logEventWithParams(String eventName,
                                          Map<String, String> parameters) {
        if (enabled) {
            FlurryAgent.logEvent(eventName, parameters);
        }
    }

    public static void startSession(Context context) {
        if (enabled) {
            FlurryAgent.a(context, StoreKeys.apiKey);
        }
    }

    public static void endSession(Context context) {
        if (enabled) {
            FlurryAgent.a(context);
        }
    }

    public static void logTutorialStep(int stepIndex) {
        if (enabled) {
            logEvent("TutStep" + stepIndex);
        }
    }

    /**
     * Logs a login event with the number of days passed since the given date.
     *
     * @param lastLoginDate the date to count the days from, or 0 for the first login
     */
    public static void logLogin(long lastLoginDate) {
        // A date of 0 means the first login. Any other value is turned into a day count, and the
        // parameter is added only if that count falls in a bucket.
        if (enabled) {
            Map<String, String> parameters = new HashMap<String, String>();
            if (lastLoginDate != 0) {
                int daysPassed = DateUtil.daysSince(lastLoginDate);

                // Only the counts 1 to 7, 15, 30, 60 and 90 are reported. Every other count,
                // including 0 for a login on the same day, becomes -1. For example, 30 gives
                // "days_since_first_login_30", while 31 adds no parameter.
                switch (daysPassed) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 15:
                    case 30:
                    case 60:
                    case 90:
                        break;
                    default:
                        daysPassed = -1;
                        break;
                }

                if (-1 != daysPassed) {
                    parameters.put("LoginDate", "days_since_first_login_" + daysPassed);
                }
            } else {
                parameters.put("LoginDate", "first_login");
            }

            // When no bucket matched, the event is logged without any parameters.
            if (parameters.isEmpty()) {
                logEvent("Login");
            } else {
                logEventWithParams("Login", parameters);
            }
        }
    }

    public static void logTutorialFinished() {
        // There is no flag check here because logEvent already checks it.
        logEvent("TutFinished");
    }
}
