/*
 * GamesClient subclass that passes its activity and options straight to the parent and exposes one
 * shared PlayerStatsConverter.
 */
package games.api;

import androidx.fragment.app.FragmentActivity;

import app.games.api.GamesClient;


public final class GamesBillingFragment extends GamesClient
{
    public static final PlayerStatsConverter billingApi = new PlayerStatsConverter();

    public GamesBillingFragment(FragmentActivity fragmentActivity, Games.GamesOptions options)
    {
        super(fragmentActivity, options);
    }
}
