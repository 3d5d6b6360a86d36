/*
 * Dialog with a message and two buttons, each of which starts one async request. The realms button
 * sends the supported view parameters to ZendaZoAsyncService, and ZendaZoCallback handles that
 * result. The refresh button loads the current village through RefreshVillageCallback, which also
 * hands the result back to this dialog's onResult. requestPending blocks further taps while a
 * request runs, and every dismiss path and onDestroy reset and drop controllerState.
 */
package app.nomads2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class NomadRealmsDialog extends MessageDialog implements HoldingsController.HoldingsResultListener {

    public DialogController controllerState;
    public String messageText;
    public boolean requestPending;

    @Override
    public final void initViews(View view) {
        // The close button is hidden, so the dialog offers only the two action buttons.
        View closeButton = (ImageButton) rootLayout.findViewById(R.id.close_ib);
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        adjustPadding();
        // messageText must be set before the views are built.
        final TextView messageField = (TextView) view.findViewById(R.id.message);
        messageField.setText(messageText);
        IOButton okBtn = (IOButton) view.findViewById(R.id.realms_btn);
        okBtn.setOnClickListener(this);

        okBtn = (IOButton) view.findViewById(R.id.refresh_btn);
        okBtn.setOnClickListener(this);
        // Runs only when a controller is attached.
        if (controllerState != null) {
            controllerState.loadVillageForBundle(null);
        }
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        // A result with a message of type 99 anywhere in its list keeps the dialog open, and any
        // other BaseEntity dismisses it; non-entity results only clear the pending flag.
        if (result instanceof BaseEntity) {
            BaseEntity baseEntity = (BaseEntity) result;
            Message[] messages = baseEntity.getMessages();
            if (messages != null && messages.length > 0) {
                for (Message message : messages) {
                    if (message.getType() == 99) {
                        requestPending = false;
                        return;
                    }
                }
            }
            dismissAllowingStateLoss();
        }
        requestPending = false;
    }

    @Override
    public final void dismiss() {
        // The null check lets the three cleanup paths run in any order while resetting the
        // callback at most once.
        if (controllerState != null) {
            controllerState.resetCallback();
            controllerState = null;
        }

        super.dismiss();
    }

    @Override
    public final void dismissAllowingStateLoss() {
        if (controllerState != null) {
            controllerState.resetCallback();
            controllerState = null;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public final void onClick(View v) {
        // Taps during a running request are dropped without the click sound.
        if (requestPending) {
            return;
        }
        playClickSound();
        if (v.getId() == R.id.realms_btn) {
            requestPending = true;
            HashMap<String, Map<String, String>> params = new HashMap<>();
            // Fills the map with the supported views' parameters before it is sent.
            AbstractView.scanSupportedViews(params);
            Class serviceClass = ZendaZoAsyncService.class;
            ZendaZoAsyncService service = (ZendaZoAsyncService)
                    AsyncServiceFactory.createAsyncService(serviceClass, new ZendaZoCallback(controllerState.callback));
            service.load(params);
        } else if (v.getId() == R.id.refresh_btn) {
            requestPending = true;
            DialogController dialogController = controllerState;
            Class serviceClass = VillageAsyncService.class;
            // The dialog is held weakly so a pending request does not keep it reachable; if it has
            // been collected, the hand-back is skipped.
            WeakReference reference = new WeakReference<>(this);
            VillageAsyncService service = (VillageAsyncService)
                    AsyncServiceFactory.createAsyncService(serviceClass, new RefreshVillageCallback(dialogController.callback, reference));
            service.loadCurrentVillage();
        }
    }

    @Override
    public final void onDestroy() {
        if (controllerState != null) {
            controllerState.resetCallback();
            controllerState = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Lets taps through again after the dialog returns to the foreground.
        requestPending = false;
    }

    /**
     * Has no members of its own and only gives the dialog a BasePresenter type for
     * controllerState.
     */
    public static final class DialogController extends BasePresenter {
    }
}
