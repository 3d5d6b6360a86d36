package premium;

import android.view.View;

/**
 * Click handler that closes the buy-diamonds view on any click.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final BuyDiamondsView fragment;

    public ViewClickListener(BuyDiamondsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.closeView();
    }
}
