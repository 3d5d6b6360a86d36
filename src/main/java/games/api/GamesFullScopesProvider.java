package games.api;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

/**
 * Ignores the sign-in options and always asks for scopeFirstParty alone.
 */
public final class GamesFullScopesProvider extends Games.GamesClientBuilder
{
    @Override
    public final List a(GoogleSignInOptions options)
    {
        return Collections.singletonList(Games.scopeFirstParty);
    }
}
