/*
 * A GamesClient for a FragmentActivity. It forwards either two or three constructor arguments to
 * the matching superclass constructor; the third is a version number.
 */
package games.api;

import androidx.fragment.app.FragmentActivity;

import app.games.api.GamesClient;

public final class GamesSignInFragment extends GamesClient
{
    public GamesSignInFragment(FragmentActivity fragmentActivity, Games.GamesOptions options)
    {
        super(fragmentActivity, options);
    }

    public GamesSignInFragment(FragmentActivity fragmentActivity, Games.GamesOptions options, int version)
    {
        super(fragmentActivity, options, version);
    }
}
