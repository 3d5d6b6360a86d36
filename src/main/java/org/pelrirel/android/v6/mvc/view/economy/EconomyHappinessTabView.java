/*
 * Fragment tab that shows a settlement's happiness figures: two lists of modifiers, current
 * against maximum happiness, a signed 24-hour balance, the average and the time left until
 * maximum. onChildLayoutReady must run before onRefreshUi, because it finds the views and creates
 * the lists and adapters that each refresh refills from the model. Each list and its adapter share
 * one ArrayList, so clearing and refilling it and then notifying the adapter redraws the rows.
 * setColoredValue formats and colours signed numbers, both for the 24-hour balance and for each
 * modifier row.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.mvc.view.TabChildFragment;

import economy.EconomyHappinessController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;

public class EconomyHappinessTabView extends TabChildFragment<EconomyHappinessEntity, EconomyHappinessController> {

    public ListView dailyModifiersList;
    public ModifiersAdapter dailyModifiersAdapter;
    /**
     * The same list object the daily adapter reads; it is refilled from the model on every
     * refresh.
     */
    public ArrayList dailyModifiers;

    public ListView todayModifiersList;
    public ModifiersAdapter todayModifiersAdapter;
    public ArrayList todayModifiers;

    public TextView currentHappinessView;
    public TextView happiness24hView;
    public TextView averageHappinessView;
    public TextView timeLeftView;

    @Override
    public final int getViewId() {
        return R.layout.view_economy_happiness;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        dailyModifiersList = (ListView) view.findViewById(R.id.economy_daily_happiness_modifiers_lv);
        dailyModifiersList.setVisibility(View.VISIBLE);
        dailyModifiers = new ArrayList<ModifierItem>();
        dailyModifiersAdapter = new ModifiersAdapter(dailyModifiers);
        dailyModifiersList.setAdapter(dailyModifiersAdapter);
        todayModifiersList = (ListView) view.findViewById(R.id.economy_today_happiness_modifiers_lv);
        todayModifiersList.setVisibility(View.VISIBLE);
        todayModifiers = new ArrayList<ModifierItem>();
        todayModifiersAdapter = new ModifiersAdapter(todayModifiers);
        todayModifiersList.setAdapter(todayModifiersAdapter);
        currentHappinessView = (TextView) view.findViewById(R.id.economy_current_happiness);
        happiness24hView = (TextView) view.findViewById(R.id.economy_happiness_24h);
        averageHappinessView = (TextView) view.findViewById(R.id.economy_average_happiness);
        timeLeftView = (TextView) view.findViewById(R.id.economy_time_left_until_max_happiness);
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final void onRefreshUi() {
        // Cleared before filling so repeated refreshes do not duplicate rows; a null array from
        // the model leaves the list empty.
        dailyModifiers.clear();
        EconomyHappinessEntity.DailyModifiersItem[] dailyModifiersArray = model.getDailyModifiers();
        if (dailyModifiersArray != null) {
            // The adapter reads these elements as ModifierItem, so each element type must
            // implement that interface.
            Collections.addAll(dailyModifiers, dailyModifiersArray);
        }
        dailyModifiersAdapter.notifyDataSetChanged();
        todayModifiers.clear();
        EconomyHappinessEntity.TodayModifiersItem[] todayModifiersArray = model.getTodayModifiers();
        if (todayModifiersArray != null) {
            Collections.addAll(todayModifiers, todayModifiersArray);
        }
        todayModifiersAdapter.notifyDataSetChanged();
        int happiness = model.getCurrentHappiness();
        int maxHappiness = model.getMaxHappiness();
        currentHappinessView.setText(String.format(getStringRes(R.string.economy_current_happiness), happiness,
                maxHappiness));
        setColoredValue(happiness24hView, model.getHappinessBalanceFor24h());
        // The cast truncates toward zero, so an average of 7.9 shows as 7.
        averageHappinessView.setText(String.valueOf((int) model.getAverageHappiness()));
        long timeLeftValue = model.getTimeLeft() * 1000;
        String timeLeftText = "";
        // A zero time while still below maximum shows the not-available text; for example, 0 at 40
        // of 100 does. A zero time at maximum, or any nonzero time, is formatted instead.
        if (timeLeftValue == 0 && model.getCurrentHappiness() < model.getMaxHappiness()) {
            timeLeftText = getStringRes(R.string.not_available);
        } else {
            timeLeftText = TimeUtils.formatTimeSpan(timeLeftValue, false, false);
        }
        timeLeftView.setText(timeLeftText);
    }

    /**
     * Zero shows plain in the default colour. Positive values gain a plus sign and turn green, so
     * 5 shows as +5. Negative values keep the minus sign from String.valueOf and turn red, so -3
     * stays -3.
     */
    public final void setColoredValue(TextView view, int value) {
        view.setText(String.valueOf(value));
        if (value == 0) {
            view.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        } else if (value >= 0) {
            view.setText(String.format("+%d", value));
            view.setTextColor(getResources().getColor(R.color.TextColorGreen));
        } else {
            view.setTextColor(getResources().getColor(R.color.TextColorRed));
        }
    }

    public final class ModifiersAdapter extends BaseAdapter {
        public final List<ModifierItem> items;

        /**
         * Keeps the caller's list rather than copying it, which is how the fragment's refreshes
         * reach the adapter.
         */
        public ModifiersAdapter(ArrayList items) {
            super();
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        @Override
        public final boolean isEnabled(int position) {
            // Rows are never enabled, so list items cannot be clicked or selected.
            return false;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a row only when no recycled view is given; a recycled view is simply
            // relabelled below.
            if (view == null)
                view = getActivity().getLayoutInflater().inflate(R.layout.list_item_economy_happiness, null);
            ModifierItem item = items.get(position);
            TextView labelView = (TextView) view.findViewById(R.id.economy_modifier_lbl);
            labelView.setText(item.getText());
            TextView valueView = (TextView) view.findViewById(R.id.economy_modifier);
            setColoredValue(valueView, item.getValue());

            return view;
        }
    }

    /**
     * Row contract for both modifier lists: a label and a signed value, which getView shows
     * through setColoredValue.
     */
    public interface ModifierItem {
        public String getText();

        public int getValue();
    }

}
