/*
 * Shows the global-map popup for an alliance possession. initViews fills the coordinates, owner or
 * fortress level, distance and an optional unit grid from data and the fragment arguments.
 * getButtons2 chooses action buttons from the entity's ownership and permission flags. onClick
 * sends each button id to an async service and closes the popup. onClick reads the holdingId and
 * coordinates that initViews stored, and the ids given in getButtons2 (plus 21 on the alliance
 * name) must match its switch cases.
 */
package app.alliance;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.browser.trusted.IntBundles;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.AllianceCastleController;
import app.alvira.AttackCallback;
import app.alliance.castle.BookmarkCallback;
import app.alliance.castle.DonateArmyCallback;
import app.alliance.castle.MembersCallback;
import app.alliance.castle.SpyCallback;
import app.alliance.castle.SwitchVillageCallback;
import app.dialogs.GlobalMapDialog;
import app.ui.adapter.AllianceCastleAdapter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.util.ViewUtils;

public class AllianceCastleFragment extends GlobalMapDialog<AllianceCastleEntity, AllianceCastleController> {
    /**
     * Read from the "holdingId" argument in initViews and used as the target of attack, spy,
     * bookmark, village switch and donation; Bundle.getString gives null when the key is absent.
     */
    public String holdingId;
    /**
     * Taken from the "x" and "y" arguments; Bundle.getInt yields 0 for a missing key, so a popup
     * built without them shows and sends 0,0.
     */
    public int xCoord,yCoord;



    /**
     * Passes the neutral-castle layout, the title and scrollable keys and an empty string to the
     * bundle helper; the visible title is set later from data.getName() in initViews.
     */
    @Override
    public final Bundle buildArguments() {
        return android.support.v4.media.ListItemsAndBundles.intAndStringBundle(R.layout.view_map_neutral_castle, "title_txt", "",
                "layout_r_id_scrollable");

    }

    @Override
    public final void initViews(View rootView) {
        setTitle(data.getName());
        Bundle args = getArguments();
        xCoord = args.getInt("x");
        yCoord = args.getInt("y");
        holdingId = args.getString("holdingId");
        TextView tvX = rootView.findViewById(R.id.x);
        tvX.setText(String.valueOf(xCoord));
        TextView tvY = rootView.findViewById(R.id.y);
        tvY.setText(String.valueOf(yCoord));

        TextView allices = rootView.findViewById(R.id.allinces);
        TextView alliances_castles = rootView.findViewById(R.id.alliances_castles);

        String alliance = data.getOwner();
        // With no owner the possession counts as unclaimed: the second row shows the fortress
        // level in plain white text rather than an alliance name, and it gets no click handling.
        if (alliance == null){
            allices.setText(R.string.alliance_possesions_fortress);
            allices.setTypeface(null, Typeface.NORMAL);
            alliances_castles.setText(String.valueOf(data.getFortressLevel()));
            alliances_castles.setTypeface(null, Typeface.NORMAL);
            alliances_castles.setTextColor(Color.WHITE);
        }else{
            allices.setText(R.string.alliance);
            allices.setTypeface(null, Typeface.BOLD);
            alliances_castles.setText(alliance);
            // Click on the alliance name is handled in onClick under this id
            alliances_castles.setId(21);
            ViewUtils.setClickableStyle(getActivity(), alliances_castles, this, false);
        }

        TextView tvDistance = rootView.findViewById(R.id.tvDistance);
        tvDistance.setText(String.valueOf(data.getDistance()));
        // The army scroll view is only made visible here, so with a null array it keeps its layout
        // default; an empty array still shows it, with an empty grid.
        AllianceCastleEntity.UnitsItem[] UnitsItemArray = data.getUnits();
        if (UnitsItemArray != null){
            ScrollView scrollView = rootView.findViewById(R.id.army);
            scrollView.setVisibility(View.VISIBLE);
            ExpandableHeightGridView gridView = rootView.findViewById(R.id.gridView);
            List<AllianceCastleEntity.UnitsItem> unitsItemList = new ArrayList<>();
            // Copies the array into a mutable list in the same order for the adapter's items
            // field.
            for(int i = 0; i < UnitsItemArray.length; i++){
                unitsItemList.add(UnitsItemArray[i]);
            }
            FragmentActivity activity = getActivity();
            // The adapter is set up through its public fields before it is attached: layoutId is
            // the per-cell layout and items are the unit entries.
            AllianceCastleAdapter adapter = new AllianceCastleAdapter();
            adapter.layoutId = R.layout.holder_units_grid_view;
            adapter.context = activity;
            adapter.items = unitsItemList;
            gridView.setAdapter(adapter);
        }
        // Runs whether or not units were shown, so the height is adjusted for either layout.
        setupCustomHeight();
    }

    /**
     * Buttons are added in this order. Own possession: donate (only when isCanDonate), then Go
     * There, both locked for member candidates. Unowned: attack, then bookmark. Owned by an
     * alliance but not own: attack, spy and bookmark. Each of these depends on its own flag, so
     * spy is offered only when there is an owner.
     */
    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        boolean notFullMember = data.isMemberCandidate();
        if (data.getIsOwn()) {
            if (data.isCanDonate()) {
                GlobalMapButton donateArmy = new GlobalMapButton(getActivity(),
                        getString(R.string.alliance_possesions_donate_army), this, 17);
                // onClick checks isMemberCandidate again for this id and shows a lock dialog
                // instead of donating.
                donateArmy.setLocked(notFullMember);
                buttons.add(donateArmy);
            }

            GlobalMapButton goThere = new GlobalMapButton(getActivity(),
                    getString(R.string.go_there), this, 19);
            goThere.setLocked(notFullMember);
            buttons.add(goThere);
        } else {
            if(data.getOwner() == null){
                if (data.canAttack()) {
                    GlobalMapButton attack = new GlobalMapButton(getActivity(),
                            getString(R.string.alliance_possesions_attack), this, 18);
                    buttons.add(attack);
                }
                if (data.isCanAddBookmark()) {
                    GlobalMapButton bookmark = new GlobalMapButton(getActivity(),
                            getString(R.string.alliance_possesions_bookmark), this, 15);
                    buttons.add(bookmark);
                }
            }else{
                if (data.canAttack()) {
                    GlobalMapButton attack = new GlobalMapButton(getActivity(),
                            getString(R.string.alliance_possesions_attack), this, 18);
                    buttons.add(attack);
                }
                if (data.canSpy()) {
                    GlobalMapButton spy = new GlobalMapButton(getActivity(),
                            getString(R.string.alliance_possesions_spy), this, 20);
                    buttons.add(spy);
                }
                if (data.isCanAddBookmark()) {
                    GlobalMapButton bookmark = new GlobalMapButton(getActivity(),
                            getString(R.string.alliance_possesions_bookmark), this, 15);
                    buttons.add(bookmark);
                }
            }
        }
        return buttons;
    }

    /**
     * super.onClick runs first for every view, then the id picks the action. Each handled case
     * starts an async request whose callback gets config.callback, then dismisses the popup
     * without waiting for the result; unknown ids return without dismissing.
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        DialogScreen.DialogType dialogType;
        switch (id) {
            case 18:
                // The holding type, the target holdingId and a global-map flag go to
                // AttackCallback, and the service's load() starts the request.
                Bundle attackArgs = IntBundles.withInt(22, "attack_holding_type");
                attackArgs.putString("attack_target_id", holdingId);
                attackArgs.putBoolean("attack_from_global_map", true);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                        new AttackCallback(attackArgs, config.callback)).load();
                dismiss();
                return;
            case 20:
                // The spy request needs a numeric id, so holdingId is converted; the same id and
                // coordinates go to both SpyCallback and the service call.
                int castleId = NameLookups.holdingIdToInt(holdingId);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                        new SpyCallback(config.callback, castleId, xCoord, yCoord))
                        .loadSendSpiesCastle(castleId, xCoord, yCoord);
                dismiss();
                return;
            case 15:
                AsyncServiceFactory.getTerrainService(new BookmarkCallback(config, config.callback))
                        .addBookmark(holdingId, xCoord, yCoord);
                dismiss();
                return;
            case 19:
                // Member candidates get a feature-lock dialog instead of the village switch; the
                // popup is dismissed in both branches.
                if (data.isMemberCandidate()) {
                    dialogType = DialogScreen.DialogType.SIMPLE_FEATURE_LOCK;
                    DialogFactory.createTypedDialog(dialogType, getString(R.string.alliance_not_full_member), null)
                            .show(getFragmentManager(), "lock_dialog");
                } else {
                    AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
                            new SwitchVillageCallback(config.callback)).switchToVillage(holdingId, 2);
                }
                dismiss();
                return;
            case 17:
                if (data.isMemberCandidate()) {
                    dialogType = DialogScreen.DialogType.SIMPLE_FEATURE_LOCK;
                    DialogFactory.createTypedDialog(dialogType, getString(R.string.alliance_not_full_member), null)
                            .show(getFragmentManager(), "lock_dialog");
                } else {
                    // The distance and holdingId go to DonateArmyCallback, while the service
                    // itself is loaded with holdingId.
                    Bundle donateArgs = new Bundle();
                    donateArgs.putInt("distance", data.getDistance());
                    donateArgs.putString("holdingId", holdingId);
                    AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
                            new DonateArmyCallback(donateArgs, config.callback)).load(holdingId);
                }
                dismiss();
                return;
            case 21:
                // Reached by tapping the alliance name, which initViews gives id 21 only when
                // there is an owner; members are loaded for the entity's alliance id.
                int allianceId = data.getAllianceId();
                AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
                        new MembersCallback(allianceId, config.callback)).loadMembers(allianceId);
                dismiss();
                return;
            default:
                return;
        }
    }
}
