/*
 * Serves as an abstract base for babysit invitation screens. The constructor picks the footer
 * layout. onChildLayoutReady then registers the view on its AllianceInvitationController, binds
 * the profile and button widgets, shows the footer and reads the message id from the arguments.
 * showPlayerDialog opens a ranking dialog, and its dismissal refreshes this view through the
 * stored self reference and re-enables the root view. showInvitationMessage replaces the
 * accept/decline buttons with an info line.
 */
package alliance.messages;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.io.Serializable;

import app.callback3.AllianceInvitationController;
import app.dialogs.BaseLoadingDialog;
import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingBase;
import ranking.RankingAlliancesDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public abstract class BabysitInvitationBaseView<E extends Serializable> extends
        AbstractView<E, AllianceInvitationController> implements View.OnClickListener,
        HoldingsController.HoldingsResultListener {

    public TextView invitationMessageText;
    public URLImageView avatarImage;
    public TextView accountNameText;
    public TextView allianceText;
    public TextView pointsText;
    public TextView militaryPointsText;
    public TextView honorText;
    public Button acceptButton, declineButton;
    public TwoColumnsLayout buttonHolder;
    public TextView infoText;
    public TextView activeTimeText;

    public int messageId;

    /**
     * Holds a reference to this same view, set in onChildLayoutReady and read by the dialog
     * dismiss listener. It is null before layout is ready.
     */
    public BabysitInvitationBaseView babysitView;

    public BabysitInvitationBaseView() {
        super();
        // The footer is chosen at construction, before onChildLayoutReady calls showFooter.
        baseFooterLayout = R.layout.footer_babysit_invitation;
    }

    /**
     * Casts the controller of the given view to Presenter. This throws ClassCastException if that
     * controller is not a Presenter.
     */
    public static Presenter getInvitationController(BabysitInvitationView view) {
        return (Presenter) view.controller;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_babysit_invitation;
    }

    @Override
    public void onChildLayoutReady(View view) {
        ((AllianceInvitationController) controller).babysitView = this;
        // Just above, the controller is handed this view so it can call back into it, and the same
        // reference is kept here for the dismiss listener.
        babysitView = this;
        invitationMessageText = (TextView) view.findViewById(R.id.invitation_message);
        avatarImage = (URLImageView) view.findViewById(R.id.babysit_account_img);
        accountNameText = (TextView) view.findViewById(R.id.babysit_account_name);
        allianceText = (TextView) view.findViewById(R.id.babysit_account_alliance);
        pointsText = (TextView) view.findViewById(R.id.babysit_account_points);
        militaryPointsText = (TextView) view.findViewById(R.id.babysit_account_miliatery_points);
        honorText = (TextView) view.findViewById(R.id.babysit_account_honor);
        activeTimeText = (TextView) view.findViewById(R.id.time_till_active);
        buttonHolder = (TwoColumnsLayout) view.findViewById(R.id.babysit_invitation_btn_holder);
        infoText = (TextView) view.findViewById(R.id.babysit_invitation_info);
        acceptButton = (Button) view.findViewById(R.id.accept_invitation);
        declineButton = (Button) view.findViewById(R.id.decline_invitation);
        // Listeners are attached only when the accept button exists. The decline button is not
        // checked, so any layout with one must have the other.
        if (acceptButton != null) {
            acceptButton.setOnClickListener(this);
            declineButton.setOnClickListener(this);
        }
        showFooter();
        // Without arguments messageId stays 0. A Bundle also returns 0 when the "message" key is
        // absent.
        if (params != null) {
            messageId = params.getInt("message");
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    public final void showPlayerDialog(RankingAlliancesDialogEntity ditailsModel, Bundle extras) {
        // Creates a fresh presenter for the ranking dialog and wires its callback to the hosting
        // activity. That activity must implement PresenterCallback, or the cast throws.
        BasePresenter playerPresenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(RankingAlliancesDialog.class);
        playerPresenter.callback = (Presenter.PresenterCallback) getActivity();
        BaseLoadingDialog dialog = DialogFactory.newPresenterDialog(RankingAlliancesDialog.class, ditailsModel,
                playerPresenter, extras, null);
        // On dismissal the listener re-applies text through onLanguageChanged and calls
        // enableViewRoot. It depends on babysitView having been set in onChildLayoutReady.
        dialog.addDismissListener(new MessageDialog.DismissListener() {

            @Override
            public final void onDismissed(DialogInterface dismissedDialog) {
                babysitView.onLanguageChanged();
                enableViewRoot();
            }
        });
        dialog.show(getFragmentManager(), "playerDialog");
    }

    public void showInvitationMessage(String message) {
        // A null or empty message changes nothing. Non-empty text is shown and the button row is
        // removed from the layout with GONE.
        if (message != null && message.length() != 0) {
            infoText.setText(message);
            infoText.setVisibility(View.VISIBLE);
            buttonHolder.setVisibility(View.GONE);
        }
    }
}
