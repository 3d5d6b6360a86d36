/*
 * Shows the global-map dialog for a world-boss entity: it fills in the hit-point text and the
 * title, or a fallback message when there is no hit-point info, and builds the action buttons from
 * the entity's available actions. The inherited data and config fields supply the entity and the
 * presenter. initViews stores the map position and holding id from the arguments, and the bookmark
 * action in onClick reads them later, so initViews must run first. Each button's numeric id is the
 * case that onClick matches to send one async request and then dismiss the dialog.
 */
package app.globalmap;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.util.BundleFactory;
import app.dialogs.GlobalMapDialog;
import app.map.holdings.AttackCallback;
import app.map.holdings.HoldingsPresenter;
import app.map.holdings.RelayCallback;
import app.map.holdings.ScoutingAttackCallback;
import app.map.holdings.SendMeldeNorCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.EvlaViaMapEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;

public class EvlaViaMapDialog extends GlobalMapDialog<EvlaViaMapEntity, HoldingsPresenter> {

    /**
     * posX, posY and holdingId are set only in initViews. They stay 0, 0 and null until it runs.
     */
    public int posX;
    public int posY;
    public String holdingId;

    @Override
    public final void initViews(View view) {
        adjustPadding();

        // Bundle.getInt returns 0 for a missing key and getString returns null, so absent
        // arguments fall back to those values rather than failing.
        Bundle args = getArguments();
        posX = args.getInt("x");
        posY = args.getInt("y");
        holdingId = args.getString("holdingId");

        EvlaViaMapEntity.Info info = data.getHitPointsInfo();
        TextView hitPointsStr = (TextView) view.findViewById(R.id.world_boss_remaining_hit_points_str);
        if (info != null) {
            String hitPointsText = data.getHitPointsText();
            // The entity's own hit-point text wins, and the info's text is only the fallback.
            if (hitPointsText == null) {
                hitPointsText = info.text;
            }
            hitPointsStr.setText(hitPointsText);
            String hitPoints = info.value;
            TextView hitPointsValue = (TextView) view.findViewById(R.id.world_boss_remaining_hit_points);
            hitPointsValue.setText(hitPoints);
            // The title is set only when hit-point info exists.
            setTitle(data.getName());
        } else {
            hitPointsStr.setText(getString(R.string.attack_dead_world_boss_msg));
            // INVISIBLE hides the title row but keeps its space in the layout.
            View titleLayout = rootLayout.findViewById(R.id.title_layout);
            titleLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final Bundle buildArguments() {
        return androidx.constraintlayout.core.IntPairBundles.of(R.string.world_boss_title, R.layout.world_boss_map_dialog,
                "title_txt_id", "layout_r_id_scrollable");
    }

    @Override
    public final List<GlobalMapButton> getButtons2() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        EvlaViaMapEntity.Actions actions = data.availableActions;
        // Null actions give an empty button list.
        if (actions != null) {
            if (actions.canAttack) {
                // The entity type picks the button id. Type 3 gives id 20 and type 5 gives id 47,
                // both with the scouting label. Any other type gives the attack button with id 18.
                if (data.getType() == 3) {
                    buttons.add(new GlobalMapButton(getActivity(), getString(R.string.command_center_scouting_send), this,
                            20));
                } else if (data.getType() == 5) {
                    buttons.add(new GlobalMapButton(getActivity(), getString(R.string.command_center_scouting_send), this,
                            47));
                } else {
                    buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this,
                            18));
                }
            }
            // The bookmark button does not depend on the attack check, so both can appear
            // together.
            if (actions.canAddBookmark) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this,
                        15));
            }
        }

        return buttons;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        HoldingsPresenter presenter = config;
        // An id not listed here does nothing in this method and leaves the dialog open.
        switch (view.getId()) {
            case 20:
                AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
                        new ScoutingAttackCallback(presenter.callback))
                        .loadScoutingAttack(9);
                dismiss();
                break;
            case 47:
                AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
                        new SendMeldeNorCallback(presenter.callback))
                        .loadSendMeldeNorToEternalCastle(9);
                dismiss();
                break;
            case 15:
                // This case uses the position and holding id captured in initViews.
                AsyncServiceFactory.getTerrainService(
                        new RelayCallback(presenter, presenter.callback))
                        .addBookmark(holdingId, posX, posY);
                dismiss();
                break;
            case 18:
                // loadEvlaViaAttack gets this type and the holding type read back from the
                // bundle, which is 9.
                int type = data.getType();
                // The bundle goes into the AttackCallback, so the keys below are what the callback
                // receives alongside the request.
                Bundle bundle = BundleFactory.createBundle("with_ATTACK_TYPE_ANNEX_NPC", true);
                bundle.putString("attack_target_id", holdingId);
                bundle.putInt("attack_holding_type", 9);
                bundle.putBoolean("attack_from_global_map", true);
                bundle.putBoolean("turn_into_dormelix_attack_annex", true);
                bundle.putInt("attack_type", 1);
                // This stores the same entity type that is passed as the first argument of the
                // request below.
                bundle.putInt("attack_boss_type", data.getType());
                ((AttackAsyncService) AsyncServiceFactory.createAsyncService(
                        AttackAsyncService.class, new AttackCallback(bundle, presenter.callback)))
                        .loadEvlaViaAttack(type, bundle.getInt("attack_holding_type"));
                // The dialog is dismissed right after the request is started, without waiting for
                // its result.
                dismiss();
                break;
        }
    }
}
