/*
 * Reports conversion actions to the MobileAppTracker singleton, tagging each one with the player
 * id and user name read at call time. Tutorial steps and daily-login milestones are turned into
 * fixed action names from HasOffersActions, and every public entry point funnels into track. A day
 * count outside the milestones sends nothing.
 */
package org.pelrirel.android.v6.distribution;

import android.util.Log;

import com.mobileapptracker.MobileAppTracker;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class HasOffersTracker {

	public interface HasOffersActions {
		public final static String
				TUT1 = "Tut1",
				TUT2 = "Tut2",
				TUT3 = "Tut3",
				TUT4 = "Tut4",
				TUT5 = "Tut5",
				TUT6 = "Tut6",
				TUT7 = "Tut7",
				TUT8 = "Tut8",
				TUT9 = "Tut9",
				TUT10 = "Tut10",
				TUT11 = "Tut11",
				TUT12 = "Tut12",
				TUTORIAL_FINISHED = "TutorialFinished",
				LOGIN = "Login",
				RET1 = "Ret1",
				RET2 = "Ret2",
				RET3 = "Ret3",
				RET4 = "Ret4",
				RET5 = "Ret5",
				RET6 = "Ret6",
				RET7 = "Ret7",
				RET15 = "Ret15",
				RET30 = "Ret30",
				RET60 = "Ret60",
				RET90 = "Ret90";
	}

	private static final String TAG = "HasOffersTracker";

	private HasOffersTracker() {
	}

	/**
	 * If MobileAppTracker.getInstance returns null, the action is only logged and dropped.
	 * Otherwise the user id and name are set again before each measureAction, so they follow
	 * whoever is currently signed in.
	 */
	public static void track(String action) {
		MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
		if (mobileAppTracker != null) {
			mobileAppTracker.setUserId(getUserId());
			mobileAppTracker.setUserName(getUserName());
			mobileAppTracker.measureAction(action);
			Log.d(TAG, action + " event was succesfully send to HasOffersTracker.");
		} else {
			Log.d(TAG, "HasOffersTracker was not initialized succesfully");
		}
	}

	public static void trackTutStep(int completedStep) {
		String tag = getCompletedStepTag(completedStep);
		track(tag);
	}

	/**
	 * The player id is sent as its decimal string, so 42 becomes "42".
	 */
	private static String getUserId() {
		int userId = PelriRelV6App.getPlayerId();
		String userID = String.valueOf(userId);
		return userID;
	}

	/**
	 * Prefers the stored username and falls back to the guest username when it is null or empty.
	 * Returns an empty string rather than null if neither exists.
	 */
	private static String getUserName() {
		String userName = SharedPreferencesUtil.getString("username", null);
		if (userName == null || userName.equals("")) {
			String tempUserName = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
			userName = tempUserName != null ? tempUserName : "";
		}
		return userName;
	}
	
	/**
	 * Only day counts 1 to 7, 15, 30, 60 and 90 produce an action; for example, 30 sends Ret30.
	 * Any other value, including 0 or a negative one, sends nothing.
	 */
	public static void trackDaylyLogin(int daysSinceFirstLogin) {
		switch (daysSinceFirstLogin) {
		case 1:
			track(HasOffersActions.RET1);
			break;

		case 2:
			track(HasOffersActions.RET2);
			break;

		case 3:
			track(HasOffersActions.RET3);
			break;

		case 4:
			track(HasOffersActions.RET4);
			break;

		case 5:
			track(HasOffersActions.RET5);
			break;

		case 6:
			track(HasOffersActions.RET6);
			break;

		case 7:
			track(HasOffersActions.RET7);
			break;

		case 15:
			track(HasOffersActions.RET15);
			break;

		case 30:
			track(HasOffersActions.RET30);
			break;

		case 60:
			track(HasOffersActions.RET60);
			break;

		case 90:
			track(HasOffersActions.RET90);
			break;

		default:
			break;
		}
	}

	/**
	 * Steps 1 to 12 map to Tut1 through Tut12. Any other value, such as 0 or 13, falls to the
	 * default and yields Tut1.
	 */
	private static String getCompletedStepTag(int step) {
		String completedTutTag;
		switch (step) {
			case 1:
				completedTutTag = HasOffersActions.TUT1;
				break;
			case 2:
				completedTutTag = HasOffersActions.TUT2;
				break;
			case 3:
				completedTutTag = HasOffersActions.TUT3;
				break;
			case 4:
				completedTutTag = HasOffersActions.TUT4;
				break;
			case 5:
				completedTutTag = HasOffersActions.TUT5;
				break;
			case 6:
				completedTutTag = HasOffersActions.TUT6;
				break;
			case 7:
				completedTutTag = HasOffersActions.TUT7;
				break;
			case 8:
				completedTutTag = HasOffersActions.TUT8;
				break;
			case 9:
				completedTutTag = HasOffersActions.TUT9;
				break;
			case 10:
				completedTutTag = HasOffersActions.TUT10;
				break;
			case 11:
				completedTutTag = HasOffersActions.TUT11;
				break;
			case 12:
				completedTutTag = HasOffersActions.TUT12;
				break;
			default:
				completedTutTag = HasOffersActions.TUT1;
		}
		return completedTutTag;
	}
}
