/*
 * Shows a settlement's happiness in one tab: two lists of daily and today modifiers, plus text for
 * current against max happiness, the 24-hour balance, the average and the time left until max.
 * onChildLayoutReady looks up the views and binds each list view to an adapter over a list this
 * view owns. onRefreshUi then refills those same lists from the model and rewrites the texts, so
 * it depends on onChildLayoutReady having run first. setHappinessText gives signed values one
 * look, both for the 24-hour balance and for each modifier row.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.economy.EconomyHappinessController;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.TimeUtils;

public class EconomyHappinessView extends TabFragment<EconomyHappinessEntity, EconomyHappinessController> {
    /**
     * Each modifier list is the same instance its adapter reads, so it is cleared and refilled in
     * place, never replaced.
     */
    private List<HappinessModifier> dailyModifiers;
    private List<HappinessModifier> todayModifiers;
    private ListView dailyModifiersList;
    private ListView todayModifiersList;
    private ModifiersAdapter dailyModifiersAdapter;
    private ModifiersAdapter todayModifiersAdapter;
    private TextView currentHappinessView;
    private TextView happinessIn24hView;
    private TextView averageHappinessView;
    private TextView timeLeftView;

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Every field set here is dereferenced in onRefreshUi without a null check, so this must
        // finish before any refresh.
        dailyModifiersList = (ListView) view.findViewById(R.id.economy_daily_happiness_modifiers_lv);
        dailyModifiersList.setVisibility(View.VISIBLE);
        dailyModifiers = new ArrayList<>();
        dailyModifiersAdapter = new ModifiersAdapter(dailyModifiers);
        dailyModifiersList.setAdapter(dailyModifiersAdapter);
        todayModifiersList = (ListView) view.findViewById(R.id.economy_today_happiness_modifiers_lv);
        todayModifiersList.setVisibility(View.VISIBLE);
        todayModifiers = new ArrayList<>();
        todayModifiersAdapter = new ModifiersAdapter(todayModifiers);
        todayModifiersList.setAdapter(todayModifiersAdapter);
        currentHappinessView = (TextView) view.findViewById(R.id.economy_current_happiness);
        happinessIn24hView = (TextView) view.findViewById(R.id.economy_happiness_24h);
        averageHappinessView = (TextView) view.findViewById(R.id.economy_average_happiness);
        timeLeftView = (TextView) view.findViewById(R.id.economy_time_left_until_max_happiness);
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_economy_happiness;
    }

    @Override
    public final void onRefreshUi() {
        // A null array from the model leaves the list empty; notifyDataSetChanged after each
        // refill makes the list view redraw from the new contents.
        dailyModifiers.clear();
        EconomyHappinessEntity.DailyModifiersItem[] dailyModivfiersItems = model.dailyModifiers;
        if (dailyModivfiersItems != null) {
            // The entity item arrays go straight into lists of HappinessModifier, so their item
            // types implement that interface.
            Collections.addAll(dailyModifiers, dailyModivfiersItems);
        }
        dailyModifiersAdapter.notifyDataSetChanged();
        todayModifiers.clear();
        EconomyHappinessEntity.TodayModifiersItem[] todayModifiersItems = model.todayModifiers;
        if (todayModifiersItems != null) {
            Collections.addAll(todayModifiers, todayModifiersItems);
        }
        todayModifiersAdapter.notifyDataSetChanged();
        int currentHappiness = model.currentHappiness;
        int maxHappiness = model.maxHappiness;
        // The format string receives current happiness first and max second.
        String currentHappinessInfo = String.format(getStringRes(R.string.economy_current_happiness),
                currentHappiness, maxHappiness);
        currentHappinessView.setText(currentHappinessInfo);
        int happiness24 = model.happinessBalanceFor24h;
        setHappinessText(happiness24, happinessIn24hView);
        // The cast to int means the average is shown as a whole number.
        int averageHappiness = (int) model.averageHappiness;
        averageHappinessView.setText(String.valueOf(averageHappiness));
        long timeLeft = model.timeLeft * 1000; // Convert seconds to milliseconds
        // A zero time left while still below max shows the not-available text, e.g. current 80 and
        // max 100. A zero at or above max is still formatted as a duration.
        String timeFormatedText = timeLeft == 0 && model.currentHappiness < model.maxHappiness ?
                getStringRes(R.string.not_available) : TimeUtils.formatDuration(timeLeft, false);
        timeLeftView.setText(timeFormatedText);
    }

    /**
     * Zero keeps its plain text in the default color. A positive value gets an explicit plus and
     * green, e.g. 5 becomes "+5". A negative value keeps the minus from String.valueOf and turns
     * red, e.g. -3.
     */
    private void setHappinessText(int value, TextView textView) {
        textView.setText(String.valueOf(value));
        if (value == 0) {
            textView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        } else if (value >= 0) {
            textView.setText(String.format("+%d", value));
            textView.setTextColor(getResources().getColor(R.color.TextColorGreen));

        } else {
            textView.setTextColor(getResources().getColor(R.color.TextColorRed));
        }
    }

    /**
     * A label and a signed happiness value, which is all that one modifier row shows.
     */
    public interface HappinessModifier {
        String getLabel();

        int getValue();
    }

    /**
     * Reads directly from the list it is given, so changes made to that list appear after
     * notifyDataSetChanged.
     */
    private final class ModifiersAdapter extends BaseAdapter {
        List<HappinessModifier> modifiers;
        public ModifiersAdapter(List<HappinessModifier> modifiers) {
            this.modifiers = modifiers;
        }

        @Override
        public final int getCount() {
            return modifiers.size();
        }

        @Override
        public final Object getItem(int position) {
            return modifiers.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final boolean isEnabled(int position) {
            // Every row is disabled, so the rows only display values and cannot be tapped or
            // selected.
            return false;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and a new row is inflated only when none is passed
            // in.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item_economy_happiness, null);
            }
            HappinessModifier modifier = modifiers.get(position);
            TextView label = (TextView) convertView.findViewById(R.id.economy_modifier_lbl);
            label.setText(modifier.getLabel());
            TextView value = (TextView) convertView.findViewById(R.id.economy_modifier);
            int happinessValue = modifier.getValue();
            // Uses the same sign and color rules as the 24-hour balance.
            setHappinessText(happinessValue, value);
            return convertView;
        }
    }
}
