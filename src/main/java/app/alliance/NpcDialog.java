/*
 * Shows a neutral province on the global map and starts annex, dormelix, attack, spy or bookmark
 * requests against it. initViews copies the coordinates, subId and holdingId from the arguments
 * into fields for onClick, and getButtons2 builds the buttons and copies the annex and dormelix
 * permissions into canAnnex and canDormelix. onClick switches on the numeric id given to each
 * button. Allowed actions start a request through AsyncServiceFactory and dismiss the dialog,
 * while a disallowed annex or dormelix shows an error dialog and leaves this one open.
 */
package app.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import java.util.ArrayList;
import java.util.List;

import lj.AnnexInformationCallback;
import lj.NpcAttackCallback;
import lj.NpcBookmarkCallback;
import lj.NpcSpiesCallback;
import org.pelrirel.android.v6.mvc.view.specialOffers.PurchaseResultListener;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.util.LocaleManager;

import app.dialogs.GlobalMapDialog;

/**
 * Dialog for a neutral province. Annex and dormelix buttons are always shown; attack, spy and
 * bookmark depend on the available actions.
 */
public class NpcDialog extends GlobalMapDialog<NpcEntity, PurchaseResultListener> {

    public int posX;
    public int posY;
    public String subId;
    public String holdingId;
    /**
     * Both flags stay false unless getButtons finds available actions, in which case annex and
     * dormelix show an error dialog instead.
     */
    public boolean canAnnex, canDormelix;

    @Override
    public final void initViews(View v) {
        adjustPadding();
        // Missing int arguments read as 0 and missing strings as null.
        Bundle args = getArguments();
        posX = args.getInt("x");
        posY = args.getInt("y");
        subId = args.getString("subId");
        holdingId = args.getString("holdingId");
        ((TextView) v.findViewById(R.id.x)).setText(String.valueOf(posX));
        ((TextView) v.findViewById(R.id.y)).setText(String.valueOf(posY));
        ((TextView) v.findViewById(R.id.tvDistance)).setText(String.valueOf(data.getDistance()));

        ((TextView) v.findViewById(R.id.user_name)).setText(getString(R.string.level));
        ((TextView) v.findViewById(R.id.tvName)).setText(String.valueOf(data.getLevel()));

        ((TextView) v.findViewById(R.id.allince)).setText(getString(R.string.command_center_deployment_total_army));
        ((TextView) v.findViewById(R.id.tvAlliance)).setText(String.valueOf(data.getTotalArmy()));
        String title = getString(R.string.npc_dialog_title);
        // The title template is filled with the province id.
        title = LocaleManager.formatLocalized(title, data.getId());
        setTitle(title);
    }

    @Override
    public final Bundle buildArguments() {
        return androidx.constraintlayout.core.IntPairBundles.of(
                R.string.neutral_province, R.layout.view_map_rally_point_dialog,
                "title_txt_id", "layout_r_id_scrollable");
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>();
        // Annex and dormelix are added without checking permission. The check happens in onClick so
        // a disallowed action can show an error.
        buttons.add(new GlobalMapButton(getActivity(), getString(R.string.annex), this,
                24));
        buttons.add(new GlobalMapButton(getActivity(), getString(R.string.turn_into_dormelix), this,
                25));
        // When available actions are null, only annex and dormelix are shown and both flags keep
        // their earlier values, false by default, so tapping either shows its error dialog.
        NpcEntity.AvailableActions actions = data.getAvailableActions();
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
            // getButtons2 must run before onClick, since these two flags are set only here.
            canAnnex = actions.canAnnex;
            canDormelix = actions.canTurnIntoDormelix();
        }
        return buttons;
    }

    /**
     * Builds the fields shared by dormelix and attack: subId as target, holding type 7 and
     * "attack_type" 3. Callers may overwrite keys afterwards.
     */
    public final Bundle buildAttackBundle() {
        Bundle data = new Bundle();
        data.putString("attack_target_id", subId);
        data.putInt("attack_holding_type", 7);
        data.putBoolean("attack_from_global_map", true);
        data.putBoolean("turn_into_dormelix_attack_annex", true);
        data.putInt("attack_type", 3);
        return data;
    }

    @Override
    public final void onClick(View clickedView) {
        super.onClick(clickedView);
        Bundle payload;
        switch (clickedView.getId()) {
            case 24:
                // Annexing asks for annex information at the stored coordinates and passes subId
                // and the position to AnnexInformationCallback.
                if (canAnnex) {
                    AsyncServiceFactory.createAsyncService(FoundOptionsService.class,
                            new AnnexInformationCallback(config, config.callback, subId, posX, posY))
                            .loadAnnexInformation(posX, posY, false);
                    dismiss();
                } else {
                    DialogFactory.createErrorDialog(R.string.map_disabled_action_annex)
                            .show(getFragmentManager(), "error_dialog");
                }
                break;
            case 25:
                if (canDormelix) {
                    // Turning into a dormelix sends the base bundle unchanged, with "attack_type" 3.
                    payload = buildAttackBundle();
                    AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                            new NpcAttackCallback(payload, config.callback)).load();
                    dismiss();
                } else {
                    DialogFactory.createErrorDialog(R.string.map_disabled_action_make_dormelix)
                            .show(getFragmentManager(), "error_dialog");
                }
                break;
            case 15:
                // Bookmarks use holdingId, while every other action uses subId.
                AsyncServiceFactory.getTerrainService(new NpcBookmarkCallback(config, config.callback))
                        .addBookmark(holdingId, posX, posY);
                dismiss();
                break;
            case 18:
                payload = buildAttackBundle();
                payload.putBoolean("is_exclusive", data.isExclusive());
                payload.putBoolean("attack_from_global_map_on_npc", true);
                // A plain attack starts from the base bundle, adds whether the province is
                // exclusive, and overwrites "attack_type" 3 with 1, since each put replaces the
                // earlier value for its key.
                payload.putInt("attack_type", 1);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                        new NpcAttackCallback(payload, config.callback)).load();
                dismiss();
                break;
            case 20:
                // The spy request passes the int from NameLookups.holdingIdToInt(subId) and the
                // coordinates to the load call; the bundle for the callback carries only holding
                // type 7.
                int sourceHoldingId = NameLookups.holdingIdToInt(subId);
                Bundle spyBundle = new Bundle();
                spyBundle.putInt("holdingType", 7);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                        new NpcSpiesCallback(spyBundle, config.callback))
                        .loadSendSpiesNPC(sourceHoldingId, posX, posY);
                dismiss();
                break;
        }
    }
}
