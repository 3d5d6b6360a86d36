/*
 * Once the reward list's size is known, adds one GridSpacingItemDecoration to it, with the spacing
 * set to a third of the width.
 */
package app.ui3;

import org.pelrirel.android.v6.dialog.AnniversaryRewardDialog;
import org.pelrirel.android.v6.mvc.view.obviRia.GridSpacingItemDecoration;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class GridSpacingListener implements ViewUtils2.OnSizeReadyCallback
{
    public GridSpacingListener(AnniversaryRewardDialog dialog)
    {
        this.dialog = dialog;
    }

    public final AnniversaryRewardDialog dialog;

    @Override
    public final void onSizeReady(int width, int height)
    {
        // The null check keeps repeated size callbacks from stacking decorations; integer division
        // rounds down, so a width of 200 gives 66.
        if (dialog.itemDecoration == null)
        {
            dialog.itemDecoration = new GridSpacingItemDecoration(width / 3);

            dialog.rewardList.addItemDecoration(dialog.itemDecoration);
        }
    }
}
