/*
 * Shows the council screen and its countdown. onChildLayoutReady binds the widgets and sends taps
 * on the hours field and the move button to one CouncilMoveClickListener. onRefreshUi reads the
 * model and either shows the move controls or hides them and shows a countdown line. When moving
 * is not possible and time remains, it posts a kind-0 DeferredAction on a new Handler, which
 * lowers secondsLeft once a minute and rewrites timeLeftText. Closing, pausing or leaving through
 * the title bar removes the pending countdown, and notice messages open either the
 * not-enough-diamonds dialog or a plain error alert.
 */
package app.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;
import premium.NotEnoughDiamondsDialog;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.settings.CouncilOfPrincipalsController;

public class CouncilOfPrincipalsView extends AbstractView<CouncilOfPrincipalsEntity, CouncilOfPrincipalsController> {
    public TextView councilTimeText;
    public TextView moveCouncilText;
    public TextView hoursText;
    public TextView diamondsText;
    public ColonTextView nextCouncilText;
    public EditText hoursInput;
    public TextView timeLeftText;
    public Button moveForwardButton;
    /**
     * Handler and task of the running countdown; both stay null until onRefreshUi first starts
     * one, which is why every removal checks them.
     */
    public Handler handler;
    public DeferredAction countdownTask;
    /**
     * Countdown value in seconds, seeded from model.getTimeLeft() and lowered by 60 on each
     * DeferredAction tick.
     */
    public int secondsLeft;
    public CouncilMoveClickListener councilClickListener;
    /**
     * Copy of model.getIsTimeShiftingPossible(); true shows the move controls, false shows the
     * countdown line instead.
     */
    public boolean active;

    @Override
    public int getViewId() {
        return R.layout.council_of_principals;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.council_of_principals);
    }

    @Override
    public void onChildLayoutReady(View view) {
        // One listener instance serves both the hours field and the move button.
        councilClickListener = new CouncilMoveClickListener(this);
        councilTimeText = (TextView) view.findViewById(R.id.tv_time_to_council);
        moveCouncilText = (TextView) view.findViewById(R.id.move_council_text);
        hoursText = (TextView) view.findViewById(R.id.tv_hours);
        diamondsText = (TextView) view.findViewById(R.id.tv_diamonds);
        nextCouncilText = (ColonTextView) view.findViewById(R.id.tv_next_council);
        hoursInput = (EditText) view.findViewById(R.id.et_hours);
        hoursInput.setOnClickListener(councilClickListener);
        // Long press is turned off, so the field reacts to taps through councilClickListener.
        hoursInput.setLongClickable(false);
        // The hours field starts at 1.
        hoursInput.setText(String.valueOf(1));
        timeLeftText = (TextView) view.findViewById(R.id.tv_time_left);
        moveForwardButton = (Button) view.findViewById(R.id.btn_move_forward);
        moveForwardButton.setOnClickListener(councilClickListener);
    }

    @Override
    public void onRefreshUi() {
        active = model.getIsTimeShiftingPossible();
        String day = model.dateOfNextMeeting;
        councilTimeText.setText(day);
        // The countdown starts only when moving is not possible, the first message is absent or
        // not of type 6, and time is left; e.g. getTimeLeft() of 0 leaves the line without a
        // countdown.
        if (!active && (model.getMessages() == null || model.getMessages()[0]
                .getType() != 6) && model.getTimeLeft() > 0) {
            secondsLeft = model.getTimeLeft();
            // Removing the earlier task first keeps a single countdown chain when the UI refreshes
            // again.
            if (handler != null && countdownTask != null) {
                handler.removeCallbacks(countdownTask);
            }
            countdownTask = new DeferredAction(0, this);
            handler = new Handler();
            // post runs the first tick at once, so the text is filled in before the first minute
            // passes.
            handler.post(countdownTask);
        }
        if (active) {
            moveCouncilText.setVisibility(View.VISIBLE);
            hoursText.setVisibility(View.VISIBLE);
            diamondsText.setVisibility(View.VISIBLE);
            diamondsText.setText(NumberUtils.wholeFormat.format(model.getCouncilDiamondsPrice()));
            hoursInput.setVisibility(View.VISIBLE);
            moveForwardButton.setVisibility(View.VISIBLE);
            nextCouncilText.setVisibility(View.VISIBLE);
            councilTimeText.setVisibility(View.VISIBLE);
            timeLeftText.setVisibility(View.GONE);

        } else {
            moveCouncilText.setVisibility(View.GONE);
            hoursText.setVisibility(View.GONE);
            diamondsText.setVisibility(View.GONE);
            hoursInput.setVisibility(View.GONE);
            moveForwardButton.setVisibility(View.GONE);
            nextCouncilText.setVisibility(View.VISIBLE);
            councilTimeText.setVisibility(View.VISIBLE);
            timeLeftText.setVisibility(View.VISIBLE);
        }
        String councilSecondMessage = getStringRes(R.string.council_second_message);
        nextCouncilText.setText(councilSecondMessage);
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    /**
     * The dialog's button asks the controller to buy diamonds, and dismissing the dialog
     * re-enables the view root and layout.
     */
    public void showNotEnoughDiamondsDialog(int diamonds) {
        MessageDialog dialog = DialogFactory.createDialog(NotEnoughDiamondsDialog.class, NotEnoughDiamondsDialog.buildArguments(10, diamonds), new MessageDialog.ButtonListener() {
            @Override
            public void onDialogButton(MessageDialog messageDialog, Bundle bundle, int buttonId) {
                ((CouncilOfPrincipalsController) CouncilOfPrincipalsView.getControllerForDialog(CouncilOfPrincipalsView.this)).buyDiamonds();
            }
        });
        dialog.addDismissListener(new MessageDialog.DismissListener() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                enableViewRoot();
                enableLayout();
            }
        });
        dialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    @Override
    public void showNoticeMessage(String message) {
        // Only the message with id "1323" combined with fewer than 10 available diamonds opens the
        // diamonds dialog; every other notice falls back to the error alert.
        if (model.getMessages()[0].getId().equals("1323") && model.getAvailableDiamonds() < 10) {
            showNotEnoughDiamondsDialog(model.getAvailableDiamonds());
        } else {
            this.showErrorAlert(message, null);
        }
    }

    @Override
    public void closeView() {
        super.closeView();
        // Stops the countdown so the task no longer posts updates to this view once it is closed.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    public void pauseView() {
        super.pauseView();
        // Nothing in this view restarts the countdown after a pause except a later onRefreshUi.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    public void onTitleBarButtonClick() {
        returnToDispatcher();
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * Gives DeferredAction access to the controller so it can build the service callback.
     */
    public static Presenter getController(CouncilOfPrincipalsView v) {
        return (Presenter) v.controller;
    }

    public static Serializable getModel(CouncilOfPrincipalsView v) {
        return v.model;
    }

    public static Presenter getControllerForMove(CouncilOfPrincipalsView v) {
        return (Presenter) v.controller;
    }

    /**
     * Used by the diamonds dialog's button listener to reach the controller for buyDiamonds.
     */
    public static Presenter getControllerForDialog(CouncilOfPrincipalsView v) {
        return (Presenter) v.controller;
    }
}
