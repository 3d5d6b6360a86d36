/*
 * Shows the premium activate-and-extend screen: the player's diamond balance, the premium packages
 * to buy, the list of premium bonuses and, while premium is active, how long it lasts.
 * onChildLayoutReady binds the views and creates two ActivateExtendAdapter instances over lists
 * that onRefreshUi refills from the model on each refresh. The adapter builds a row for each item,
 * and its package rows attach ActivateExtendClickListener. That listener, like the others in the
 * package, reaches the model and controller through the static accessors here.
 */
package app.premium2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;
import app.controller.ScreenNavigator;
import app.premium.callbacks.TenHoursCallbackStub;

public class PremiumView extends AbstractView<PremiumActivateExtendEntity, TenHoursCallbackStub> {
    public TextView diamondsOwnedText;
    public ImageView crownIcon;
    public ImageView crownCenteredIcon;
    public TextView expiresText;
    public TextView activateUntilText;
    public ActivateExtendAdapter packagesAdapter;
    public ArrayList packagesItems;
    public ActivateExtendAdapter bonusesAdapter;
    public ArrayList bonusesItems;
    public ExpandableHeightListView bonusesList;

    // static access to the model and controller for the listeners of this view
    public static ScreenNavigator getController(PremiumView view) {
        // The controller is cast to ScreenNavigator, and callers cast it further to
        // TenHoursCallbackStub, so the controller must be of that type or the cast throws.
        return (ScreenNavigator) view.controller;
    }

    public static Serializable getModel(PremiumView view) {
        return view.model;
    }

    /**
     * Same result as getModel; each listener uses its own accessor, but all of them return the one
     * model.
     */
    public static Serializable getModelForExtend(PremiumView view) {
        return view.model;
    }

    public static ScreenNavigator getControllerForActivate(PremiumView view) {
        return (ScreenNavigator) view.controller;
    }

    public static Serializable getModelForAdapter(PremiumView view) {
        return view.model;
    }

    public static Serializable getModelForBonuses(PremiumView view) {
        return view.model;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.premium);
    }

    @Override
    public int getViewId() {
        return R.layout.view_premium_activate_and_extend;
    }

    public boolean shouldShowProgress() {
        return false;
    }

    {
        // Instance initializer: it runs on every construction, right after the superclass
        // constructor, so the premium header layout is set for each instance.
        baseHeaderLayout = R.layout.view_premium_header;
    }

    @Override
    public void onChildLayoutReady(View v) {
        diamondsOwnedText = (TextView) v.findViewById(R.id.premium_diamonds_owned);
        crownIcon = (ImageView) v.findViewById(R.id.premium_crown_iv);
        crownCenteredIcon = (ImageView) v.findViewById(R.id.premium_crown_centered_iv);
        expiresText = (TextView) v.findViewById(R.id.premium_expires_tv);
        activateUntilText = (TextView) v.findViewById(R.id.premium_activate_until_tv);
        // The adapters read getActivity() when constructed, so the view must be attached to an
        // activity when this runs.
        packagesItems = new ArrayList<>();
        packagesAdapter = new ActivateExtendAdapter(packagesItems);
        View packagesList = v.findViewById(R.id.premium_packages_lv);
        ExpandableHeightListView expandableHeightListView = (ExpandableHeightListView) packagesList;
        expandableHeightListView.setAdapter(packagesAdapter);
        bonusesItems = new ArrayList<>();
        bonusesAdapter = new ActivateExtendAdapter(bonusesItems);
        bonusesList = (ExpandableHeightListView) v.findViewById(R.id.premium_bonuses_lv);
        // The bonus list has no dividers and is disabled, so its rows are for display; the
        // packages list stays enabled for its buttons.
        bonusesList.setDividerHeight(0);
        bonusesList.setEnabled(false);
        bonusesList.setAdapter(bonusesAdapter);
    }

    @Override
    public void onRefreshUi() {
        // Requires the model to be loaded. Every refresh rebuilds both lists from scratch, so
        // repeated refreshes never duplicate rows.
        String diamondsAmount = NumberUtils.compactFormat.format(model.getAvailableDiamonds());
        diamondsOwnedText.setText(diamondsAmount);
        packagesItems.clear();
        // A null premium or bonus array leaves the matching list empty instead of failing.
        if (model.getPremium() != null) {
            Collections.addAll(packagesItems, model.getPremium());
        }
        packagesAdapter.notifyDataSetChanged();
        bonusesItems.clear();
        if (model.getBonus() != null) {
            Collections.addAll(bonusesItems, model.getBonus());
        }
        bonusesAdapter.notifyDataSetChanged();
        if (model.hasPremium()) {
            crownCenteredIcon.setVisibility(View.GONE);
            crownIcon.setVisibility(View.VISIBLE);
            activateUntilText.setVisibility(View.VISIBLE);
            expiresText.setVisibility(View.VISIBLE);
            int timeLeftSeconds = model.getTimeLeft();
            // Remaining time uses the largest unit strictly exceeded, with integer division: 90000
            // s shows 1 day, exactly 86400 s shows 24 hours, exactly 3600 s shows 60 minutes, and
            // 60 s or less is shown in seconds.
            if (timeLeftSeconds > 86400) {
                int days = timeLeftSeconds / 86400;
                String message = getStringRes(R.string.premium_days_left);
                String text = StringFormatter.format(message, days);
                expiresText.setText(text);
            } else if (timeLeftSeconds > 3600) {
                int timeLeftHours = timeLeftSeconds / 3600;
                String message = getStringRes(R.string.premium_hours_left);
                String text = StringFormatter.format(message, timeLeftHours);
                expiresText.setText(text);
            } else if (timeLeftSeconds > 60) {
                int minutes = timeLeftSeconds / 60;
                String message = getStringRes(R.string.premium_minutes_left);
                String text = StringFormatter.format(message, minutes);
                expiresText.setText(text);
            } else {
                String message = getStringRes(R.string.premium_seconds_left);
                String text = StringFormatter.format(message, timeLeftSeconds);
                expiresText.setText(text);
            }
            // The expire date string from the model is inserted unchanged into the formatted
            // message.
            String date = model.getExpireDate();
            String message = getStringRes(R.string.premium_expire_date);
            String text = StringFormatter.format(message, date);
            activateUntilText.setText(text);
        } else {
            // Without premium, the centered crown replaces the side crown, and both time texts are
            // removed from the layout.
            crownCenteredIcon.setVisibility(View.VISIBLE);
            crownIcon.setVisibility(View.GONE);
            activateUntilText.setVisibility(View.GONE);
            expiresText.setVisibility(View.GONE);
        }
    }

    /**
     * Serves both the packages list and the bonuses list; each row's kind is chosen by the runtime
     * type of its item.
     */
    public final class ActivateExtendAdapter extends BaseAdapter {
        public final List<Serializable> items;
        public final LayoutInflater inflater;
        // the view owning this adapter, used by the listeners of its rows
        public final PremiumView premiumView = PremiumView.this;

        public ActivateExtendAdapter(List<Serializable> items) {
            this.items = items;
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView. The row's data is read from
            // the model's array at the same position, not from items, which relies on onRefreshUi
            // copying the arrays in order.
            if (items.get(position) instanceof PremiumActivateExtendEntity.PremiumItem) {
                convertView = inflater.inflate(R.layout.list_item_premium_activate_and_extend, null);
                PremiumActivateExtendEntity.PremiumItem item = ((PremiumActivateExtendEntity) PremiumView
                        .getModelForAdapter(PremiumView.this)).getPremium()[position];
                String duration = item.getPeriod();
                ((TextView) convertView.findViewById(R.id.premium_duration_tv)).setText(duration);
                int price = item.getPrice();
                ((TextView) convertView.findViewById(R.id.premium_cost_tv)).setText(NumberUtils.compactFormat.format(price));
                String type = item.getType();
                Button premiumActivateButton = (Button) convertView.findViewById(R.id.premium_activate_or_extend_bt);
                // The button says extend when premium is active and activate otherwise. The item
                // type goes into the tag, where ActivateExtendClickListener reads it back with
                // toString.
                if (((PremiumActivateExtendEntity) PremiumView.getModel(PremiumView.this)).hasPremium()) {
                    premiumActivateButton.setText(R.string.premium_extend);
                } else {
                    premiumActivateButton.setText(R.string.premium_activate);
                }
                premiumActivateButton.setTag(type);
                // A new click listener is created for each row, carrying that row's price, which
                // the listener compares with the balance at tap time.
                premiumActivateButton.setOnClickListener(new ActivateExtendClickListener(this, price));
            } else if (items.get(position) instanceof PremiumActivateExtendEntity.BonusItem) {
                convertView = inflater.inflate(R.layout.list_item_premium_bonuses, null);
                String description = ((PremiumActivateExtendEntity) PremiumView.getModelForBonuses(PremiumView.this))
                        .getBonus()[position].getDescription();
                ((TextView) convertView.findViewById(R.id.premium_bonus_description_tv)).setText(description);
            }
            return convertView;
        }
    }
}
