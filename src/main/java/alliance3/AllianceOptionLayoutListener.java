/*
 * Points a tutorial arrow at one alliance home row the first time the list is laid out, using the
 * row index the home view computed.
 */
package alliance3;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public final class AllianceOptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AllianceHomeView homeView;
    public final ViewTreeObserver observer;
    public final int index;

    public AllianceOptionLayoutListener(AllianceHomeView homeView, ViewTreeObserver observer, int index) {
        this.homeView = homeView;
        this.observer = observer;
        this.index = index;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this run once, even though global layout fires repeatedly.
        observer.removeOnGlobalLayoutListener(this);
        // getChildAt counts only on-screen children, including headers, so the adapter index is
        // shifted: index 3 with one header and first visible position 0 gives child 4.
        int i = index + homeView.listView.getHeaderViewsCount() - homeView.listView.getFirstVisiblePosition();
        TextView optionText = (TextView) ((RelativeLayout) homeView.listView.getChildAt(i)).findViewById(R.id.my_alliance_option_tv);
        AllianceHomeView.getNavHelper(homeView).showArrow(optionText, 1, 2, homeView.getSafeFragmentManager(), false, true);
    }
}
