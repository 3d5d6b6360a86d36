/*
 * Description view for the user's own alliance: lifecycle is enabled and isOwnAlliance is set once
 * the layout is bound.
 */
package dalnoTo;

import android.view.View;

public class OwnDalnoToView extends DalnoToView {
    public OwnDalnoToView() {
        lifecycleEnabled = true;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        isOwnAlliance = true;
    }
}
