/*
 * Dialog for a neutral NPC province on the global map. initDialogViews reads the coordinates and
 * ids from the arguments and fills the shared rally-point layout with the NPC's distance, level
 * and total army. createButtons always adds the annex and dormelix buttons, adds any others the
 * entity's available actions allow, and records the annex and dormelix flags that onClick checks
 * later. onClick dispatches on the id given to each GlobalMapButton and sends the matching
 * bookmark, annex, attack or spy request.
 */
package app.map.holding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.HoldingLookups;

import app.ui3.BaseGlobalMapDialog;

import app.possessions.AddBookmarkCallback;
import app.map.AnnexCallback;
import app.possessions.AttackNpcCallback;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.NpcController;
import app.possessions.SendSpiesNpcCallback;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.util.StringFormatter;

public class NpcInfoDialog extends BaseGlobalMapDialog<NpcEntity, NpcController> {

    /**
     * Map coordinates from the arguments, shown in the dialog and passed to the annex, bookmark
     * and spy requests.
     */
    public int mapX;
    public int mapY;
    public String subId;
    public String holdingId;

    /**
     * Set only in createButtons and read in onClick for the always-shown buttons 24 and 25.
     */
    public boolean canAnnex;
    public boolean canTurnIntoDormelix;

    @Override
    public final void initDialogViews(View root) {
        resetTutorialState();

        // Arguments must carry x, y, subId and holdingId. subId is the attack, dormelix and spy
        // target, and holdingId is used for bookmarks.
        Bundle args = getArguments();
        // The arguments must be present. A missing int key reads as 0 and a missing string as
        // null.
        mapX = args.getInt("x");
        mapY = args.getInt("y");
        subId = args.getString("subId");
        holdingId = args.getString("holdingId");

        ((TextView) root.findViewById(R.id.x)).setText(String.valueOf(mapX));
        ((TextView) root.findViewById(R.id.y)).setText(String.valueOf(mapY));
        ((TextView) root.findViewById(R.id.tvDistance)).setText(String.valueOf(entity.getDistance()));
        ((TextView) root.findViewById(R.id.user_name)).setText(getString(R.string.level));
        ((TextView) root.findViewById(R.id.tvName)).setText(String.valueOf(entity.getLevel()));
        ((TextView) root.findViewById(R.id.allince)).setText(getString(R.string.command_center_deployment_total_army));
        ((TextView) root.findViewById(R.id.tvAlliance)).setText(String.valueOf(entity.getTotalArmy()));

        String titleFormat = getString(R.string.npc_dialog_title);
        // The title string is a format filled with the entity id.
        String customMessage = StringFormatter.format(titleFormat, entity.getId());
        setDialogTitle(customMessage);

    }

    @Override
    public final Bundle getDialogArguments() {
        Bundle args = new Bundle();
        // Uses the same scrollable layout as the rally point dialog, with a fixed neutral-province
        // title.
        args.putInt("title_txt_id", R.string.neutral_province);
        args.putInt("layout_r_id_scrollable", R.layout.view_map_rally_point_dialog);
        return args;
    }

    @Override
    public final List<GlobalMapButton> createButtons() {
        // Annex and dormelix are always shown. Their availability is checked on click, where a
        // disabled action shows an error dialog instead of sending a request.
        List<GlobalMapButton> buttons = new ArrayList<>();

        // The last argument is the id that onClick switches on: 24 annex, 25 dormelix, 18 attack,
        // 20 spy and 15 bookmark.
        buttons.add(new GlobalMapButton(getActivity(), getString(R.string.annex), this, 24));
        buttons.add(new GlobalMapButton(getActivity(), getString(R.string.turn_into_dormelix), this, 25));

        // Without actions, canAnnex and canTurnIntoDormelix stay false, so both always-shown buttons
        // report errors. The flags are set only here.
        NpcEntity.AvailableActions actions = entity.getAvailableActions();
        if (actions != null) {
            if (actions.canAttack()) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this, 18));
            }
            if (actions.canSpy()) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_spy), this, 20));
            }
            if (actions.canBookmark()) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this, 15));
            }
            canAnnex = actions.canAnnex();
            canTurnIntoDormelix = actions.canTurnIntoDormelix();
        }

        return buttons;
    }

    /**
     * Common attack arguments. The dormelix path sends them with attack type 3, while the plain
     * attack overrides it to 1 and adds NPC-specific flags.
     */
    public final Bundle createAttackBundle() {
        Bundle b = new Bundle();
        // Targets subId, not holdingId. Every attack from this dialog starts from this bundle.
        b.putString("attack_target_id", subId);
        b.putInt("attack_holding_type", 7);
        b.putBoolean("attack_from_global_map", true);
        b.putBoolean("turn_into_dormelix_attack_annex", true);
        b.putInt("attack_type", 3);
        return b;
    }

    @Override
    public final void onClick(View view) {
        // The base handler runs first, and ids not listed below do nothing more here.
        super.onClick(view);

        final int id = view.getId();

        switch (id) {

            case 15:
                // Bookmarks use holdingId, unlike the other actions, and close the dialog right
                // away.
                AsyncServiceFactory.getTerrainService(new AddBookmarkCallback(this.controller, this.controller.navigationListener)).addBookmark(holdingId, mapX, mapY);
                dismiss();
                break;

            case 24:
                // The dialog closes only when a request is sent. A refused annex or dormelix action
                // keeps it open under the error.
                if (canAnnex) {
                    NpcController controller = this.controller;
                    AnnexCallback callback = new AnnexCallback(controller, controller.navigationListener, subId, mapX, mapY);
                    // The annex request takes only the coordinates, while the callback also gets
                    // subId.
                    AsyncServiceFactory.createAsyncService(FoundOptionsService.class, callback).loadAnnexInformation(mapX, mapY, false);
                    dismiss();
                } else {
                    DialogFactory.createErrorDialog(R.string.map_disabled_action_annex).show(getFragmentManager(), "error_dialog");
                }
                break;

            case 25:
                if (canTurnIntoDormelix) {
                    // The dormelix request sends the common bundle unchanged, with attack type 3.
                    Bundle b = createAttackBundle();
                    NpcController controller = this.controller;
                    AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackNpcCallback(b, controller.navigationListener)).load();
                    dismiss();
                } else {
                    DialogFactory.createErrorDialog(R.string.map_disabled_action_make_dormelix).show(getFragmentManager(), "error_dialog");
                }
                break;

            case 18:
                NpcController controller = this.controller;
                Bundle b = createAttackBundle();
                // The turn_into_dormelix_attack_annex flag from the common bundle stays set here.
                // Only the attack type is changed, and the exclusive and NPC flags are added.
                b.putBoolean("is_exclusive", entity.isExclusive());
                b.putBoolean("attack_from_global_map_on_npc", true);
                b.putInt("attack_type", 1);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackNpcCallback(b, controller.navigationListener)).load();
                // The dialog closes as soon as the request is sent, before any answer.
                dismiss();
                break;

            case 20: {
                // The spy service takes a numeric id, so subId is converted with
                // HoldingLookups.holdingIdToInt.
                int id2 = HoldingLookups.holdingIdToInt(subId);
                NpcController controller2 = this.controller;
                Bundle spyArgs = new Bundle();
                // Holding type 7 matches the attack_holding_type in the attack bundle.
                spyArgs.putInt("holdingType", 7);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new SendSpiesNpcCallback(spyArgs, controller2.navigationListener))
                        .loadSendSpiesNPC(id2, mapX, mapY);
                dismiss();
                break;
            }
        }
    }
}
