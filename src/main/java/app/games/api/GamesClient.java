/*
 * GoogleApi client bound to Games.api with default settings, built from a FragmentActivity and
 * optional GamesOptions.
 */
package app.games.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import games.api.Games;

public class GamesClient extends com.google.android.gms.common.api.GoogleApi<Games.GamesOptions> {

    public GamesClient(@NonNull FragmentActivity activity, @Nullable Games.GamesOptions options) {
        super(activity,
                Games.api,
                options,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * The int argument is never read. Passing the activity as a plain Context selects the Context
     * overload of the GoogleApi constructor rather than the Activity overload used above.
     */
    public GamesClient(@NonNull FragmentActivity activity, @Nullable Games.GamesOptions options, int ignored) {
        super((android.content.Context) activity,
                Games.api,
                options,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
