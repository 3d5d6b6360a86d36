/*
 * Dialog for a rally point on the global map. initDialogViews reads the coordinates and holding id
 * from the arguments, titles the dialog with the rally point's name and turns the alliance name
 * into a clickable item. createButtons picks actions by ownership: an own rally point offers
 * donate, go there and destroy, another's offers attack and spy, and either may offer bookmark.
 * onClick dispatches on the ids of the buttons and the alliance name, sends the matching request
 * and dismisses the dialog in every handled case.
 */
package app.map.holding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.HoldingLookups;

import app.ui3.BaseGlobalMapDialog;

import app.possessions.AddBookmarkRallyCallback;
import app.possessions.WeldaTecCallback;
import app.possessions.AttackRallyCallback;
import app.possessions.DestroyRallyCallback;
import app.possessions.DonateArmyCallback;
import app.possessions.RallyPointController;
import app.possessions.SendSpiesRallyCallback;
import app.possessions.SwitchVillageCallback;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.RallyPointsService;
import org.pelrirel.android.v6.util.ViewUtils;

public class RallyPointInfoDialog extends BaseGlobalMapDialog<RallyPointEntity, RallyPointController> {

    /**
     * Coordinates and holding id from the arguments; every action except the alliance lookup uses
     * holdingId.
     */
    public int mapX;
    public int mapY;
    public String holdingId;

    @Override
    public final void initDialogViews(View root) {

        Bundle args = getArguments();
        // A missing int key reads as 0 and a missing string as null.
        mapX = args.getInt("x");
        mapY = args.getInt("y");
        holdingId = args.getString("holdingId");

        // The entity name replaces the empty title given in getDialogArguments.
        setDialogTitle(entity.getName());
        ((TextView) root.findViewById(R.id.x)).setText(String.valueOf(mapX));
        ((TextView) root.findViewById(R.id.y)).setText(String.valueOf(mapY));
        ((TextView) root.findViewById(R.id.tvDistance)).setText(String.valueOf(entity.getDistance()));
        ((TextView) root.findViewById(R.id.user_name)).setVisibility(View.GONE);

        String allianceName = entity.getAllianceName();
        TextView allianceTextView = root.findViewById(R.id.tvAlliance);
        allianceTextView.setText(allianceName);
        // The alliance name acts as a button handled in onClick
        allianceTextView.setId(21);
        // onClick tells this item from the buttons only by its id, so 21 must stay distinct from
        // the button ids. The listener is the dialog itself.
        ViewUtils.setClickableStyle(getActivity(), allianceTextView, this, false);
        resetTutorialState();

    }

    @Override
    public final Bundle getDialogArguments() {
        Bundle args = new Bundle();
        // The title is left empty here because initDialogViews sets the real one.
        args.putString("title_txt", "");
        args.putInt("layout_r_id_scrollable", R.layout.view_map_rally_point_dialog);
        return args;
    }

    @Override
    public final List<GlobalMapButton> createButtons() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        // Read once and applied to the donate and go-there buttons. onClick checks the flag again
        // before acting.
        boolean isNotFullMember = entity.isNotFullMember();
        // An own rally point never gets attack or spy, and another's never gets donate, go there
        // or destroy.
        if (entity.isOwn()) {
            if (entity.canDonateArmy()) {
                GlobalMapButton donateArmy = new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_donate_army), this, 17);
                donateArmy.setLocked(isNotFullMember);
                buttons.add(donateArmy);
            }
            // Go there is always shown for an own rally point, and is locked for non-full members.
            GlobalMapButton villageSwitch = new GlobalMapButton(getActivity(), getString(R.string.go_there), this, 19);
            villageSwitch.setLocked(isNotFullMember);
            buttons.add(villageSwitch);
            if (entity.canDestroy()) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this, 26));
            }
        } else {
            if (entity.canAttack()) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this, 18));
            }
            if (entity.canSpy()) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_spy), this, 20));
            }
        }

        // Bookmark depends only on canBookmark, whatever the ownership.
        if (entity.canBookmark()) {
            buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this, 15));
        }
        return buttons;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        // Lock dialog type shared by the donate and go-there refusals.
        final DialogScreen.DialogType type = DialogScreen.DialogType.SIMPLE_FEATURE_LOCK;

        switch (id) {

            case 15:
                AsyncServiceFactory.getTerrainService(new AddBookmarkRallyCallback(controller, controller.navigationListener))
                        .addBookmark(holdingId, mapX, mapY);
                dismiss();
                break;

            case 21:
                // Loads the members of the rally point's alliance, looked up by its alliance id.
                int allianceId = entity.getAllianceId();
                WeldaTecAsyncService weldaTecAsyncService = AsyncServiceFactory.createAsyncService(
                        WeldaTecAsyncService.class,
                        new WeldaTecCallback(allianceId, controller.navigationListener));
                weldaTecAsyncService.loadMembers(allianceId);
                dismiss();
                break;

            case 17:
                // A non-full member sees the lock message instead of a request. The dialog is
                // dismissed in both branches.
                if (entity.isNotFullMember()) {
                    DialogFactory.createMessageOnlyDialog(type,
                            getString(R.string.alliance_not_full_member), null)
                            .show(getFragmentManager(), "lock_dialog");
                } else {
                    RallyPointController c = controller;
                    String holdingId = this.holdingId;
                    Bundle b = new Bundle();
                    // The donate callback gets the distance and the holding id, while the request
                    // itself takes only the holding id.
                    b.putInt("distance", entity.getDistance());
                    b.putString("holdingId", String.valueOf(holdingId));

                    DonateArmyAsyncService donateArmyAsyncService = AsyncServiceFactory.createAsyncService(
                            DonateArmyAsyncService.class,
                            new DonateArmyCallback(b, c.navigationListener));

                    donateArmyAsyncService.load(holdingId);
                }

                dismiss();
                break;

            case 26: {
                RallyPointController c = controller;
                String id2 = holdingId;
                RallyPointsService service = AsyncServiceFactory.createAsyncService(
                        RallyPointsService.class, new DestroyRallyCallback(c, c.navigationListener));
                // Only loads the destroy dialog through the callback. No full-member check applies
                // here.
                service.loadDestroyDialog(id2);
                dismiss();
                break;
            }

            case 19: {
                // Same lock rule as donate: non-full members get the message, and the dialog
                // closes either way.
                if (entity.isNotFullMember()) {
                    DialogFactory.createMessageOnlyDialog(type,
                            getString(R.string.alliance_not_full_member), null)
                            .show(getFragmentManager(), "lock_dialog");
                } else {
                    RallyPointController c = controller;
                    String id2 = holdingId;
                    GlobalMapLoadService globalMapLoadService = AsyncServiceFactory.createAsyncService(
                            GlobalMapLoadService.class,
                            new SwitchVillageCallback(c.navigationListener));

                    // Switches to the village for this holding id, with a fixed second argument of
                    // 2.
                    globalMapLoadService.switchToVillage(id2, 2);
                }
                dismiss();
                break;
            }

            case 18: {
                RallyPointController c = controller;
                Bundle b = new Bundle();
                // Attack arguments use holding type 21, the same value the spy request passes as
                // holdingType.
                b.putInt("attack_holding_type", 21);
                b.putString("attack_target_id", holdingId);
                b.putBoolean("attack_from_global_map", true);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                        new AttackRallyCallback(b, c.navigationListener)).load();

                dismiss();
                break;
            }

            case 20: {
                // The spy service needs a numeric id, so holdingId is converted with
                // HoldingLookups.holdingIdToInt, and the coordinates are sent with it.
                int id2 = HoldingLookups.holdingIdToInt(holdingId);
                RallyPointController c = controller;
                Bundle b = new Bundle();
                b.putInt("holdingType", 21);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                        new SendSpiesRallyCallback(b, c.navigationListener)).loadSendSpiesRallyPoint(id2, mapX, mapY);
                dismiss();
                break;
            }
        }
    }
}
