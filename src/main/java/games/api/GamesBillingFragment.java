/*
 * A GamesClient bound to a FragmentActivity and options. It holds one shared n4_2 instance as a
 * static field.
 */
package games.api;

import androidx.fragment.app.FragmentActivity;

import app.games.api.GamesClient;

import com.google.android.gms.internal.play_billing.n4_2;

public final class GamesBillingFragment extends GamesClient
{
    public static final n4_2 billingApi = new n4_2();

    public GamesBillingFragment(FragmentActivity fragmentActivity, Games.GamesOptions options)
    {
        super(fragmentActivity, options);
    }
}
