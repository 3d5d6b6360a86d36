/*
 * Premium screen that shows the player's diamond balance, the premium packages they can activate
 * or extend, the bonuses premium grants, and the remaining premium time. onChildLayoutReady binds
 * the views and creates two PremiumItemAdapter instances over lists the fragment owns. onRefreshUi
 * then refills those lists from the model and updates the header. The adapter reads item details
 * back from the model by position, so the lists and the model arrays must stay in the same order.
 * Static accessors expose the model and presenter to the listener classes in this package.
 */
package premium;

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
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.model.Presenter;
import premium2.PremiumPresenter;

public class PremiumActivateExtendFragment extends
        AbstractView<PremiumActivateExtendEntity, PremiumPresenter> {

    public ExpandableHeightListView bonusesListView;
    /**
     * These raw lists are the exact instances the adapters hold, so they are cleared and refilled
     * rather than replaced.
     */
    public ArrayList packageItems;
    public ArrayList bonusItems;
    public TextView diamondsOwnedText;
    public ImageView crownIcon;
    public ImageView crownCenteredIcon;
    public TextView expiresText;
    public TextView activateUntilText;
    public PremiumItemAdapter packagesAdapter;
    public PremiumItemAdapter bonusesAdapter;

    public PremiumActivateExtendFragment() {
        // Chooses view_premium_header as the header layout for the AbstractView base.
        baseHeaderLayout = R.layout.view_premium_header;
    }

    /**
     * Each accessor here returns either the controller cast to Presenter or the same model field;
     * callers cast the model to PremiumActivateExtendEntity themselves.
     */
    public static Presenter getController(PremiumActivateExtendFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Serializable getStateModel(PremiumActivateExtendFragment fragment) {
        return fragment.model;
    }

    public static Serializable getPurchaseModel(PremiumActivateExtendFragment fragment) {
        return fragment.model;
    }

    public static Presenter getActionController(PremiumActivateExtendFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Serializable getPackagesModel(PremiumActivateExtendFragment fragment) {
        return fragment.model;
    }

    public static Serializable getBonusesModel(PremiumActivateExtendFragment fragment) {
        return fragment.model;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        diamondsOwnedText = (TextView) view.findViewById(R.id.premium_diamonds_owned);
        crownIcon = (ImageView) view.findViewById(R.id.premium_crown_iv);
        crownCenteredIcon = (ImageView) view.findViewById(R.id.premium_crown_centered_iv);
        expiresText = (TextView) view.findViewById(R.id.premium_expires_tv);
        activateUntilText = (TextView) view.findViewById(R.id.premium_activate_until_tv);
        // Init packages list view
        packageItems = new ArrayList();
        // The adapter constructor calls getActivity, so this must run while the fragment is
        // attached to an activity.
        packagesAdapter = new PremiumItemAdapter(packageItems);
        ((ExpandableHeightListView) view.findViewById(R.id.premium_packages_lv)).setAdapter(packagesAdapter);
        // Init bonuses list view
        bonusItems = new ArrayList();
        bonusesAdapter = new PremiumItemAdapter(bonusItems);
        bonusesListView = (ExpandableHeightListView) view.findViewById(R.id.premium_bonuses_lv);
        bonusesListView.setDividerHeight(0); // Remove list view divider
        // Disabling the bonuses list makes its rows display-only, so they do not react to taps.
        bonusesListView.setEnabled(false);
        bonusesListView.setAdapter(bonusesAdapter);
    }

    @Override
    public final void onRefreshUi() {
        // 1 Setup header
        Integer diamondsOwned = model.getAvailableDiamonds();
        String diamondsText = NumberUtils.wholeFormat.format(diamondsOwned);
        diamondsOwnedText.setText(diamondsText);
        // 2 Setup packages list
        packageItems.clear();
        // A null premium or bonus array leaves the matching list empty instead of keeping the old
        // rows.
        if (model.getPremium() != null) {
            Collections.addAll(packageItems, model.getPremium());
        }
        // notifyDataSetChanged makes the list view call getView again for each position of the
        // refilled list.
        packagesAdapter.notifyDataSetChanged();
        // 3 Setup bonuses list
        bonusItems.clear();
        if (model.getBonus() != null) {
            Collections.addAll(bonusItems, model.getBonus());
        }
        bonusesAdapter.notifyDataSetChanged();
        // 4 Setup 'active', 'expires' and 'activate until' information
        if (model.hasPremium()) { // if premium is active
            crownCenteredIcon.setVisibility(View.GONE);
            crownIcon.setVisibility(View.VISIBLE);
            activateUntilText.setVisibility(View.VISIBLE);
            expiresText.setVisibility(View.VISIBLE);
            String premiumActivateUntilText;
            // Units are chosen by strict greater-than, so each boundary falls to the smaller unit:
            // 90000 s shows 1 day, exactly 86400 s shows 24 hours, 3600 s shows 60 minutes and 60
            // s shows 60 seconds.
            int remainingSeconds = model.getTimeLeft();
            final int DAY_SEC = 86400;
            final int HOUR_SEC = 3600;
            final int MINUTE_SEC = 60;
            if (remainingSeconds > DAY_SEC) {
                // Display in days (3 days, 4 days)
                int remainingDays = remainingSeconds / DAY_SEC;
                // Integer division truncates, so for example 200000 s gives 2 days, not 2.3.
                premiumActivateUntilText = LocaleManager.formatLocalized(getStringRes(R.string.premium_days_left), remainingDays);
                expiresText.setText(premiumActivateUntilText);
            } else if (remainingSeconds > HOUR_SEC) {
                // Display in hours (1 hour, 5 hours, 12 hours)
                int remainingHours = remainingSeconds / HOUR_SEC;
                premiumActivateUntilText = LocaleManager.formatLocalized(getStringRes(R.string.premium_hours_left), remainingHours);
                expiresText.setText(premiumActivateUntilText);
            } else if (remainingSeconds > MINUTE_SEC) {
                // Display in minutes (1 minute, 25 minutes, 59 minutes)
                int remainingMinutes = remainingSeconds / MINUTE_SEC;
                premiumActivateUntilText = LocaleManager.formatLocalized(getStringRes(R.string.premium_minutes_left), remainingMinutes);
                expiresText.setText(premiumActivateUntilText);
            } else {
                // Display in seconds (1 second, 55 seconds)
                premiumActivateUntilText = LocaleManager.formatLocalized(getStringRes(R.string.premium_seconds_left), remainingSeconds);
                expiresText.setText(premiumActivateUntilText);
            }
            // The same local variable is reused for the expiry-date line shown under the
            // remaining-time text.
            premiumActivateUntilText = LocaleManager.formatLocalized(getStringRes(R.string.premium_expire_date), model.getExpireDate());
            activateUntilText.setText(premiumActivateUntilText);
        } else {
            // Without premium, only the centred crown remains and both time texts are removed from
            // the layout.
            crownCenteredIcon.setVisibility(View.VISIBLE);
            crownIcon.setVisibility(View.GONE);
            activateUntilText.setVisibility(View.GONE);
            expiresText.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_premium_activate_and_extend;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium);
    }

    /**
     * Adapter shared by both lists. It picks the row layout from the runtime type of each item,
     * PremiumItem or BonusItem, and builds a new row on every call instead of reusing convertView.
     */
    public final class PremiumItemAdapter extends BaseAdapter {
        public final List<Serializable> items;
        public final LayoutInflater inflater;
        // Outer fragment, also used by the listeners this adapter creates
        public final PremiumActivateExtendFragment fragment = PremiumActivateExtendFragment.this;

        public PremiumItemAdapter(ArrayList itemsList) {
            items = itemsList;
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
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Setup item for packages data
            if (items.get(position) instanceof PremiumActivateExtendEntity.PremiumItem) {
                View good = inflater.inflate(R.layout.list_item_premium_activate_and_extend, null);
                // The item is read from the model's premium array at the same position; this
                // matches the list only because onRefreshUi copies that array into packageItems in
                // order.
                PremiumActivateExtendEntity.PremiumItem packageItem = ((PremiumActivateExtendEntity) PremiumActivateExtendFragment.getPackagesModel(fragment)).getPremium()[position];
                // Setup duration text and diamonds price text
                String duration = packageItem.getPeriod();
                ((TextView) good.findViewById(R.id.premium_duration_tv)).setText(duration);
                // The price is kept for the click listener, which compares it with the diamonds
                // owned.
                Integer price = packageItem.getPrice();
                TextView costText = (TextView) good.findViewById(R.id.premium_cost_tv);
                costText.setText(NumberUtils.wholeFormat.format(price));
                String actionId = packageItem.getType();
                Button actionButton = (Button) good.findViewById(R.id.premium_activate_or_extend_bt);
                // If premium is active display 'Extend', otherwise display 'Activate'
                boolean isActive = ((PremiumActivateExtendEntity) PremiumActivateExtendFragment.getStateModel(fragment)).hasPremium();
                // The label depends on the premium state of the whole model, not on the row, so
                // every row shows the same verb.
                if (isActive) {
                    actionButton.setText(R.string.premium_extend);
                } else {
                    actionButton.setText(R.string.premium_activate);
                }
                // Set 'activateOrExtend' actionId to the button via a tag
                actionButton.setTag(actionId);
                // The listener receives this adapter so it can reach the outer fragment and its
                // presenter.
                actionButton.setOnClickListener(new ActivateOrExtendClickListener(this, price));
                return good;
            } else if (items.get(position) instanceof PremiumActivateExtendEntity.BonusItem) {
                // Setup item for bonuses data
                View good = inflater.inflate(R.layout.list_item_premium_bonuses, null);
                // As with premium rows, the bonus text is read from the model's bonus array at the
                // list position.
                String info = ((PremiumActivateExtendEntity) PremiumActivateExtendFragment.getBonusesModel(fragment)).getBonus()[position].getDescription();
                ((TextView) good.findViewById(R.id.premium_bonus_description_tv)).setText(info);
                return good;
            }
            // Items of any other type get convertView back unchanged, and it may be null.
            return convertView;
        }
    }
}
