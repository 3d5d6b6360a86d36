/*
 * Stand-in for Google Play Games' com.google.android.gms.games.Games (play-services-games is not served by the
 * registry). No Play Games service is reachable here: its API client never connects (Play services are reported
 * missing), no account is current and no statistics load.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Entry points of Play Games: the API to add to a GoogleApiClient, its scope and the statistics.
 */
public final class Games {
    /** Scope of the Play Games service. */
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    private static final Api.ClientKey<NotConnectedClient> CLIENT_KEY = new Api.ClientKey<>();

    /** The Play Games API; its client never connects here. */
    public static final Api<GamesOptions> API = new Api<>("Games.API",
            new Api.AbstractClientBuilder<NotConnectedClient, GamesOptions>() {
                @Override
                public NotConnectedClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                      GamesOptions options,
                                                      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                                      GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new NotConnectedClient();
                }
            }, CLIENT_KEY);

    /** Player statistics: never loaded, as no player is signed in. */
    public static final Stats Stats = new Stats() {
        @Override
        public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client, boolean forceReload) {
            final Status status = new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Not signed in to Play Games");
            return PendingResults.immediatePendingResult((LoadPlayerStatsResult) new LoadPlayerStatsResult() {
                @Override
                public Status getStatus() {
                    return status;
                }

                @Override
                public PlayerStats getPlayerStats() {
                    return null;
                }
            });
        }
    };

    private Games() {
    }

    /** The players client of the given account; its calls fail, as no one is signed in. */
    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    /** The achievements client of the given account; its calls fail, as no one is signed in. */
    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    /** A task that fails because no player is signed in to Play Games. */
    static <T> Task<T> notSignedIn() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED,
                "Not signed in to Play Games")));
    }

    /** The name of the signed-in account; null, as none is signed in. */
    public static String getCurrentAccountName(GoogleApiClient client) {
        return null;
    }

    /** Options of the Play Games API. */
    public static final class GamesOptions implements Api.ApiOptions.Optional {
        private GamesOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /** Builds the options. */
        public static final class Builder {
            private Builder() {
            }

            public GamesOptions build() {
                return new GamesOptions();
            }
        }
    }

    /** The API's client: needs Play services, never connects, reports the service missing. */
    static final class NotConnectedClient implements Api.Client {
        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public void disconnect(String reason) {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return true;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public String getLastDisconnectMessage() {
            return null;
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }
    }
}
