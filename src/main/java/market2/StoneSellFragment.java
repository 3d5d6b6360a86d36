/*
 * Stone sell tab; it sets resourceType 3 before the shared setup reads it.
 */
package market2;

import android.view.View;

public class StoneSellFragment extends BaseSellFragment {

    @Override
    public final void onChildLayoutReady(View view) {
        resourceType = 3;
        super.onChildLayoutReady(view);
    }
}
