/*
 * Shows a barbarian camp found on the global map and starts actions against it. initViews must run
 * first: it copies the coordinates, subId and holdingId from the fragment arguments into fields
 * that onClick later reads, then fills the labels from the entity held in data. getButtons2 builds
 * one button per allowed action and tags each with a numeric id. onClick switches on that same id
 * to send a bookmark, attack or spy request through AsyncServiceFactory, then dismisses the
 * dialog.
 */
package app.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import java.util.ArrayList;
import java.util.List;

import app.alvira.AttackCallback;
import lj.BarbarianCampBookmarkCallback;
import lj.BarbarianCampSpiesCallback;
import lj.ClaimButtonAnimationListener;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.dialogs.GlobalMapDialog;

public class BarbarianCampDialog extends GlobalMapDialog<BarbarianCampEntity, ClaimButtonAnimationListener> {

    public int posX;
    public int posY;
    public String subId;
    public String holdingId;

    @Override
    public final void initViews(View v) {
        adjustPadding();
        // The arguments bundle must carry "x", "y", "subId" and "holdingId"; a missing int key
        // reads as 0 and a missing string as null.
        Bundle args = getArguments();
        posX = args.getInt("x");
        posY = args.getInt("y");
        subId = args.getString("subId");
        holdingId = args.getString("holdingId");
        ((TextView) v.findViewById(R.id.barbaric_x_cords)).setText(String.valueOf(posX));
        ((TextView) v.findViewById(R.id.barbaric_y_cords)).setText(String.valueOf(posY));
        ((TextView) v.findViewById(R.id.barbaric_camp_distance)).setText(String.valueOf(data.getDistance()));
        TextView campType = (TextView) v.findViewById(R.id.barbaric_camp_type);
        if (data.getType() != null) {
            // The camp type arrives as a numeric string, so "3" becomes 3, and that one int picks
            // both the displayed name and the text color. A non-numeric type makes parseInt throw
            // NumberFormatException, and a null type leaves the label untouched.
            int typeId = Integer.parseInt(data.getType());
            String text = ViewUtils.getNomadCampName(typeId, getActivity());
            campType.setTextColor(ViewUtils.getNomadCampColor(typeId, getActivity()));
            campType.setText(text);
        }
        TextView campRelation = (TextView) v.findViewById(R.id.barbaric_camp_relation);
        TextView campLevel = (TextView) v.findViewById(R.id.barbaric_camp_level);
        campLevel.setText(data.getLevel());
        TextView campArmy = (TextView) v.findViewById(R.id.barbaric_camp_army);
        Integer army = data.getTotalArmyCount();
        campArmy.setText(NumberUtils.wholeFormat.format(army));

        String jollyStr = data.getJollyCampText();
        // The jolly-camp block is made visible only when the entity has text for it; otherwise the
        // layout keeps whatever visibility its XML gives it.
        if (jollyStr != null) {
            RelativeLayout outerLayout = (RelativeLayout) v.findViewById(R.id.jolly_camp_outer_layout);
            TextView jollyCamp = (TextView) v.findViewById(R.id.jolly_camp_str);
            jollyCamp.setText(jollyStr);
            outerLayout.setVisibility(View.VISIBLE);
        }
        String title = getString(R.string.barbaric_camp_name);
        // The localized title template takes the camp type name as its only argument.
        title = LocaleManager.formatLocalized(title, data.getNomadCampTypeName());
        setTitle(title);
    }

    @Override
    public final Bundle buildArguments() {
        // Pairs the title string resource with the dialog layout under the keys "title_txt_id" and
        // "layout_r_id_scrollable".
        return androidx.constraintlayout.core.IntPairBundles.of(
                R.string.barbaric_camp, R.layout.view_map_barbaric_camp_dialog,
                "title_txt_id", "layout_r_id_scrollable");
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>();
        // With no available actions the list stays empty, so the dialog shows no action buttons.
        // The numbers 18, 20 and 15 given to the buttons are the ids that onClick switches on, so
        // they must stay in step with its cases.
        BarbarianCampEntity.AvailableActions actions = data.getAvailableActions();
        if (actions != null) {
            if (actions.canAttack) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this,
                        18));
            }
            if (actions.canSpy) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_spy), this,
                        20));
            }
            if (actions.canAddBookmark()) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this,
                        15));
            }
        }
        return buttons;
    }

    @Override
    public final void onClick(View clickedView) {
        // The base class handles the click first; the switch then acts only on the three action
        // ids, and any other id does nothing more here.
        super.onClick(clickedView);
        switch (clickedView.getId()) {
            case 15:
                // Bookmarking uses holdingId and the stored coordinates, while attack and spy
                // below use subId.
                AsyncServiceFactory.getTerrainService(new BarbarianCampBookmarkCallback(config, config.callback))
                        .addBookmark(holdingId, posX, posY);
                // The dialog closes as soon as the request is started, without waiting for its
                // result.
                dismiss();
                break;
            case 18:
                Bundle attackBundle = new Bundle();
                attackBundle.putString("attack_target_id", subId);
                attackBundle.putInt("attack_holding_type", 8);
                attackBundle.putBoolean("attack_from_global_map", true);
                attackBundle.putBoolean("turn_into_dormelix_attack_annex", true);
                // Bundle keeps one value per key, so the later put of "attack_type" replaces this
                // 3 with 2 before the bundle is sent.
                attackBundle.putInt("attack_type", 3);
                attackBundle.putBoolean("attack_from_global_map_on_barbaric_camp", true);
                attackBundle.putInt("attack_type", 2);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                        new AttackCallback(attackBundle, config.callback)).load();
                dismiss();
                break;
            case 20:
                // The int from NameLookups.holdingIdToInt(subId) is both stored in the spy bundle
                // under "holdingId" and passed directly to the load call.
                int sourceHoldingId = NameLookups.holdingIdToInt(subId);
                Bundle spyBundle = new Bundle();
                spyBundle.putInt("holdingType", 8);
                spyBundle.putInt("holdingId", sourceHoldingId);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                        new BarbarianCampSpiesCallback(spyBundle, config.callback))
                        .loadSendSpiesBarbarianCamp(sourceHoldingId);
                dismiss();
                break;
        }
    }
}
