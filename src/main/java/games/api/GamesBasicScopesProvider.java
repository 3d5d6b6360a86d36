package games.api;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.List;

/**
 * Ignores the options and always asks for scopeGames alone.
 */
public final class GamesBasicScopesProvider extends Games.GamesClientBuilder
{
    @Override
    public final List<Scope> getImpliedScopes(Games.GamesOptions options)
    {
        return Collections.singletonList(Games.scopeGames);
    }
}
