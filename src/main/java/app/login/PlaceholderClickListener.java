/*
 * Click listener that holds its owning fragment but does nothing on click, so a view can take taps
 * without reacting to them.
 */
package app.login;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener
{
    public PlaceholderClickListener(final VillageBaseFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
        // Clicks are intentionally ignored.
    }

    public final VillageBaseFragment owner;
}
