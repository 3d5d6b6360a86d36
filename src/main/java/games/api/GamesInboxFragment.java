/*
 * A GamesClient built from an activity, options and a version number. It exposes one shared
 * InboxApi and one shared PlayerConverter as static fields.
 */
package games.api;

import androidx.fragment.app.FragmentActivity;

import app.games.api.GamesClient;
import app.internal.InboxApi;

public final class GamesInboxFragment extends GamesClient
{
    public static final InboxApi inboxApi = new InboxApi();
    public static final PlayerConverter playerConverter = new PlayerConverter();

    public GamesInboxFragment(FragmentActivity fragmentActivity, Games.GamesOptions options, int version)
    {
        super(fragmentActivity, options, version);
    }
}
