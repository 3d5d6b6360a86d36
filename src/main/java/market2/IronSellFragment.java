/*
 * Iron sell tab; it sets resourceType 2 before the shared setup reads it.
 */
package market2;

import android.view.View;

public class IronSellFragment extends BaseSellFragment {

    @Override
    public final void onChildLayoutReady(View view) {
        resourceType = 2;
        super.onChildLayoutReady(view);
    }
}
