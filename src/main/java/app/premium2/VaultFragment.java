/*
 * Shows the diamond vault: available, bought, earned and timed balances plus an info message, and,
 * when the model has timed groups, one row per group with a live countdown, the group's count and
 * the total of all groups. Each row's time view is stored in timeViews under the row's index, and
 * one CountdownTimer ticks every row under the same indices. When any countdown finishes, the
 * timer is cancelled and the vault is requested again through the premium service. Views are bound
 * in onChildLayoutReady, which must run before onRefreshUi, and onDestroyView cancels the timer
 * and clears the stored time views.
 */
package app.premium2;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import timer.CountdownTimer;
import app.premium.callbacks.ActelCallbackStub;
import app.premium.callbacks.VaultCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class VaultFragment extends AbstractView<VaultEntity, ActelCallbackStub> implements CountdownTimer.CountdownListener {
    public TextView totalDiamonds;
    public TextView purchasedAmount;
    public TextView earnedAmount;
    public TextView expiringAmount;
    public View timedDivider;
    public LinearLayout timedDiamondsGroup;
    public TextView totalExpiring;
    public TextView message;

    /**
     * Maps row index to that row's time-left view. It is created in onChildLayoutReady, so a
     * refresh before then would throw on clear.
     */
    public SparseArray<TextView> timeViews;
    /**
     * Created lazily on the first timed row and then reused across refreshes; it is only
     * cancelled, never replaced.
     */
    public CountdownTimer countdowns;

    @Override
    public final int getViewId() {
        return R.layout.vault_layout;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.diamonds_vault_title);
    }

    public final boolean usesCustomToolbar() {
        return false;
    }

    @Override
    public final void onDestroyView() {
        // Both checks allow for a view destroyed before any refresh created the timer, or before
        // the layout was bound.
        if (countdowns != null) {
            countdowns.cancel();
        }

        if (timeViews != null) {
            timeViews.clear();
        }

        super.onDestroyView();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        totalDiamonds = (TextView) view.findViewById(R.id.total_diamonds);
        purchasedAmount = (TextView) view.findViewById(R.id.purchased_amount);
        earnedAmount = (TextView) view.findViewById(R.id.earned_amount);
        expiringAmount = (TextView) view.findViewById(R.id.expiring_amount);
        timedDivider = view.findViewById(R.id.divider_timed);
        timedDiamondsGroup = (LinearLayout) view.findViewById(R.id.timed_diamonds_group);
        totalExpiring = (TextView) view.findViewById(R.id.total_expiring);
        message = (TextView) view.findViewById(R.id.message);
        timeViews = new SparseArray<>();
    }

    @Override
    public final void onRefreshUi() {
        VaultEntity.DiamondsInfo diamonds = model.getDiamonds();
        totalDiamonds.setText(NumberUtils.compactFormat.format(diamonds.getAvailable()));
        purchasedAmount.setText(NumberUtils.compactFormat.format(diamonds.getBought()));
        earnedAmount.setText(NumberUtils.compactFormat.format(diamonds.getEarned()));
        expiringAmount.setText(NumberUtils.compactFormat.format(diamonds.getTimed()));
        message.setText(model.getTimedInfo());

        // Timed diamonds groups
        VaultEntity.TimedDiamond[] timedDiamonds = model.getTimedGroups();
        // When there are no groups (null or empty), the divider, the group container and the total
        // are hidden, and any countdown from an earlier refresh is left as it is.
        if (timedDiamonds != null && timedDiamonds.length > 0) {
            int totalTimedDiamonds = 0;

            // Removes the rows from the previous refresh so groups are not listed twice.
            timedDiamondsGroup.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Stop any running countdowns.
            if (countdowns != null) {
                countdowns.cancel();
            }

            timeViews.clear();

            int index = 0;
            for (VaultEntity.TimedDiamond td : model.getTimedGroups()) {
                totalTimedDiamonds += td.getDiamonds();
                View view = layoutInflater.inflate(R.layout.vault_timed_item, timedDiamondsGroup, false);

                TextView timeLeft = (TextView) view.findViewById(R.id.time_left);
                timeViews.put(index, timeLeft);
                // autoStart is set once, when the timer is created.
                if (countdowns == null) {
                    countdowns = new CountdownTimer(VaultFragment.this);
                    countdowns.autoStart = true;
                }
                // Drops any tick already registered under this index, so the new tick added below
                // replaces it instead of joining it.
                countdowns.remove(index);

                // The group's time left is multiplied by 1000 to give milliseconds; for example,
                // 90 becomes 90000 ms. The text is set once here so the row shows a time before
                // the first tick.
                long time = td.getTimeLeft() * 1000;
                timeLeft.setText(com.google.gson.internal.TimeSpanFormat.formatTimeSpan(time, true, true));
                // The tick's index is the same key used in timeViews.
                countdowns.add(new CountdownTimer.CountdownTick(index, time, timeLeft));

                TextView diamondsCount = (TextView) view.findViewById(R.id.diamonds_count);
                diamondsCount.setText(NumberUtils.compactFormat.format(td.getDiamonds()));

                timedDiamondsGroup.addView(view);
                index++;
            }

            timedDivider.setVisibility(View.VISIBLE);
            timedDiamondsGroup.setVisibility(View.VISIBLE);
            // The total is the sum of the group counts; for example, groups of 5 and 12 show 17.
            totalExpiring.setText(NumberUtils.compactFormat.format(totalTimedDiamonds));
            totalExpiring.setVisibility(View.VISIBLE);
        } else {
            timedDivider.setVisibility(View.GONE);
            timedDiamondsGroup.setVisibility(View.GONE);
            totalExpiring.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCountdownFinished(int requestCode) {
        if (countdowns != null) {
            countdowns.cancel();
        }
        AsyncServiceFactory.createAsyncService(PremiumAsyncService.class,
                new VaultCallback(controller.navigationListener)).loadVault();
    }
}
