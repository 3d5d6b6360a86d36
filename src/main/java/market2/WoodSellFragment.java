/*
 * Wood sell tab; it sets resourceType 1 before the shared setup reads it.
 */
package market2;

import android.view.View;

public class WoodSellFragment extends BaseSellFragment {

    @Override
    public final void onChildLayoutReady(View view) {
        resourceType = 1;
        super.onChildLayoutReady(view);
    }
}
