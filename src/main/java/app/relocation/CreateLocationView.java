/*
 * Shows the relocation settings screen: an explanatory message plus either a create button or a
 * notice that creation is not possible. onChildLayoutReady fills both texts and hooks the button
 * to LoadRelocationListener. onRefreshUi then picks which of the two is visible from the model's
 * canCreateLocation flag. The footer layout is chosen in the constructor.
 */
package app.relocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;

public class CreateLocationView extends AbstractView<RelocationEntity, RelocationController> {
    public Button createButton;
    public TextView cannotCreateMessage;

    @Override
    public final int getViewId() {
        return R.layout.view_settings_relocation;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.relocation);
    }

    @Override
    public final void onRefreshUi() {
        // Exactly one of the button and the notice is visible. The model must be set before this
        // runs, since it is read without a null check.
        boolean isCreateEnabled = model.canCreateLocation();
        if (isCreateEnabled) {
            createButton.setVisibility(View.VISIBLE);
            cannotCreateMessage.setVisibility(View.GONE);
        } else {
            createButton.setVisibility(View.GONE);
            cannotCreateMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    /**
     * Picks the relocation footer layout at construction time.
     */
    public CreateLocationView() {
        baseFooterLayout = R.layout.view_settings_relocation_footer;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        TextView message = (TextView) view.findViewById(R.id.relocation_message);
        String messageText = getStringRes(R.string.relocation_message);
        message.setText(messageText);
        cannotCreateMessage = (TextView) view.findViewById(R.id.relocation_cannot_create_location_message);
        String cannotCreateText = getStringRes(R.string.relocation_cannot_create_location);
        cannotCreateMessage.setText(cannotCreateText);
        createButton = (Button) view.findViewById(R.id.relocation_create_location_bt);
        createButton.setOnClickListener(new LoadRelocationListener(this));
    }

    /**
     * Gives the click listener access to the controller, typed as Presenter; the caller casts it
     * back to RelocationController.
     */
    public static Presenter getController(CreateLocationView view){
        return (Presenter) view.controller;
    }
}
