/*
 * Wires the Games API into GoogleApiClient. The Api object pairs a scopes provider with clientKey,
 * and GamesClientBuilder turns a GamesOptions into the BridgeClient that serves each connection.
 * GamesApiCall subclasses carry the same clientKey, so calls queued on a client reach that
 * BridgeClient. GamesOptions holds a version, scope list and sign-in account, and its equality and
 * hashing cover all of them. createOptions builds options for a given account, and the Scope
 * constants name the scopes callers can request.
 */
package games.api;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bridge.BridgeClient;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth_api.ParallelismCheck;

import java.util.ArrayList;

@VisibleForTesting
public final class Games
{
    /**
     * Constructs a GamesFullScopesProvider once, when the class is first loaded; the instance is
     * not kept.
     */
    static
    {
        new GamesFullScopesProvider();
    }

    public static final Scope scopeGames = new Scope("https://www.googleapis.com/auth/games");
    public static final Scope scopeFirstParty = new Scope("https://www.googleapis.com/auth/games.firstparty");

    public static final Scope scopeGamesLite = new Scope("https://www.googleapis.com/auth/games_lite");
    /**
     * The key that ties Games.api and every GamesApiCall to the BridgeClient built by
     * GamesClientBuilder.
     */
    public static final Api.ClientKey<BridgeClient> clientKey = new Api.ClientKey<>();

    @Deprecated
    public static final ParallelismCheck authApi = new ParallelismCheck();

    /**
     * Built from a GamesBasicScopesProvider and clientKey, so connections added with this Api are
     * created by a builder under that key.
     */
    @Deprecated
    public static final Api<GamesOptions> api = new Api<>("Games.API", new GamesBasicScopesProvider(), clientKey);

    /**
     * Base for calls queued on a GoogleApiClient; the fixed clientKey routes them to the Games
     * BridgeClient.
     */
    public abstract static class GamesApiCall<T extends Result> extends BaseImplementation.ApiMethodImpl<T, BridgeClient>
    {
        public GamesApiCall(GoogleApiClient googleApiClient)
        {
            super(Games.clientKey, googleApiClient);
        }
    }

    public static class GamesClientBuilder extends Api.AbstractClientBuilder<BridgeClient, GamesOptions>
    {
        @Override
        public final int getPriority()
        {
            return 1;
        }

        /**
         * Builds the BridgeClient for a connection; options may be
         * GamesOptions or null.
         */
        @Override
        public final BridgeClient buildClient(Context context, Looper looper, ClientSettings clientSettings, GamesOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
        {
            GamesOptions gamesOptions = options;
            // Null options fall back to version 4368 with an empty scope list and no account, so
            // BridgeClient always receives non-null options.
            if (gamesOptions == null)
            {
                gamesOptions = new GamesOptions(4368, new ArrayList<String>(), null);
            }
            // Each connection gets a new BridgeClient, and the connection callbacks and failure
            // listener are handed to it unchanged.
            return new BridgeClient(context, looper, clientSettings, gamesOptions, connectionCallbacks, connectionFailedListener);
        }
    }

    public static final class GamesOptions implements Api.ApiOptions.HasGoogleSignInAccountOptions
    {
        /**
         * enabled and flags hold the same value in every instance, so only version, scopes and
         * account can make two options unequal.
         */
        public final boolean enabled = true;
        public final int version;
        /**
         * The constructor stores the list it is given without copying it, so changing that list
         * later changes the results of equals and hashCode.
         */
        public final ArrayList<String> scopes;
        public final int flags = 17;
        public final GoogleSignInAccount account;

        @Override
        public final boolean equals(Object obj)
        {
            if (obj == this)
            {
                return true;
            }
            if (!(obj instanceof GamesOptions))
            {
                return false;
            }
            GamesOptions gamesOptions = (GamesOptions)obj;
            GoogleSignInAccount account = gamesOptions.account;
            // Accounts are compared null-safely, so two null accounts match. ArrayList.equals
            // compares the scopes in order, so the same scopes in a different order are unequal.
            return enabled == gamesOptions.enabled && flags == gamesOptions.flags && version == gamesOptions.version && scopes.equals(gamesOptions.scopes) && (this.account == null ? account == null : this.account.equals(account)) && TextUtils.equals(null, null);
        }

        @Override
        public final GoogleSignInAccount getGoogleSignInAccount()
        {
            return account;
        }

        @Override
        public final int hashCode()
        {
            // Folds the fields in base-31 steps, where 961 is 31 squared and 923521 is 31 to the
            // fourth. For example, with enabled true and flags 17, the first step is (16337 + 1) *
            // 31 + 17 = 506495. Later products exceed the int range and wrap silently, which keeps
            // the result consistent.
            int i = (((16337 + (enabled ? 1 : 0)) * 31 + flags) * 961 + version) * 961;
            int hashCode = (scopes.hashCode() + i) * 923521;
            GoogleSignInAccount account = this.account;
            // A null account adds 0, so options without an account still hash.
            return (hashCode + (account == null ? 0 : account.hashCode())) * 31;
        }

        /**
         * Nothing here is null-checked; a null scopes list makes equals and hashCode throw
         * NullPointerException.
         */
        public GamesOptions(int version, ArrayList<String> scopes, GoogleSignInAccount account)
        {
            this.version = version;
            this.scopes = scopes;
            this.account = account;
        }

        public GamesOptions()
        {
            throw null;
        }
    }

    /**
     * Uses version 1052947 and an empty scope list, unlike the null-options fallback in
     * buildClient (4368, no account), so options from the two paths never compare equal.
     */
    public static GamesOptions createOptions(@NonNull GoogleSignInAccount account)
    {
        return new GamesOptions(1052947, new ArrayList<String>(), account);
    }
}
