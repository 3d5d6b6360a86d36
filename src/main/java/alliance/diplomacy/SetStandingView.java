/*
 * Shows one alliance's name, avatar, member count, points, military points and current diplomatic
 * relation, and lets the player pick a new relation towards it. onChildLayoutReady registers this
 * view on the controller and binds the widgets, and onRefreshUi fills them from the model or
 * closes the screen. onResult handles controller results: a SetStandingEntity opens a confirmation
 * dialog, and a RankingAlliancesDialogEntity opens an alliance ranking dialog. The static
 * accessors take the view as an argument, so the listener objects built here with `this` can reach
 * the controller, cast to Presenter, and the model.
 */
package alliance.diplomacy;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.io.Serializable;

import alliance.AllianceDelegate;
import app.ui3.PickerDialog;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingBase;
import ranking.RankingAlliancesDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * {@link AbstractView} implementation for the screen that sets the standing towards an alliance.
 */
public class SetStandingView extends AbstractView<SetStandingEntity, AllianceDelegate> implements HoldingsController.HoldingsResultListener {

    public TextView allianceNameView;
    public URLImageView avatarView;
    public TextView membersView;
    public TextView pointsView;
    public TextView militaryPointsView;
    public TextView relationsView;
    public Button standingButton;

    // Access to the controller and the model for the listener classes of this screen.
    public static Presenter controllerOfPicker(SetStandingView view) {
        // The cast assumes the controller is a Presenter; any other controller type fails here
        // with a ClassCastException.
        return (Presenter) view.controller;
    }

    public static Presenter controllerOfPickerResult(SetStandingView view) {
        return (Presenter) view.controller;
    }

    public static Presenter controllerOfOpen(SetStandingView view) {
        return (Presenter) view.controller;
    }

    public static Serializable modelOfDialog(SetStandingView view) {
        return view.model;
    }

    public static Presenter controllerOfDialog(SetStandingView view) {
        return (Presenter) view.controller;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean shouldHandleBack() {
        return false;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(Bundle bundle, Object viewModel) {
        // Labels are refreshed for the current language before any dialog is built from the
        // result.
        onLanguageChanged();
        BaseEntity baseEntity = (BaseEntity) viewModel;
        showModelMessages(baseEntity);
        // Once an error message has been shown, no confirmation or ranking dialog is opened for
        // this result.
        if (hasErrorMessage(baseEntity)) {
            return;
        }
        String title;
        if (viewModel instanceof SetStandingEntity) {
            title = ((SetStandingEntity) viewModel).confirmMessage;
            // The confirmation text comes from the server entity's confirmMessage, and the
            // callback and dismiss listener both keep this view so they can reach its controller
            // through the static accessors.
            MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, title, new SetStandingDialogCallback(this));
            dialog.addDismissListener(new SetStandingCancelListener(this));
            dialog.show(getFragmentManager(), "SetStandingView");
        } else if (viewModel instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) viewModel;
            // The new presenter reports to the hosting activity, so the activity must implement
            // PresenterCallback or the cast throws.
            BasePresenter presenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
            presenter.callback = (Presenter.PresenterCallback) getActivity();
            // The incoming bundle is passed on unchanged to the ranking dialog.
            RankingAlliancesDialog dialog = DialogFactory.createDialog(RankingAlliancesDialog.class, entity, presenter, bundle, null);
            dialog.addDismissListener(new SetStandingDismissListener(SetStandingView.this));
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void onChildLayoutReady(View rootView) {
        // Registers this instance as the controller's view before the widgets are bound.
        controller.view = this;
        allianceNameView = (TextView) rootView.findViewById(R.id.set_standing_alliance_name);
        avatarView = (URLImageView) rootView.findViewById(R.id.set_standing_avatar);
        membersView = (TextView) rootView.findViewById(R.id.set_standing_members);
        pointsView = (TextView) rootView.findViewById(R.id.set_standing_points);
        militaryPointsView = (TextView) rootView.findViewById(R.id.set_standing_military_points);
        relationsView = (TextView) rootView.findViewById(R.id.set_standing_relations);
        standingButton = (Button) rootView.findViewById(R.id.set_standing_button);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getViewId() {
        return R.layout.view_set_standing;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getTitle() {
        return getStringRes(R.string.set_standing);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onRefreshUi() {
        // A model message of type 1 closes the screen instead of rendering it.
        if (hasMessageOfType(model, new int[]{1})) {
            closeView();
        } else {
            String allianceName = model.getName();
            allianceNameView.setText(allianceName);
            final int allianceId = model.getId();
            // Only a positive id makes the name underlined and clickable to open that alliance;
            // for an id of 0 or below the name is set as plain text only.
            if (allianceId > 0) {
                allianceNameView.setPaintFlags(allianceNameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                allianceNameView.setOnClickListener(new AllianceOpenClickListener(SetStandingView.this, allianceId));
            }
            String avatar = model.avatar;
            getActivity();
            avatarView.loadImageSized(avatar, -1, -1, getActivity());
            int members = model.members;
            // Each count is inserted into its localized format string, so the label wording stays
            // in the string resources.
            membersView.setText(LocaleManager.formatLocalized(getStringRes(R.string.set_standing_members),
                    members));
            int points = model.getPoints();
            pointsView.setText(LocaleManager.formatLocalized(getStringRes(R.string.set_standing_points), points));
            int militaryPoints = model.getMilitaryPoints();
            militaryPointsView.setText(LocaleManager.formatLocalized(getStringRes(R.string.set_standing_military_points), militaryPoints));
            // One relation code drives both the label text and its colour through ViewUtils.
            int relation = model.currentDiplomaticRelationType;
            String relationsText = ViewUtils.getRelationText(relation, getActivity(), true);
            int relationsColor = ViewUtils.getRelationColor(relation, getActivity());
            relationsView.setText(relationsText);
            relationsView.setTextColor(relationsColor);

            // A new click listener is installed on each refresh and replaces the previous one.
            standingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    playSoundFx();
                    // Id and relation are read from the model at click time, so a refresh between
                    // render and click is taken into account.
                    final int allianceId = model.getId();
                    int currentRel = model.currentDiplomaticRelationType;
                    String message = ViewUtils.getRelationText(currentRel, getActivity(), true);
                    // The picker always offers relation codes 0 to 4, each labelled with ViewUtils
                    // text and carrying its code as value; for example, a current relation of 2 is
                    // passed as the initial selection and its text becomes the dialog title.
                    PickerDialogValue[] options = new PickerDialogValue[5];
                    for (int i = 0; i < 5; i++) {
                        String option = ViewUtils.getRelationText(i, getActivity(), true);
                        options[i] = new PickerDialogValue(option, i);
                    }
                    // StandingPickerCallback gets the alliance id captured at click time, so the
                    // chosen code is tied to this alliance.
                    PickerDialog dialog = DialogFactory.createPickerDialog(message, R.string.alliance_diplomacy_set, options, currentRel, new StandingPickerCallback(SetStandingView.this, allianceId));
                    dialog.addDismissListener(new StandingDialogCloseListener(SetStandingView.this));
                    dialog.show(getFragmentManager(), "AllianceDiplomacy");
                }
            });
        }
    }


}
