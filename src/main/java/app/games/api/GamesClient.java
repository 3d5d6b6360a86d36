/*
 * Client for the Games API that hands the activity and options to the base client together with
 * Games.api and the setting g_2.a_2.c.
 */
package app.games.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import games.api.Games;

public class GamesClient extends com.google.android.gms.common.api.g_2<Games.GamesOptions> {

    public GamesClient(@NonNull FragmentActivity activity, @Nullable Games.GamesOptions options) {
        // The activity fills both of the first two arguments.
        super(activity,
                activity,
                Games.api,
                options,
                com.google.android.gms.common.api.g_2.a_2.c);
    }

    /**
     * The int argument is unused. It only selects this overload, which passes null in the second
     * slot instead of the activity.
     */
    public GamesClient(@NonNull FragmentActivity activity, @Nullable Games.GamesOptions options, int ignored) {
        super(activity,
                null,
                Games.api,
                options,
                com.google.android.gms.common.api.g_2.a_2.c);
    }
}
