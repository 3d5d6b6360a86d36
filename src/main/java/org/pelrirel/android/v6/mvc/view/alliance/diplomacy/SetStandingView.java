/*
 * Shows one alliance's details (name, avatar, member and point stats, current relation) and lets
 * the user pick a new standing towards it. onRefreshUi binds the model after checking for a type 1
 * message, and attaches a picker of five relations to the button. Choosing relation 4 goes through
 * changeRelationsToWar; other choices call changeRelations directly. When a SetStandingEntity
 * arrives in onViewResult, a confirmation dialog opens, and confirming it sends relation 4 through
 * changeRelations. A RankingAlliancesDialogEntity result, reached by clicking the alliance name,
 * opens an alliance dialog instead.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyActionController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * View for setting the diplomatic standing towards an alliance.
 *
 */
public class SetStandingView extends AbstractView<SetStandingEntity, DiplomacyActionController> implements MapController.ViewResultListener {

    /**
     * These views are looked up once in onChildLayoutReady and filled on every onRefreshUi.
     */
    private TextView allianceName;
    private URLImageView avatar;
    private TextView membersText;
    private TextView pointsText;
    private TextView militaryPointsText;
    private TextView relationsText;
    private Button setStandingButton;

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.set_standing);
    }

    @Override
    public int getViewId() {
        return R.layout.view_set_standing;
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Registering as update listener lets controller results reach onViewResult.
        controller.setUpdateListener(this);
        allianceName = (TextView) view.findViewById(R.id.set_standing_alliance_name);
        avatar = (URLImageView) view.findViewById(R.id.set_standing_avatar);
        membersText = (TextView) view.findViewById(R.id.set_standing_members);
        pointsText = (TextView) view.findViewById(R.id.set_standing_points);
        militaryPointsText = (TextView) view.findViewById(R.id.set_standing_military_points);
        relationsText = (TextView) view.findViewById(R.id.set_standing_relations);
        setStandingButton = (Button) view.findViewById(R.id.set_standing_button);
    }

    @Override
    public void onRefreshUi() {
        // A type 1 message closes the view, and nothing is bound.
        if (hasMessageOfType(model, new int[]{1})) {
            super.closeViewIfIdle();
            return;
        }

        String name =model.name;
        allianceName.setText(name);
        final int id = model.id;
        // Only positive ids underline the name and make it open the alliance; ids of 0 or less
        // leave it as plain text.
        if (id > 0) {
            allianceName.setPaintFlags(allianceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            allianceName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSoundFx();
                    controller.openAlliance(id);
                }
            });
        }

        String avatarUrl = model.avatar;
        // The avatar is loaded from model.avatar through URLImageView.loadImage.
        avatar.loadImage(avatarUrl, getActivity(), true);

        // Each stat is written into its own resource string through setStatValue.
        setStatValue(R.string.set_standing_members, model.members, membersText);
        setStatValue(R.string.set_standing_points, model.points, pointsText);
        setStatValue(R.string.set_standing_military_points, model.militaryPoints, militaryPointsText);

        int currentDiplomaticRelationType = model.currentDiplomaticRelationType;
        String allianceRelationName = ViewUtils.getRelationText(currentDiplomaticRelationType, getActivity(), true);
        int allianceRelationColor = ViewUtils.getRelationColor(currentDiplomaticRelationType, getActivity());
        relationsText.setText(allianceRelationName);
        relationsText.setTextColor(allianceRelationColor);

        // The click handler reads the model when clicked, not when bound, so it uses whatever
        // model the view holds at that moment.
        setStandingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();

                final int allianceId = SetStandingView.this.model.id;
                final int currentChoice = SetStandingView.this.model.currentDiplomaticRelationType;
                String allianceRelationName = ViewUtils.getRelationText(currentChoice, getActivity(), true);

                // Unlike the current-relations tab, the picker here offers all five relations (0
                // to 4) whatever the current standing.
                int length = 5;
                PickerDialogValue[] relationsList = new PickerDialogValue[length];
                for (int i = 0; i < length; i++) {
                    String name = ViewUtils.getRelationText(i, getActivity(), true);
                    relationsList[i] = new PickerDialogValue(name, i);
                }

                // The dialog is titled with the current relation's name rather than the alliance
                // name, and it preselects that relation.
                ConfigurableDialog dialog = DialogFactory.createConfigurablePickerDialog(allianceRelationName,
                        R.string.alliance_diplomacy_set, relationsList, currentChoice, new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
                        PickerDialogValue result = (PickerDialogValue) resultBundle.getParcelable("result");
                        int selectedRelation = result.value;
                        // Relation 4 must be confirmed first.
                        if (selectedRelation == 4) {
                            controller.changeRelationsToWar(allianceId);
                        } else {
                            // Any other choice, including the current one, is sent straight to
                            // changeRelations.
                            controller.changeRelations(allianceId, selectedRelation);
                        }
                    }
                });

                dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        onTabStarted();
                    }
                });
                dialog.show(getFragmentManager(), "AllianceDiplomacy");
            }
        });
    }

    /**
     * Fetches the resource string and fills in the number with LanguageUtils.formatText before
     * setting the text.
     */
    private void setStatValue(int resId, int value, TextView tv) {
        String text = getStringRes(resId);
        text = LanguageUtils.formatText(text, value);
        tv.setText(text);
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object entity, Bundle params) {
        // The loader is stopped and messages are shown before any early return, so errors still
        // reach the user.
        stopLoader();
        BaseEntity baseEntity = (BaseEntity) entity;
        showModelMessages(baseEntity);

        // An error result opens no dialog, and the tab is not restarted here.
        if (hasErrorMessage(baseEntity)) {
            return;
        }
        if (entity instanceof SetStandingEntity) {
            // The server-supplied confirmMessage is the confirmation dialog's text.
            final String confirmMessage = ((SetStandingEntity) entity).confirmMessage;
            ConfigurableDialog confirmDialog = DialogFactory.createConfirmationTextDialog(confirmMessage, new ConfigurableDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ConfigurableDialog dialog, Bundle resultBundle, int viewId) {
                    // Button 111 sends relation 4 for model.id as read at click time, and button
                    // 112 dismisses the dialog and restarts the tab.
                    switch (viewId) {
                        case 111:
                            final int allianceId = model.id;
                            int newRelation = 4;
                            controller.changeRelations(allianceId, newRelation);
                            break;
                        case 112:
                            dialog.dismiss();
                            onTabStarted();
                            break;
                    }
                }
            });
            confirmDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    onTabStarted();
                }
            });
            confirmDialog.show(getFragmentManager(), "SetStandingView");
        } else if (entity instanceof RankingAlliancesDialogEntity) {
            // This mirrors the current-relations tab: a factory-made controller, the activity as
            // callback, and a tab restart when the dialog closes.
            RankingAlliancesDialogEntity aeEntity = (RankingAlliancesDialogEntity) entity;
            WeldaTecController controller = (WeldaTecController) ControllerFactory
                    .createController(AllianceDialog.class);
            controller.setCallback((Controller.ControllerCallback) getActivity());
            ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(AllianceDialog.class, aeEntity, controller, params, null);
            dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                @Override
                public void onClose() {
                    onTabStarted();
                }
            });
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }
}
