/*
 * Holdings result listener that ignores the bundle and extra it receives and only dismisses the
 * fragment's clouds dialog, exactly as ReloadOnSuccessListener does.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;

import app.map.holdings.HoldingsController;

public final class ReloadOnErrorListener implements HoldingsController.HoldingsResultListener
{
    public ReloadOnErrorListener(VillageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Bundle bundle, Object extra)
    {
        VillageFragment.dismissCloudsDialog(fragment);
    }

    public final VillageFragment fragment;
}
