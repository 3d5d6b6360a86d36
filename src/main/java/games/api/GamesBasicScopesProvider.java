package games.api;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

/**
 * Ignores the sign-in options and always asks for scopeGames alone.
 */
public final class GamesBasicScopesProvider extends Games.GamesClientBuilder
{
    @Override
    public final List a(GoogleSignInOptions options)
    {
        return Collections.singletonList(Games.scopeGames);
    }
}
