package referral;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * What the install referrer told about the install, kept in the default preferences: the
 * campaign's name (stored by the referrer listener) and the invite code the login sends.
 */
public final class ReferralPrefs {

    private ReferralPrefs() {
    }

    /**
     * Stores the invite code of the link the game was installed from.
     */
    public static void saveInviteCode(Context context, String inviteCode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("refferer_campaign_invite_code", inviteCode);
        editor.commit();
    }

    /**
     * The name of the campaign the game was installed from; empty when none was stored.
     */
    public static String getCampaignName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("refferer_campaign_name", "");
    }
}
