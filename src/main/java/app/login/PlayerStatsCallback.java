/*
 * Runs when a Google Play Games player-stats request finishes, then logs the player in with the
 * Google account's ID token. On success it copies the returned stats into a PlayerStatsGoogle. On
 * failure it logs the error and, if retryOnFailure is set, restarts Google sign-in instead of
 * logging in. The login goes through the LoginSplashFragment's presenter with the referral
 * campaign name and a store code.
 */
package app.login;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.stats.PlayerStats;

import com.google.android.gms.games.AnnotatedData;
import app.flow.LoginPresenter;
import referral.ReferralPrefs;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

import java.util.Map;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.stats.PlayerStatsGoogle;
import org.pelrirel.android.v6.util.RequestCounter;
import org.pelrirel.android.v6.util.StoreCode;

public final class PlayerStatsCallback implements OnCompleteListener<AnnotatedData<PlayerStats>> {
    public final FragmentActivity activity;
    public final GoogleSignInAccount account;
    /**
     * When true, a failed stats fetch restarts sign-in and this call sends no login.
     */
    public final boolean retryOnFailure;
    public final LoginSplashFragment fragment;

    public PlayerStatsCallback(LoginSplashFragment loginSplashFragment, boolean retryOnFailure, FragmentActivity fragmentActivity, GoogleSignInAccount googleSignInAccount) {
        this.fragment = loginSplashFragment;
        this.retryOnFailure = retryOnFailure;
        this.activity = fragmentActivity;
        this.account = googleSignInAccount;
    }

    @Override
    public final void onComplete(@NonNull Task<AnnotatedData<PlayerStats>> authTask) {
        Map supportedViewsOfGuest;
        // Stays null when the fetch fails without retry or returns no stats, and the login then
        // goes ahead without stats.
        PlayerStatsGoogle playerStatsGoogle = null;
        if (authTask.isSuccessful()) {
            PlayerStats playerStats = authTask.getResult().get();
            if (playerStats != null) {
                // Ten values are copied one by one from the returned stats into this object.
                PlayerStatsGoogle playerStatsGoogle2 = new PlayerStatsGoogle();
                playerStatsGoogle2.setAverageSessionLength(playerStats.c4());
                playerStatsGoogle2.setChurnProbability(playerStats.r0());
                playerStatsGoogle2.setDaysSinceLastPlayed(playerStats.L3());
                playerStatsGoogle2.setHighSpenderProbability(playerStats.E3());
                playerStatsGoogle2.setNumberOfPurchases(playerStats.k2());
                playerStatsGoogle2.setNumberOfSessions(playerStats.L0());
                playerStatsGoogle2.setSessionPercentile(playerStats.b2());
                playerStatsGoogle2.setSpendPercentile(playerStats.R0());
                playerStatsGoogle2.setSpendProbability(playerStats.h2());
                playerStatsGoogle2.setTotalSpendNext28Days(playerStats.n1());
                playerStatsGoogle = playerStatsGoogle2;
            }
        } else {
            // The status code is logged only for an ApiException; any other failure logs 10 in its
            // place.
            Log.d("PlayerStats", new StringBuilder("Failed to fetch Stats Data status: ").append(authTask.getException() instanceof ApiException ? ((ApiException) authTask.getException()).getStatusCode() : 10).append(": ").append(authTask.getException()).toString());
            if (this.retryOnFailure) {
                // Request code 9001 goes with the sign-in intent; returning here skips the login
                // below.
                this.fragment.startActivityForResult(this.fragment.buildGoogleSignInIntent(this.activity).getSignInIntent(), 9001);
                return;
            }
        }
        // The ID token is read on every path that reaches login, whether or not the stats fetch
        // succeeded.
        String idToken = this.account.getIdToken();
        String campaignName = ReferralPrefs.getCampaignName(this.fragment.getContext());
        int flavorId = ReleaseConfigurations.buildType;
        // When these two Store constants are equal, the login uses controllerOfExit, the guest
        // view map and the fixed store code gso; otherwise it uses controllerOfVillage,
        // supportedViewsOfLogin and StoreCode.getStoreCode().
        if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.POCKET_KINGDOMS_MBC)) {
            LoginPresenter presenter = (LoginPresenter) LoginSplashFragment.controllerOfExit(this.fragment);
            supportedViewsOfGuest = LoginSplashFragment.supportedViewsOfGuest(this.fragment);
            // Each login gets a fresh id from RequestCounter.nextId().
            int requestId = RequestCounter.nextId();
            Log.d(LoginPresenter.class.getSimpleName(), "Campaign Name: " + campaignName);
            presenter.login(requestId, "gso", supportedViewsOfGuest).googleSignIn(idToken, campaignName, "gso", playerStatsGoogle);
            return;
        }
        LoginPresenter presenter = (LoginPresenter) LoginSplashFragment.controllerOfVillage(this.fragment);
        supportedViewsOfGuest = LoginSplashFragment.supportedViewsOfLogin(this.fragment);
        int requestId = RequestCounter.nextId();
        Log.d(LoginPresenter.class.getSimpleName(), "Campaign Name: " + campaignName);
        String storeCode = StoreCode.getStoreCode();
        // The same store code goes to both login and googleSignIn.
        presenter.login(requestId, storeCode, supportedViewsOfGuest).googleSignIn(idToken, campaignName, storeCode, playerStatsGoogle);
    }
}
