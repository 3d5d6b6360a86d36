/*
 * Screen for sending gold to an ally. The user picks a member from the model's weldaTec list in a
 * picker dialog, sets an amount on a slider and presses send, which calls sendGold on the async
 * service. Ally picks and slider changes both ask the service to selectAlly; the slider path is
 * debounced by one second through a Handler running SelectAllyTask. onResult replaces the model
 * with any CaldeNorGoldTransferEntity it receives and redraws through onRefreshUi unless a send is
 * pending. selectedAllyPosition and selectedAllyIndex carry the choice across refreshes and feed
 * both requests.
 */
package app.caldenor;

import android.os.Bundle;
import org.pelrirel.android.v6.PelriRelV6App;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.Format;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.caldenor.CaldeNorGoldTransferAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import app.callbacks2.CaldeNorController;
import app.callbacks2.MissionsPersonalCallback;
import app.callbacks2.SimpleResultCallback;
import app.callbacks2.ViewUpdateCallback;
import app.dialogs.PickerDialog;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;

public class CaldeNorGoldTransferFragment extends TabChildFragment<CaldeNorGoldTransferEntity, CaldeNorController> implements
        CustomSlider.ValueChangedListener, View.OnClickListener, HoldingsController.HoldingsResultListener {
    /**
     * A single reused Runnable, so removeCallbacks can cancel a pending debounce before a new one
     * is posted.
     */
    public final SelectAllyTask selectAllyTask;
    public View rootView;
    public TextView wagonsCountText;
    public EditText allyNameInput;
    public ViewGroup selectedAllyLayout;
    public TextView goldAmountText;
    public CustomSlider goldSlider;
    public TextView transferTimeText;
    public int selectedAllyPosition;
    public int selectedAllyIndex;
    /**
     * Set when send is pressed. While true, onResult drops the next incoming model and then clears
     * the flag.
     */
    public boolean awaitingResult;
    public Button sendButton;
    public final Handler handler;
    /**
     * Ally list from the last refresh; picker positions and selectedAllyPosition index into this
     * array.
     */
    public CaldeNorGoldTransferEntity.WeldaTecItem[] weldaTec;

    public CaldeNorGoldTransferFragment() {
        super();
        // Both start at -1 for no selection. selectedAllyPosition indexes weldaTec;
        // selectedAllyIndex holds that member's id.
        selectedAllyPosition = -1;
        selectedAllyIndex = -1;
        handler = new Handler();
        selectAllyTask = new SelectAllyTask();
        baseFooterLayout = R.layout.component_depo_station_gold_transfer_footer;
    }

    /**
     * Fills one reusable row: finds the row by rowId inside parent, then sets its description and
     * the amount formatted with NumberUtils.wholeFormat. The row layout must contain both
     * transfer_gold_description and transfer_gold_amount.
     */
    public static void bindGoldRow(String text, long amount, int rowId, View parent) {
        View row = parent.findViewById(rowId);
        TextView v1 = (TextView) row.findViewById(R.id.transfer_gold_description);

        v1.setText(text);
        String label = NumberUtils.wholeFormat.format(amount);
        v1 = (TextView) row.findViewById(R.id.transfer_gold_amount);

        v1.setText(label);
    }

    /**
     * Clears awaitingResult so a later entity result is applied again, then shows the message with
     * no dismiss listener.
     */
    @Override
    public final void showErrorMessage(String message) {
        this.awaitingResult = false;
        this.showErrorWithListener(message, null);
    }

    /**
     * Applies a new model only when no send is pending; null and non-entity results are ignored in
     * every case.
     */
    @Override
    public final void onResult(Bundle args, Object result) {
        if (!this.awaitingResult && result != null && result instanceof CaldeNorGoldTransferEntity) {
            this.model = (CaldeNorGoldTransferEntity) result;
            this.onRefreshUi();
        }

        // Cleared unconditionally, so exactly one result is skipped after a send.
        this.awaitingResult = false;
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
        super.inflateFooter(inflater, footer);
        this.sendButton = (Button) footer.findViewById(R.id.transfer_gold_send_btn);

        this.sendButton.setOnClickListener(this);
        // Send stays disabled until onValueChanged sees a slider value above zero.
        this.sendButton.setEnabled(false);
        this.transferTimeText = (TextView) footer.findViewById(R.id.transfer_gold_time);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        this.rootView = view;
        this.wagonsCountText = (TextView) view.findViewById(R.id.transfer_gold_wagons_count);
        this.allyNameInput = (EditText) view.findViewById(R.id.transfer_gold_ally_name);

        this.allyNameInput.setOnClickListener(this);
        this.selectedAllyLayout = (ViewGroup) view.findViewById(R.id.transfer_gold_selected_ally_layout);
        this.goldSlider = (CustomSlider) view.findViewById(R.id.transfer_gold_slider);

        this.goldSlider.setOnSliderValueChangedListener(this);
        this.goldAmountText = (TextView) view.findViewById(R.id.component_gold_txt_v);
        ((CaldeNorController) this.controller).view = this;
    }

    @Override
    public final void onRefreshUi() {
        String toSend;

        // The receive and send rows depend only on the model, so they are drawn before any ally
        // logic.
        long toReceive = this.model.getGoldToReceive();
        View parent = this.rootView;
        toSend = this.getStringRes(R.string.depot_station_gold_transfer_gold_to_receive);
        bindGoldRow(toSend, toReceive, R.id.transfer_gold_to_receive, parent);

        toSend = this.getStringRes(R.string.depot_station_gold_transfer_gold_to_send);
        toReceive = this.model.getGoldToSend();
        parent = this.rootView;
        bindGoldRow(toSend, toReceive, R.id.transfer_gold_to_send, parent);

        Format formatter = NumberUtils.wholeFormat;
        // This Long is reused further down to hold the player's gold for the slider limit.
        Long wagons = this.model.getSupplyWagonCount();

        String wagonsText;
        toSend = formatter.format(wagons);
        this.wagonsCountText.setText(toSend);

        // Re-read on every refresh, so a stored selectedAllyPosition may now point past the end of
        // a shorter list; the chain below skips that case.
        this.weldaTec = this.model.getWeldaTec();

        // Runs once; break skips the selected member rows.
        do {
            // Selection resets to -1 when there is no list or no selected member. A kept position
            // is re-read only inside the list: position 2 with 3 allies refreshes the id and name,
            // while position 3 keeps the old values.
            if(this.weldaTec == null) {
                allyNameInput.setText("");
                selectedAllyPosition = -1;
                selectedAllyIndex = -1;
            } else if(model.getSelectedMember() == null) {
                allyNameInput.setText("");
                selectedAllyPosition = -1;
                selectedAllyIndex = -1;
            } else if(selectedAllyPosition == -1){
            } else if(selectedAllyPosition>= weldaTec.length){}
            else {
                selectedAllyIndex = weldaTec[selectedAllyPosition].getId();
                toSend = weldaTec[selectedAllyPosition].getName();
                allyNameInput.setText(toSend);
            }

            final CaldeNorGoldTransferEntity.SelectedMember selectedAllySelectedMember = this.model.getSelectedMember();

            // With no selected member, the detail rows are hidden and the slider range is left
            // untouched.
            if (selectedAllySelectedMember != null) {
                selectedAllyLayout.setVisibility(View.VISIBLE);
            } else {
                selectedAllyLayout.setVisibility(View.GONE);
                break;
            }

            // The listener is detached while the range changes, so any callback from these setters
            // cannot reach onValueChanged and start a request.
            goldSlider.valueChangedListener = null;
            wagons = model.getGold();

            // The limit is the smaller of the player's gold and what the member can still receive,
            // clamped to the int range. For example, gold 5,000 and canReceive 3,000 give a
            // maximum of 3,000.
            int maxValue  = (int) Math.min(Integer.MAX_VALUE,Math.min(wagons, selectedAllySelectedMember.getCanReceive()));

            final String maxValueText = formatter.format(maxValue);
            goldAmountText.setText(maxValueText);

            // The current value is read before setMaxValue and written back after it, so the
            // chosen amount carries across the range change.
            int currentValue = goldSlider.getValue();
            goldSlider.setMaxValue(maxValue);
            goldSlider.setValue(currentValue);
            goldSlider.setActualMaxValueWithCurrent(maxValue);
            goldSlider.setOnSliderValueChangedListener(this);

            //bind tax.
            String textGoldToSend = getStringRes(R.string.depot_station_gold_transfer_tax);
            long goldToSend = selectedAllySelectedMember.getTax();
            View parentViewGoldToSend = rootView;
            bindGoldRow(textGoldToSend, goldToSend, R.id.transfer_gold_tax, parentViewGoldToSend);

            //bind gold to arrive.
            String textGoldToArrive = getStringRes(R.string.depot_station_gold_transfer_gold_to_arrive);
            long goldToArrive = selectedAllySelectedMember.getGoldToArrive();
            View parentViewGoldToArrive = rootView;
            bindGoldRow(textGoldToArrive, goldToArrive, R.id.transfer_gold_gold_to_arrive, parentViewGoldToArrive);

            //bind ally can receive more gold.
            String textReceiveMoreGold = getStringRes(R.string.depot_station_gold_transfer_ally_to_receive);
            String allyName = selectedAllySelectedMember.getName();
            long allyCanReceive = selectedAllySelectedMember.getCanReceive();
            View parentMoreGoldToReceive = rootView;
            // The ally's name is inserted into the localized label through String.format.
            bindGoldRow(String.format(textReceiveMoreGold, allyName), allyCanReceive, R.id.transfer_gold_ally_can_receive_more, parentMoreGoldToReceive);

        } while (false);

            // The footer follows the same selected member: with none it is hidden, otherwise it is
            // shown with the member's transfer time.
            final CaldeNorGoldTransferEntity.SelectedMember selectedAllySelectedMember = this.model.getSelectedMember();

            if (selectedAllySelectedMember == null) {
                hideFooter();
            } else {
                showFooter();
                wagonsText = selectedAllySelectedMember.getTransferTime();
                transferTimeText.setText(wagonsText);
            }

    }

    /**
     * Returns false, so this fragment does not take over back presses.
     */
    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_depot_station_gold_transfer;
    }

    /**
     * New params reset awaitingResult, so a pending send does not make the next result be dropped.
     */
    @Override
    public final void applyParams(Bundle bundle) {
        super.applyParams(bundle);
        this.awaitingResult = false;
    }

    /**
     * A value of zero disables send. Every change also restarts the one-second delay, so dragging
     * sends one selectAlly only after the slider rests for a second.
     */
    @Override
    public final void onValueChanged(int value) {
        this.sendButton.setEnabled(value > 0);
        this.handler.removeCallbacks(this.selectAllyTask);
        this.handler.postDelayed(this.selectAllyTask, 1000L);
    }

    @Override
    public final void onClick(View view) {
        this.playSoundFx();
        if (view.getId() == R.id.transfer_gold_ally_name) {
            // With no allies there is nothing to pick, and no dialog opens.
            if (this.weldaTec == null || this.weldaTec.length == 0) {
                return;
            }

            int i = weldaTec.length;
            PickerDialogValue arr[] = new PickerDialogValue[i];

            int counter = 0;

            // Each entry's value is its array position, which onAllySelected reads back as an
            // index into weldaTec.
            for (; i>counter; counter++){
                String name = this.weldaTec[counter].getName();
                arr[counter] = new PickerDialogValue(name, counter);
            }


           // The current position is passed as the initial choice; -1 means none is chosen yet.
           PickerDialog DialogFragmentValue = DialogFactory.createMessagePickerDialog(PelriRelV6App.instance.getString(R.string.depot_station_gold_transfer_choose_ally), R.string.depot_station_gold_transfer_ally_set_btn, arr, selectedAllyPosition, new PickerResultListener(this));
           // Dismissal re-enables the view root through PickerDismissListener.
           DialogFragmentValue.addDismissListener(new PickerDismissListener(this));
           DialogFragmentValue.show(getFragmentManager(), "AttackView");
        } else if (view.getId() == R.id.transfer_gold_send_btn) {
            int goldToSend = this.goldSlider.getValue();
            // A zero amount is rejected only when wagons exist; with no wagons, a zero amount is
            // still sent.
            if (this.model.getSupplyWagonCount() > 0L && this.model.getSupplyWagonCount() > 0 && goldToSend == 0) {
                this.showErrorMessage(this.getStringRes(R.string.depo_station_gold_transfer_send_error));
            } else {
                // Marks the send as pending and cancels any queued debounce, so a delayed
                // selectAlly cannot run after the send.
                this.awaitingResult = true;
                if (this.handler != null && this.selectAllyTask != null) {
                    this.handler.removeCallbacks(this.selectAllyTask);
                }

                CaldeNorController e1 = this.controller;
                // selectedAllyIndex holds the member id, not the list position.
                int allyId = this.selectedAllyIndex;
                AsyncServiceFactory.createAsyncService(CaldeNorGoldTransferAsyncService.class, new MissionsPersonalCallback(e1, e1.callback)).sendGold(allyId, goldToSend);
            }
        }

    }

    @Override
    public final void onDestroy() {
        if (this.handler != null) {
            // Removing the pending debounce stops SelectAllyTask from running after the fragment
            // is destroyed.
            this.handler.removeCallbacks(this.selectAllyTask);
        }

        super.onDestroy();
    }

    /**
     * Debounced request posted by onValueChanged: while the fragment is visible, it sends the
     * current slider amount and the selected member id to selectAlly, with a ViewUpdateCallback.
     */
    public final class SelectAllyTask implements Runnable {
        @Override
        public final void run() {
            CaldeNorGoldTransferFragment fragment = CaldeNorGoldTransferFragment.this;
            // Skipped entirely if the fragment is not visible when the delay ends.
            if (fragment.isVisible()) {
                int goldToSend = fragment.goldSlider.getValue();
                CaldeNorController controller = (CaldeNorController) CaldeNorGoldTransferFragment.getController(fragment);
                int allyId = fragment.selectedAllyIndex;
                AsyncServiceFactory.createAsyncService(CaldeNorGoldTransferAsyncService.class, new ViewUpdateCallback(controller, controller.callback)).selectAlly(allyId, goldToSend);
            }
        }
    }

    /**
     * Applies a picker result: stores the position and member id, shows the name, resets the
     * slider to zero and requests selectAlly with amount 0 for the new member.
     */
    public static void onAllySelected(CaldeNorGoldTransferFragment dialog, Bundle args) {
        // The result value is an array position, so weldaTec must still be the list the
        // picker was built from.
        dialog.selectedAllyPosition = ((PickerDialogValue) args.getParcelable("result")).value;
        dialog.selectedAllyIndex = dialog.weldaTec[dialog.selectedAllyPosition].getId();

        String allyName = dialog.weldaTec[dialog.selectedAllyPosition].getName();
        dialog.allyNameInput.setText(allyName);
        // The slider is reset so the previous ally's amount is not carried over to a different
        // ally.
        dialog.goldSlider.setValue(0);

        CaldeNorController e1 = (CaldeNorController) dialog.controller;
        int allyId = dialog.selectedAllyIndex;
        // Uses SimpleResultCallback here, not the ViewUpdateCallback used by the debounced task.
        AsyncServiceFactory.createAsyncService(CaldeNorGoldTransferAsyncService.class, new SimpleResultCallback(e1.callback)).selectAlly(allyId, 0);
    }

    /**
     * Static accessor that SelectAllyTask uses to reach the controller as a Presenter.
     */
    public static Presenter getController(CaldeNorGoldTransferFragment fragment) {
        return (Presenter) fragment.controller;
    }
}
