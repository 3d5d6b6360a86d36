/*
 * Builds a list for each of the player's holdings: a header row with the holding's name, defending
 * spy count and counter-espionage level, then one row for each infiltrating alliance and one for
 * each infiltrating user. Each row has a button to act against that target. onRefreshUi rebuilds
 * the whole list from model.getHoldings() on every call and shows the empty label only when that
 * array is null. A button click goes straight to doCounterEspionage, or, when the target's
 * isActive flag is set, first shows a confirmation dialog whose button leads to the same method.
 * doCounterEspionage calls the controller only when the holding has defending spies; otherwise it
 * shows an error message that names the holding.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.spy.SpyTarget;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.CounterEspionageController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CounterEspionageTabView extends TabView<CounterEspionageEntity, CounterEspionageController> {
    /**
     * Replaced by the model's array on every refresh and read by updateView while the rows are
     * built.
     */
    private CounterEspionageEntity.HoldingsItem[] holdings;
    private TextView emptyList;
    private LinearLayout mainLayout;
    /**
     * Cached from the activity in onCreate; every header and row inflation depends on onCreate
     * having run first.
     */
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getActivity().getLayoutInflater();
    }

    @Override
    public void onChildLayoutReady(View view) {
        mainLayout = (LinearLayout) view.findViewById(R.id.counter_espionage_layout);
        emptyList = (TextView) view.findViewById(R.id.counter_espionage_empty);
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.view_counter_espionage;
    }

    @Override
    public void onRefreshUi() {
        // Clearing first makes a refresh replace the rows instead of appending to them. It happens
        // on both paths, so a null array leaves only the empty label. A non-null array of length
        // zero hides the label and adds no rows.
        mainLayout.removeAllViews();
        holdings = model.getHoldings();
        if (holdings != null) {
            emptyList.setVisibility(View.GONE);
            updateView(mainLayout);
        } else {
            emptyList.setVisibility(View.VISIBLE);
        }
    }

    private void updateView(ViewGroup viewGroup) {
        // For each holding the order is: a spacer (skipped before the first holding), the header,
        // the alliance rows, then the user rows. With three holdings, two spacers are added.
        for (int i = 0; i < holdings.length; i++) {
            CounterEspionageEntity.HoldingsItem holding = holdings[i];
            if (i > 0) {
                addGapBetweenHoldings(viewGroup);
            }
            addHoldingGroup(viewGroup, holding);
            SpyTarget[] alliances = holding.getInfiltratedAlliances();
            if (alliances != null) {
                addGroupItems(viewGroup, holding, alliances, true);
            }
            SpyTarget[] users = holding.getInfiltratedUsers();
            if (users != null) {
                addGroupItems(viewGroup, holding, users, false);
            }
        }
    }

    private void addGapBetweenHoldings(ViewGroup viewGroup) {
        View view = new View(getActivity());
        // A full-width spacer 30 dp tall, converted to pixels with dpToPx.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(30)));
        viewGroup.addView(view);
    }

    private void addHoldingGroup(ViewGroup viewGroup, CounterEspionageEntity.HoldingsItem holding) {
        View view = inflater.inflate(R.layout.list_item_counter_espionage_group, null);
        setHoldingName(view, holding);
        setDefensiveSpies(view, holding);
        setCounterEspionageLevel(view, holding);
        viewGroup.addView(view);
    }

    private void setCounterEspionageLevel(View view, CounterEspionageEntity.HoldingsItem holding) {
        TextView counterEspionageLevel = (TextView) view.findViewById(R.id.counter_espionage_level);
        int level = holding.getCounterEspionageLevel();
        counterEspionageLevel.setText(String.valueOf(level));
    }

    private void setDefensiveSpies(View view, CounterEspionageEntity.HoldingsItem holding) {
        TextView defensiveSpies = (TextView) view.findViewById(R.id.counter_espionage_defensive_spies);
        int spyCount = holding.getDefendingSpyCount();
        defensiveSpies.setText(NumberFormatter.formatObject(spyCount));
    }

    private void setHoldingName(View view, CounterEspionageEntity.HoldingsItem holding) {
        TextView holdingName = (TextView) view.findViewById(R.id.counter_espionage_holding_name);
        String name = getHoldingName(holding);
        holdingName.setText(name);
    }

    private String getHoldingName(HoldingsItem holding) {
        String name;
        int number = holding.getNumber();
        // Holding types 1 and 2 both get the province label, 21 gets the rally point label, and 22
        // takes its name from SendSpiesCastleView.getCastleName. Any other type gets an empty
        // string. For example, type 21 with number 3 becomes the rally point text followed by ":
        // 3", with the 3 formatted by NumberFormatter.
        switch (holding.getType()) {
            case 1:
            case 2:
                String provinceName = getStringRes(R.string.command_center_counter_espionage_province);
                name = processHoldingName(provinceName, number);
                break;
            case 21:
                String rallyPointName = getStringRes(R.string.command_center_counter_espionage_rally_point);
                name = processHoldingName(rallyPointName, number);
                break;
            case 22:
                name = SendSpiesCastleView.getCastleName(number);
                break;
            default:
                name = "";
        }
        return name;
    }

    private String processHoldingName(String name, int number) {
        String holdingNumber = NumberFormatter.formatObject(number);
        // String.valueOf turns a null label into the text "null", so the builder never receives a
        // null; the label and number are joined with ": ".
        return new StringBuilder(String.valueOf(name)).append(": ").append(holdingNumber).toString();
    }

    private void addGroupItems(ViewGroup viewGroup, final HoldingsItem holding, final SpyTarget[] items, boolean isAlliance) {
        for (int i = 0; i < items.length; i++) {
            View v = inflater.inflate(R.layout.list_item_counter_espionage, null);
            final SpyTarget item = items[i];
            // isAlliance picks only the caption text; the displayed name comes from item.getName()
            // for both alliances and users.
            setName(v, item, isAlliance);
            setSpies(v, item);
            setEspionageLevel(v, item);
            setCounterEspionageButton(v, holding, item);
            viewGroup.addView(v);
        }
    }

    private void setName(View view, final SpyTarget item, boolean isAlliance) {
        TextView nameLabel = (TextView) view.findViewById(R.id.counter_espionage_name_lbl);
        String text;
        if (isAlliance) {
            text = getStringRes(R.string.command_center_counter_espionage_alliance);
        } else {
            text = getStringRes(R.string.command_center_counter_espionage_name);
        }
        nameLabel.setText(text);
        TextView name = (TextView) view.findViewById(R.id.counter_espionage_name);
        text = item.getName();
        name.setText(text);
    }

    private void setSpies(View view, final SpyTarget item) {
        TextView spies = (TextView) view.findViewById(R.id.counter_espionage_spies);
        int spyCount = item.getSpyCount();
        spies.setText(NumberFormatter.formatObject(spyCount));
    }

    private void setEspionageLevel(View view, final SpyTarget item) {
        TextView espionageLevel = (TextView) view.findViewById(R.id.counter_espionage_enemy_level);
        int level = item.getLevel();
        espionageLevel.setText(String.valueOf(level));
    }

    private void setCounterEspionageButton(View view, final HoldingsItem holding, final SpyTarget item) {
        Button button = (Button) view.findViewById(R.id.counter_espionage_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holding and item are the ones captured when the row was built, so the
                // isActive flag and the spy count checked later reflect the model as of the last
                // refresh.
                boolean isInDynasticMarriage = item.isActive();
                if (isInDynasticMarriage) {
                    showDynasticMarriageAbortionDialog(holding, item);
                } else {
                    doCounterEspionage(holding, item);
                }
            }
        });
    }

    private void doCounterEspionage(final HoldingsItem holding, final SpyTarget item) {
        int defendingSpyCount = holding.getDefendingSpyCount();
        // The request goes out only when the holding has at least one defending spy; a count of
        // zero or less shows the error dialog instead.
        if (defendingSpyCount > 0) {
            // The target's getSpyReports value is passed as the mission id and its getId value as
            // the user id, for alliance rows as well as user rows.
            int missionId = item.getSpyReports();
            int userId = item.getId();
            controller.doCounterEspionage(missionId, userId);
        } else {
            showNoDefensiveSpiesDialog(holding);
        }
    }

    private void showDynasticMarriageAbortionDialog(final HoldingsItem holding, final SpyTarget item) {
        String rawMessage = getStringRes(R.string.command_center_counter_espionage_dynastic_marriage_msg);
        // The target's name fills the format placeholder in the message resource.
        String message = String.format(rawMessage, item.getName());
        int buttonTextId = R.string.command_center_counter_espionage;
        BaseDialog dialog = DialogFactory.createOneButtonTitledDialog(null, message, buttonTextId, new BaseDialog.DialogButtonListener() {
            @Override
            public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                // Confirming leads to the same method as a direct click, so the defending-spy
                // check still applies after the dialog.
                doCounterEspionage(holding, item);
            }
        });
        dialog.show(getFragmentManager(), "dialog");
    }


    private void showNoDefensiveSpiesDialog(final HoldingsItem holding) {
        String holdingName = getHoldingName(holding);
        // Every colon is removed, so a name like "Province: 5" becomes "Province 5" before it goes
        // into the message. Castle names returned by getCastleName lose their colons too.
        if (holdingName.contains(":")) {
            holdingName = holdingName.replaceAll(":", "");
        }
        String text = getStringRes(R.string.command_center_counter_espionage_no_defensive_spies);
        String message = String.format(text, holdingName);
        showErrorMessageDialog(message);
    }

}
