/*
 * Sends analytics events through static FlurryAgent calls: a session is opened and closed around a
 * Context, and events in between record tutorial steps, tutorial completion and logins. Login
 * events carry a LoginDate parameter only on a first login or on the milestone day counts that
 * getLoginDays accepts.
 */
package org.pelrirel.android.v6.distribution;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.util.DateUtil;

public class FlurryTracker {
    private static final String
            APP_KEY = "YOUR_FLURRY_API_KEY",
            TUT_STEP_NUMBER = "TutStep",
            LOGIN = "Login",
            TUT_FINISHED = "TutFinished",
            FIRST_LOGIN = "first_login",
            DAYS_SINCE_FIRST_LOGIN = "days_since_first_login_",
            LOGIN_DATE = "LoginDate";

    private FlurryTracker() {
    }

    public static void regSession(Context context) {
        FlurryAgent.onStartSession(context, APP_KEY);
    }

    public static void removeSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

    /**
     * The index is appended with no separator, so step 3 is logged as TutStep3.
     */
    public static void logTutStep(int stepIndex) {
        FlurryAgent.logEvent(TUT_STEP_NUMBER + stepIndex);
    }

    /**
     * A lastLoginTime of 0 marks a first login. Any other time becomes a day count: 7 days gives
     * LoginDate=days_since_first_login_7, while 8 days matches no milestone, leaves the map empty,
     * and sends a bare Login event.
     */
    public static void logLogin(long lastLoginTime) {
        Map<String, String> params = new HashMap<String, String>();
        if (lastLoginTime != 0) {
            int daysSinceFirstLogin = DateUtil.daysSince(lastLoginTime);
            if (getLoginDays(daysSinceFirstLogin) != -1) {
                String loginDaysParamName = DAYS_SINCE_FIRST_LOGIN + daysSinceFirstLogin;
                params.put(LOGIN_DATE, loginDaysParamName);
            }
        } else {
            params.put(LOGIN_DATE, FIRST_LOGIN);
        }
        if (params.isEmpty()) {
            FlurryAgent.logEvent(LOGIN);
        } else {
            FlurryAgent.logEvent(LOGIN, params);
        }
    }

    /**
     * Returns the input for 1 to 7, 15, 30, 60 and 90, and returns -1 for any other value.
     */
    private static int getLoginDays(int daysSinceFirstLogin) {
        switch (daysSinceFirstLogin) {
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
                return daysSinceFirstLogin;
            default:
                return -1;
        }
    }

    public static void logTutFinished() {
        FlurryAgent.logEvent(TUT_FINISHED);
    }
}
