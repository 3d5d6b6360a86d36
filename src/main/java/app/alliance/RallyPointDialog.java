/*
 * Shows a rally point picked on the global map: initViews fills coordinates, distance and alliance
 * name, getButtons2 offers actions based on the entity's flags, and onClick turns each tap into an
 * async service request. The view id or button code picks the branch, and every branch dismisses
 * the dialog once its request starts. initViews stores posX, posY and holdingId from the
 * arguments, and onClick reads them, so it must run before any click. Each request gets a callback
 * built from the inherited config controller's callback.
 */
package app.alliance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.browser.trusted.IntBundles;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import java.util.ArrayList;
import java.util.List;

import app.ranking.callbacks.WeldaTecCallback;
import commandcenter2.AttackCallback;
import mapcontrollers.BookmarkCallback;
import mapcontrollers.DonateArmyCallback;
import mapcontrollers.GlobalMapLoadCallback;
import mapcontrollers.RallyPointController;
import mapcontrollers.RallyPointsCallback;
import mapcontrollers.SpySendCallback;

import app.dialogs.GlobalMapDialog;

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

/**
 * Rally Point Dialog
 */
public class RallyPointDialog extends GlobalMapDialog<RallyPointEntity, RallyPointController> {
    /**
     * Grid coordinates from the "x" and "y" arguments, set in initViews and sent with the spy and
     * bookmark requests.
     */
    public int posX;
    public int posY;
    /**
     * Target id for every action request; it stays null if the arguments lack "holdingId".
     */
    public String holdingId;

    @Override
    public final void initViews(View root) {
        // Bundle.getInt returns 0 for a missing key, so absent coordinates show and are sent as 0.
        Bundle arguments = getArguments();
        posX = arguments.getInt("x");
        posY = arguments.getInt("y");
        holdingId = arguments.getString("holdingId");
        // The empty title_txt from buildArguments is replaced here with the entity's name.
        setTitle(data.getName());
        TextView xText = (TextView) root.findViewById(R.id.x);
        xText.setText(String.valueOf(posX));
        TextView yText = (TextView) root.findViewById(R.id.y);
        yText.setText(String.valueOf(posY));
        TextView distText = (TextView) root.findViewById(R.id.tvDistance);
        distText.setText(String.valueOf(data.getDistance()));
        final TextView user = (TextView) root.findViewById(R.id.user_name);
        user.setVisibility(View.GONE);
        String allianceName = data.getAllianceName();
        final TextView alliance = (TextView) root.findViewById(R.id.tvAlliance);
        alliance.setText(allianceName);
        // Overwrites the layout id with 21, the case in onClick that loads the alliance's members,
        // so later lookups by R.id.tvAlliance no longer find this view.
        alliance.setId(21);
        // This dialog is passed in, and onClick handles the id 21 set just above.
        ViewUtils.setClickableStyle(getActivity(), alliance, this, false);
        adjustPadding();
    }

    @Override
    public final Bundle buildArguments() {
        int layoutId = R.layout.view_map_rally_point_dialog;
        String titleTxt = "";
        // The title is left empty on purpose because initViews sets it from the entity's name.
        return android.support.v4.media.ListItemsAndBundles.intAndStringBundle(layoutId, "title_txt", titleTxt, "layout_r_id_scrollable");
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        // Locks only the donate and go-there buttons, not destroy. For example, a candidate's own
        // holding with donating and destroying allowed lists donate (locked), go there (locked)
        // and destroy.
        boolean isNotFullMember = data.getIsMemberCandidate();
        if (data.getIsOwn()) {
            if (data.isCanDonate()) {
                final GlobalMapButton donateButton = new GlobalMapButton(getActivity(),
                                                                         getString(R.string.alliance_possesions_donate_army),
                                                                         this,
                                                                         17);
                // The lock is only shown on the button; onClick checks the candidate flag again
                // and shows a lock message instead.
                donateButton.setLocked(isNotFullMember);
                buttons.add(donateButton);
            }
            // Go there is added for every own holding, with no permission flag.
            final GlobalMapButton goThereButton = new GlobalMapButton(getActivity(),
                                                                      getString(R.string.go_there),
                                                                      this,
                                                                      19);
            goThereButton.setLocked(isNotFullMember);
            buttons.add(goThereButton);
            if (data.canDestroy()) {
                final GlobalMapButton destroyButton = new GlobalMapButton(getActivity(),
                                                                          getString(R.string.map_my_holding_destroy_button),
                                                                          this,
                                                                          26);
                buttons.add(destroyButton);
            }
        } else {
            // Attack and spy appear only for holdings that are not the user's own, each gated by
            // its own flag.
            if (data.canAttack()) {
                final GlobalMapButton attackButton = new GlobalMapButton(getActivity(),
                                                                         getString(R.string.alliance_possesions_attack),
                                                                         this,
                                                                         18);
                buttons.add(attackButton);
            }
            if (data.canSpy()) {
                final GlobalMapButton spyButton = new GlobalMapButton(getActivity(),
                                                                      getString(R.string.alliance_possesions_spy),
                                                                      this,
                                                                      20);
                buttons.add(spyButton);
            }
        }
        // Bookmark is checked for own and foreign holdings alike and always goes last, since the
        // list keeps add order.
        if (data.isCanAddBookmark()) {
            final GlobalMapButton bookmarkButton = new GlobalMapButton(getActivity(),
                                                                       getString(R.string.alliance_possesions_bookmark),
                                                                       this,
                                                                       15);
            buttons.add(bookmarkButton);
        }
        // The list can be empty when no flag is set.
        return buttons;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // The cases match the codes given to the buttons in getButtons2 (15, 17 to 20 and 26) and
        // the id 21 set on the alliance text.
        switch (v.getId()) {
            case 21: {
                int allianceId = data.getAllianceId();
                AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
                                                       new WeldaTecCallback(allianceId,
                                                                                   config.callback)
                ).loadMembers(allianceId);
                // Closes the dialog right after the members request starts; the result goes to
                // config's callback through WeldaTecCallback.
                dismiss();
                return;
            }
            case 18: {
                RallyPointController controller = config;
                // Holding type 21 is the same value the spy branch sends under "holdingType".
                Bundle bundle = IntBundles.withInt(21, "attack_holding_type");
                bundle.putString("attack_target_id", holdingId);
                // Marks the attack as started from the global map, with holdingId as the target.
                bundle.putBoolean("attack_from_global_map", true);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                                                       new AttackCallback(bundle, controller.callback)).load();
                dismiss();
                return;
            }
            case 17:
                // Candidates get a lock message instead of the donate request, and the dialog
                // still closes below.
                if (data.getIsMemberCandidate()) {
                    DialogFactory.createMessageDialog(DialogScreen.DialogType.SIMPLE_FEATURE_LOCK,
                                               getString(R.string.alliance_not_full_member), null)
                            .show(getFragmentManager(), "lock_dialog");
                } else {
                    RallyPointController controller = config;
                    Bundle bundle = new Bundle();
                    // The entity's distance and the holding id travel in the bundle to
                    // DonateArmyCallback, while load gets the raw holdingId.
                    bundle.putInt("distance", data.getDistance());
                    // String.valueOf turns a null holdingId into the text "null" in the bundle,
                    // unlike the raw value passed to load.
                    bundle.putString("holdingId", String.valueOf(holdingId));
                    AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
                                                           new DonateArmyCallback(bundle, controller.callback))
                            .load(holdingId);
                }
                dismiss();
                return;
            case 19:
                // The same candidate check as the donate branch guards the switch to this holding.
                if (data.getIsMemberCandidate()) {
                    DialogFactory.createMessageDialog(DialogScreen.DialogType.SIMPLE_FEATURE_LOCK,
                                               getString(R.string.alliance_not_full_member), null)
                            .show(getFragmentManager(), "lock_dialog");
                } else {
                    RallyPointController controller = config;
                    AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
                                                           new GlobalMapLoadCallback(controller.callback))
                            .switchToVillage(holdingId, 2);
                }
                dismiss();
                return;
            case 20: {
                // The spy service takes an int target, so the string holdingId is converted first
                // and sent with the stored coordinates.
                int targetId = NameLookups.holdingIdToInt(holdingId);
                RallyPointController controller = config;
                Bundle bundle = new Bundle();
                bundle.putInt("holdingType", 21);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                                                       new SpySendCallback(bundle, controller.callback))
                        .loadSendSpiesRallyPoint(targetId, posX, posY);
                dismiss();
                return;
            }
            case 15: {
                RallyPointController controller = config;
                // The bookmark callback takes both the controller and its callback, unlike the
                // services that take only the callback.
                AsyncServiceFactory.getTerrainService(new BookmarkCallback(controller, controller.callback))
                        .addBookmark(holdingId, posX, posY);
                dismiss();
                return;
            }
            case 26: {
                RallyPointController controller = config;
                // This only loads the destroy dialog for the holding and does not destroy it here.
                AsyncServiceFactory.createAsyncService(RallyPointsService.class,
                                                       new RallyPointsCallback(controller, controller.callback))
                        .loadDestroyDialog(holdingId);
                dismiss();
                return;
            }
            default:
                // Any other id is ignored, and the dialog stays open.
                break;
        }
    }
}
