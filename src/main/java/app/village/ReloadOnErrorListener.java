package app.village;

import village.VillageFragment;
import android.os.Bundle;

import ads.AdFragment;

public final class ReloadOnErrorListener implements AdFragment.Host
{
    public ReloadOnErrorListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResultReceived(Bundle bundle, Object extra)
    {
        // The bundle and extra are ignored; any result dismisses the clouds dialog.
        VillageFragment.dismissCloudsDialog(fragment);
    }

    public final VillageFragment fragment;
}
