/*
 * Builds the screen for creating an alliance. Applying parameters asks the controller to open the
 * alliance. Once the layout is ready, the create button gets a click listener, the name field gets
 * a filter and the soft keyboard is forced visible. When a refresh finds the model successful, it
 * starts a WeldaTecAsyncService member load whose WeldaTecCallback wraps the controller's
 * callback.
 */
package app.alliance7;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.alliance2.AllianceController;
import app.alliance2.WeldaTecCallback;
import app.mvc.model.Presenter;

public class CreateAllianceFragment extends AbstractView<CreateAllianceEntity, AllianceController> {
    /**
     * Stays null until onChildLayoutReady assigns it from the inflated layout.
     */
    public EditText nameField;

    /** Gives the click listener access to the protected controller. */
    public static Presenter controllerOf(CreateAllianceFragment fragment) {
        // The cast assumes the controller also implements Presenter; any other controller throws
        // ClassCastException here.
        return (Presenter) fragment.controller;
    }

    @Override
    public final String getTitle() {
        // Localized title, read through the fragment's getStringRes helper.
        return this.getStringRes(R.string.create_alliance);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void applyParams(Bundle arg2) {
        // The base class runs first, so its handling of the bundle is done before the controller
        // is asked to open the alliance.
        super.applyParams(arg2);
        this.controller.openAlliance();
    }

    @Override
    public final int getViewId() {
        return R.layout.view_create_alliance;
    }

    @Override
    public final void onChildLayoutReady(View arg4) {
        Button createButton = (Button)arg4.findViewById(R.id.create_alliance_button);
        createButton.setOnClickListener(new CreateAllianceClickListener(this));
        this.nameField = (EditText)arg4.findViewById(R.id.create_alliance_name);
        // setFilters replaces the whole filter array, so any filters declared in the layout for
        // this field are dropped.
        this.nameField.setFilters(new InputFilter[]{new AllianceNameFilter()});
        // Shows the keyboard when the view opens.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public final void onRefreshUi() {
        // The member load starts only on success; a failed model triggers nothing here.
        if(this.model.isSuccess()) {
            ((WeldaTecAsyncService) AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new WeldaTecCallback(this.controller.callback))).loadMembers();
        }
    }
}
