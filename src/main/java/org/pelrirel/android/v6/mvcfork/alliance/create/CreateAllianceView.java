/*
 * A tab for founding an alliance: the user types a name, and the create button shows progress and
 * passes the name to the controller. onChildLayoutReady first registers the view as the
 * controller's update listener, then wires the button, the name filter and the price label.
 * onRefreshUi shows the model's gold price, or hides the label. The controller's answer comes back
 * through onViewResult. On success the view reports itself closed and asks the controller to load
 * the alliance; otherwise the entity's messages are shown.
 */
package org.pelrirel.android.v6.mvcfork.alliance.create;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvcfork.controller.alliance.create.AllianceCreateController;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CreateAllianceView extends TabFragment<CreateJoinAllianceEntity, AllianceCreateController>
        implements MessageActionsController.MapController.ViewResultListener {
    /**
     * Assigned in onChildLayoutReady after the click listener is set. The listener reads it only
     * when clicked, so by then it is filled.
     */
    EditText allianceNameInput;
    private TextView priceView;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_create_alliance_fork;
    }

    @Override
    public final void onChildLayoutReady(View childLayout) {
        controller.setUpdateListener(this);
        childLayout.findViewById(R.id.create_alliance_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                showProgress();
                String allianceName = allianceNameInput.getText().toString();
                controller.createAlliance(allianceName);
            }
        });

        allianceNameInput = childLayout.findViewById(R.id.create_alliance_name);
        InputFilter[] filters = new InputFilter[1];
        // Only letters, digits and underscores are allowed in the alliance name
        filters[0] = new InputFilter() {
            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                             int dend) {
                // A single disallowed character rejects the whole insertion. Pasting "ab-c"
                // inserts nothing, while "ab_c" passes, because returning null keeps the source
                // unchanged.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i)) && source.charAt(i) != '_') {
                        return "";
                    }
                }
                return null;
            }
        };
        allianceNameInput.setFilters(filters);
        priceView = childLayout.findViewById(R.id.price);
        getActivity().getWindow().setSoftInputMode(5);
    }

    @Override
    public final void onRefreshUi() {
        int price = model.goldPrice;
        // A price of zero or less hides the label entirely. A positive price shows the market
        // price caption, a colon and the compact-formatted number.
        if (price > 0) {
            String priceStr = String.format("%s: %s", getString(R.string.market_price),
                    NumberFormatter.formatCompact((long) price));
            priceView.setText(priceStr);
            priceView.setVisibility(View.VISIBLE);
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRefresh(Bundle bundle) {
        // The base refresh runs before the host activity is finished.
        super.onRefresh(bundle);
        // Closes the host activity, then lets the controller drop answers meant for it.
        getActivity().finish();
        controller.setCancelCallback();
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object result, Bundle callbackData) {
        // Null results and results of any other type are ignored.
        if (result != null && result instanceof CreateAllianceEntity) {
            if (((CreateAllianceEntity) result).success) {
                // The view is reported closed before the controller opens the new alliance's home.
                notifyViewClosed();
                controller.loadAlliance();
            } else {
                // A failed creation leaves the view open and shows the messages carried by the
                // result entity.
                showModelMessages((BaseEntity) result);
            }
        }
    }
}
