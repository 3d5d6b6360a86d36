/*
 * Shows a message dialog with two actions: opening the realm list, or reloading the current
 * village. Each button starts one async request and sets requestPending, so further clicks are
 * ignored until onResult or onResume clears it. Only the refresh path passes the dialog to its
 * callback, through a weak reference, so results from the realm list request never reach onResult.
 * onResult dismisses the dialog unless a message of type 99 is present. Both dismiss methods and
 * onDestroy call initListener on the presenter and then drop it.
 */
package app.nomads;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.map.holdings.HoldingsController;
import app.controller.BaseScreenController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.zendaZo.ZendaZoAsyncService;
import org.pelrirel.android.v6.mvc.service.village.VillageAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class RealmDialog extends BaseDialog implements HoldingsController.HoldingsResultListener {
    /**
     * Text for the message view; it has to be set before the dialog view is inflated.
     */
    public String message;
    public DialogPresenter presenter;
    /**
     * Blocks repeated clicks while a request runs.
     */
    public boolean requestPending;

    @Override
    public void onResult(Bundle nvData, Object model) {
        if (model instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) model;
            Message[] messages = entity.getMessages();
            // The dialog closes by default, including when there are no messages at all.
            boolean isClosing = true;
            if (messages != null && messages.length > 0) {
                for (Message msg : messages) {
                    // A single message of type 99 anywhere in the array keeps the dialog open.
                    if (msg.getType() == 99) {
                        isClosing = false;
                        break;
                    }
                }
            }
            if (isClosing) {
                dismissAllowingStateLoss();
            }
        }
        // Cleared for every result, even one that is not a BaseEntity, so the buttons work again.
        requestPending = false;
    }

    @Override
    public void onDialogViewInflated(View dialogView) {
        // The close button is looked up on the dialog frame (this.dialogView) and may be absent. The message view and both
        // buttons are expected in dialogView.
        ImageButton closeButton = this.dialogView.findViewById(R.id.close_ib);
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        // Padding is applied after the close button is hidden.
        applyContentPadding();

        TextView messageTV = dialogView.findViewById(R.id.message);
        messageTV.setText(message);

        IOButton realmsButton = dialogView.findViewById(R.id.realms_btn);
        realmsButton.setOnClickListener(this);

        IOButton refreshButton = dialogView.findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        if (presenter != null) {
            // As soon as the view is ready, the presenter is asked to reload the village with no
            // arguments.
            presenter.reloadVillage(null);
        }
    }

    @Override
    public void dismiss() {
        if (presenter != null) {
            presenter.initListener();
            presenter = null;
        }
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (presenter != null) {
            presenter.initListener();
            presenter = null;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // Clicks during a pending request are ignored, with no click sound.
        if (requestPending) return;
        playClickSound();
        if (view.getId() == R.id.realms_btn) {
            requestPending = true;
            HashMap<String, Map<String, String>> requiredData = new HashMap<>();
            // Fills the map with the supported views before it is sent with the realm list
            // request.
            AbstractView.loadSupportedViews(requiredData);
            ((ZendaZoAsyncService) AsyncServiceFactory.createAsyncService(ZendaZoAsyncService.class, new ZendaZoCallback(presenter.navigationListener)))
                    .load(requiredData);
        } else if (view.getId() == R.id.refresh_btn) {
            requestPending = true;
            // The weak reference lets VillageCallback deliver the result here without keeping a
            // dismissed dialog alive.
            WeakReference<HoldingsController.HoldingsResultListener> reference = new WeakReference<>(this);
            ((VillageAsyncService) AsyncServiceFactory.createAsyncService(VillageAsyncService.class, new VillageCallback(presenter.navigationListener, reference)))
                    .loadCurrentVillage();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.initListener();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag here is the only way the realm list button unlocks, since that
        // request's result is never passed to onResult.
        requestPending = false;
    }

    /**
     * Adds nothing to BaseScreenController; the dialog uses its initListener, reloadVillage and
     * navigationListener.
     */
    public static final class DialogPresenter extends BaseScreenController {

    }
}
