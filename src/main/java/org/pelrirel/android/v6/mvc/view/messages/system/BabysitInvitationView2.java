/*
 * Base for system message views that present an invitation from another account, showing its
 * avatar, name, alliance, points, military points, honor and time until active, plus accept and
 * decline buttons. onChildLayoutReady binds these widgets, registers the view with the controller
 * as its update listener and reads the message id from params. Subclasses fill the widgets and
 * handle clicks and results. showInfo swaps the button row for an info line. showPlayerDialog
 * opens an alliance dialog whose closing calls refresh, which stops the loader, and then
 * onTabStarted.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.service.ControllerService;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.mvc.view.ranking.Refreshable;

public abstract class BabysitInvitationView2<E extends Serializable> extends
        AbstractView<E, MessagesController> implements View.OnClickListener,
        ControllerService.ViewResultListener, Refreshable {
    protected TextView messageText;
    protected URLImageView avatarImage;
    protected TextView accountNameText;
    protected TextView allianceText;
    protected TextView pointsText;
    protected TextView militaryPointsText;
    protected TextView honorText;
    protected TextView activeTimeText;
    protected Button acceptButton;
    protected Button declineButton;
    protected TwoColumnsLayout buttonHolder;
    protected TextView infoText;
    /**
     * Read from params key "message" as an int. It stays 0 on a new view when params is null or
     * the key is missing.
     */
    protected int messageId;

    /**
     * Always set to this view in onChildLayoutReady; the player dialog's close listener calls
     * refresh through it.
     */
    protected Refreshable refreshListener;

    public BabysitInvitationView2() {
        baseFooterLayout = R.layout.footer_babysit_invitation;
    }

    protected final boolean usesDefaultFooter() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_babysit_invitation;
    }

    @Override
    public void onChildLayoutReady(View childLayout) {
        refreshListener = this;
        // Registers this view with the controller as its update listener before any widgets are
        // bound.
        controller.setUpdateListener(this);
        messageText = (TextView) childLayout
                .findViewById(R.id.invitation_message);
        avatarImage = (URLImageView) childLayout
                .findViewById(R.id.babysit_account_img);
        accountNameText = (TextView) childLayout
                .findViewById(R.id.babysit_account_name);
        allianceText = (TextView) childLayout
                .findViewById(R.id.babysit_account_alliance);
        pointsText = (TextView) childLayout
                .findViewById(R.id.babysit_account_points);
        militaryPointsText = (TextView) childLayout
                .findViewById(R.id.babysit_account_miliatery_points);
        honorText = (TextView) childLayout
                .findViewById(R.id.babysit_account_honor);
        activeTimeText = (TextView) childLayout
                .findViewById(R.id.time_till_active);
        buttonHolder = (TwoColumnsLayout) childLayout
                .findViewById(R.id.babysit_invitation_btn_holder);
        infoText = (TextView) childLayout
                .findViewById(R.id.babysit_invitation_info);

        acceptButton = (Button) childLayout.findViewById(R.id.accept_invitation);
        declineButton = (Button) childLayout
                .findViewById(R.id.decline_invitation);

        // Only the accept button is checked, so a layout without it skips both listeners, while a
        // layout that has it must also have the decline button.
        if (acceptButton != null) {
            acceptButton.setOnClickListener(this);
            declineButton.setOnClickListener(this);
        }
        showFooter();
        // When params is null, messageId keeps its previous value.
        if (params != null) {
            messageId = params.getInt("message");
        }
    }

    protected void showInfo(String info) {
        // Null or empty info leaves the buttons visible; otherwise the info text replaces the
        // whole button row.
        if (info == null || info.length() == 0) {
            return;
        }
        infoText.setText(info);
        infoText.setVisibility(View.VISIBLE);
        buttonHolder.setVisibility(View.GONE);
    }

    @Override
    public final void refresh() {
        // Only stops the loader; it runs through refreshListener when the player dialog closes.
        stopLoader();
    }

    protected final void showPlayerDialog(RankingAlliancesDialogEntity model,
            Bundle extras) {
        // The controller is created for AllianceDialog and cast to WeldaTecController. The hosting
        // activity must implement Controller.ControllerCallback, or the cast on the next line
        // throws ClassCastException.
        WeldaTecController dialogController = (WeldaTecController) ControllerFactory
                .createController(AllianceDialog.class);
        dialogController.setCallback((Controller.ControllerCallback) getActivity());
        ConfigurableDialog playerDialog = DialogFactory
                .createModelControllerDialog(AllianceDialog.class, model,
                        dialogController, extras, null);
        playerDialog.addCloseListener(new ConfigurableDialog.CloseListener() {

            @Override
            public void onClose() {
                // refresh runs before onTabStarted, so the loader is stopped first.
                refreshListener.refresh();
                onTabStarted();
            }
        });
        playerDialog.show(getFragmentManager(), "playerDialog");
    }

}
