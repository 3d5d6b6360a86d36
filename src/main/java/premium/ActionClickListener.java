/*
 * Click handler that forwards a tap to BuyDiamondsView.openWebshop, passing the view it was built
 * with and the stored actionId; the tapped View itself is ignored.
 */
package premium;

import android.view.View;

/**
 * Opens the link for actionId through BuyDiamondsView.openWebshop.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final BuyDiamondsView fragment;
    public final String actionId;

    public ActionClickListener(BuyDiamondsView buyDiamondsView, String s) {
        fragment = buyDiamondsView;
        actionId = s;
    }

    @Override
    public void onClick(View view) {
        BuyDiamondsView.openWebshop(fragment, actionId);
    }
}
