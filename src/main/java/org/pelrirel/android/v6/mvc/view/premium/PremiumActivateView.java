/*
 * Shows the diamond balance, a list of premium packages to buy, a read-only list of bonuses and,
 * when premium is active, the time left and the expiry date. onChildLayoutReady creates two
 * backing lists, each wrapped by a PremiumItemAdapter; onRefreshUi refills both from the model and
 * notifies the adapters. A package button compares the balance with the price: if it is too low it
 * opens BuyDiamondsDialog, otherwise it passes the package type to the controller. getView reads
 * the model arrays by position, so each list must keep the order of the model array it was filled
 * from.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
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
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumActivateController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class PremiumActivateView extends AbstractView<PremiumActivateExtendEntity, PremiumActivateController> {
    private TextView diamondsOwnedText;
    private ImageView crownIcon;
    private ImageView crownCenteredIcon;
    private TextView expiresText;
    private TextView activateUntilText;
    /**
     * This list is shared with packagesAdapter and refilled in place, so the adapter always holds
     * the same reference.
     */
    private List<Serializable> packages;
    private PremiumItemAdapter packagesAdapter;
    private ExpandableHeightListView packagesList;
    /**
     * This list is shared with bonusesAdapter in the same way as packages.
     */
    private List<Serializable> bonuses;
    private PremiumItemAdapter bonusesAdapter;
    private ExpandableHeightListView bonusesList;

    public PremiumActivateView() {
        // Set in the constructor, before any lifecycle callback runs.
        baseHeaderLayout = R.layout.view_premium_header;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.premium);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_premium_activate_and_extend;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        diamondsOwnedText = (TextView) view.findViewById(R.id.premium_diamonds_owned);
        crownIcon = (ImageView) view.findViewById(R.id.premium_crown_iv);
        crownCenteredIcon = (ImageView) view.findViewById(R.id.premium_crown_centered_iv);
        expiresText = (TextView) view.findViewById(R.id.premium_expires_tv);
        activateUntilText = (TextView) view.findViewById(R.id.premium_activate_until_tv);

        packages = new ArrayList<Serializable>();
        // The adapter constructor calls getActivity(), so this must run while the fragment is
        // attached; otherwise getActivity() returns null and the constructor throws.
        packagesAdapter = new PremiumItemAdapter(packages);
        packagesList = (ExpandableHeightListView) view.findViewById(R.id.premium_packages_lv);
        packagesList.setAdapter(packagesAdapter);

        bonuses = new ArrayList<Serializable>();
        bonusesAdapter = new PremiumItemAdapter(bonuses);
        bonusesList = (ExpandableHeightListView) view.findViewById(R.id.premium_bonuses_lv);
        // The bonus list is display-only: no dividers, and it is disabled so its rows do not
        // respond to touches.
        bonusesList.setDividerHeight(0);
        bonusesList.setEnabled(false);
        bonusesList.setAdapter(bonusesAdapter);
    }

    @Override
    public final void onRefreshUi() {
        String formatedDiamonds = NumberFormatter.formatObject(Integer.valueOf(model.getAvailableDiamonds()));
        diamondsOwnedText.setText(formatedDiamonds);

        // Clearing before addAll replaces the rows instead of appending to them, and
        // notifyDataSetChanged makes the list redraw with the new contents.
        packages.clear();
        Collections.addAll(packages, model.getPremium());
        packagesAdapter.notifyDataSetChanged();

        bonuses.clear();
        Collections.addAll(bonuses, model.getBonus());
        bonusesAdapter.notifyDataSetChanged();

        // There are two crown icons: the centred one is shown alone when there is no premium, and
        // the side one is shown with the timing texts when there is.
        final boolean hasPremium = model.hasPremium();
        if (hasPremium) {
            crownCenteredIcon.setVisibility(View.GONE);
            crownIcon.setVisibility(View.VISIBLE);
            activateUntilText.setVisibility(View.VISIBLE);
            expiresText.setVisibility(View.VISIBLE);

            // The thresholds treat timeLeft as seconds and pick the largest unit it strictly
            // exceeds; integer division truncates. For example, 90000 gives 1 day, 7200 gives 2
            // hours, exactly 86400 falls to the hours branch as 24 hours, and 60 falls to the
            // seconds branch.
            int timeLeft = model.getTimeLeft();
            if (timeLeft > 86400) {
                timeLeft /= 86400;
                String expiresLeft = LanguageUtils
                        .formatText(getStringRes(R.string.premium_days_left), timeLeft);
                expiresText.setText(expiresLeft);
            } else if (timeLeft > 3600) {
                timeLeft /= 3600;
                String expiresLeft = LanguageUtils
                        .formatText(getStringRes(R.string.premium_hours_left), timeLeft);
                expiresText.setText(expiresLeft);
            } else if (timeLeft > 60) {
                timeLeft /= 60;
                String expiresLeft = LanguageUtils
                        .formatText(getStringRes(R.string.premium_minutes_left), timeLeft);
                expiresText.setText(expiresLeft);
            } else {
                String expiresLeft = LanguageUtils
                        .formatText(getStringRes(R.string.premium_seconds_left), timeLeft);
                expiresText.setText(expiresLeft);
            }

            String activateUntilMsg = LanguageUtils
                    .formatText(getStringRes(R.string.premium_expire_date), model.getExpireDate());
            activateUntilText.setText(activateUntilMsg);
        } else {
            crownCenteredIcon.setVisibility(View.VISIBLE);
            crownIcon.setVisibility(View.GONE);
            activateUntilText.setVisibility(View.GONE);
            expiresText.setVisibility(View.GONE);
        }
    }

    /**
     * The same adapter class serves both lists and picks the row layout from each item's runtime
     * type: package row or bonus row. An item of neither type gets no new layout.
     */
    final class PremiumItemAdapter extends BaseAdapter {
        private List<Serializable> items;
        private LayoutInflater inflater;

        PremiumItemAdapter(List<Serializable> items) {
            this.items = items;
            inflater = getActivity().getLayoutInflater();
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
            // Row ids are not used to tell rows apart, so every row returns 0.
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            if (items.get(position) instanceof PremiumActivateExtendEntity.PremiumItem) {
                // A new row is inflated on every call and convertView is not reused, so the views
                // and the click listener are rebuilt on each bind.
                convertView = inflater.inflate(R.layout.list_item_premium_activate_and_extend, null);

                // The package is read from the model array at the same index instead of from
                // items, which relies on packages matching getPremium() index for index.
                PremiumActivateExtendEntity.PremiumItem premium = model.getPremium()[position];

                String duration = premium.getPeriod();
                TextView premiumDuration = (TextView) convertView.findViewById(R.id.premium_duration_tv);
                premiumDuration.setText(duration);

                // cost and type are final so the click listener keeps the values from bind time.
                final int cost = premium.getPrice();
                TextView premiumCost = (TextView) convertView.findViewById(R.id.premium_cost_tv);
                premiumCost.setText(NumberFormatter.formatObject(Integer.valueOf(cost)));

                final String type = premium.getType();
                Button button = (Button) convertView.findViewById(R.id.premium_activate_or_extend_bt);
                if (model.hasPremium()) {
                    button.setText(R.string.premium_extend);
                } else {
                    button.setText(R.string.premium_activate);
                }
                // The tag carries the package type; the click handler reads it back from the
                // clicked view.
                button.setTag(type);
                button.setOnClickListener(new ViewClickListener() {
                    @Override
                    public final void onInnerClick(View v) {
                        // The balance is read at click time, not bind time, so a model refresh
                        // after binding is taken into account.
                        int availableDiamonds = model.getAvailableDiamonds();
                        // For example, a balance of 50 with a cost of 80 opens the dialog; a
                        // balance of 80 with a cost of 80 is not lower, so activation goes ahead.
                        if (availableDiamonds < cost) {
                            ConfigurableDialog buyDialog = DialogFactory.createDialog(
                                    BuyDiamondsDialog.class,
                                    BuyDiamondsDialog.createBuyDiamondsArgs(availableDiamonds, cost),
                                    new ConfigurableDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ConfigurableDialog dialog, Bundle bundle, int btnId) {
                                            switch (btnId) {
                                                case 111: // buy
                                                    controller.buyDiamonds();
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                            // When the dialog closes, onTabStarted runs again, so the screen goes
                            // back through its start-up path.
                            buyDialog.addCloseListener(new ConfigurableDialog.CloseListener() {

                                @Override
                                public void onClose() {
                                    onTabStarted();
                                }

                            });
                            buyDialog.show(getFragmentManager(), "DIAMONDS");
                        } else {
                            // The tag was set to the package type at bind time.
                            String tag = v.getTag().toString();
                            controller.activateOrExtend(tag);
                        }
                    }
                });
            } else if (items.get(position) instanceof PremiumActivateExtendEntity.BonusItem) {
                convertView = inflater.inflate(R.layout.list_item_premium_bonuses, null);

                // The description comes from getBonus() at the same index, so bonuses must match
                // that array's order.
                String description = model.getBonus()[position].getDescription();
                TextView bonusDescription = (TextView) convertView.findViewById(R.id.premium_bonus_description_tv);
                bonusDescription.setText(description);
            }
            return convertView;
        }
    }
}
