/*
 * Lets the user found an alliance. Once the layout is ready, the create button sends the typed
 * name to the controller, the name field accepts only letters, digits and underscores, and the
 * soft keyboard is asked to stay visible. When a later refresh finds success in the model, the
 * controller opens the members screen.
 */
package org.pelrirel.android.v6.mvc.view.alliance.createalliance;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.createalliance.CreateAllianceController;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class CreateAllianceView extends
        AbstractView<CreateAllianceEntity, CreateAllianceController> {

    private EditText allianceNameEditText;

    private Button createAllianceButton;

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.create_alliance);
    }

    @Override
    public int getViewId() {
        return R.layout.view_create_alliance;
    }

    @Override
    public void onChildLayoutReady(final View view) {
        initCreateAllianceButton(view);
        initAllianceNameEditText(view);
        // Asks for the soft keyboard to be shown whenever this window has focus, so the name can
        // be typed at once.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initAllianceNameEditText(View view) {
        allianceNameEditText = (EditText) view
                .findViewById(R.id.create_alliance_name);
        // A change is checked as a whole: if any inserted character is not a letter, digit or
        // underscore, nothing is inserted. Returning null keeps the input unchanged. For example,
        // pasting "ab-c" adds nothing because of the '-', while "a_1" passes.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {
                    char character = source.charAt(i);
                    if (!(Character.isLetterOrDigit(character) || character == 0x005F)) {
                        return "";
                    }
                }
                return null;

            }
        };
        // setFilters replaces any filters set earlier on the field, leaving this filter as the
        // only one.
        allianceNameEditText.setFilters(new InputFilter[] { filter });
    }

    private void initCreateAllianceButton(final View view) {
        createAllianceButton = (Button) view
                .findViewById(R.id.create_alliance_button);
        createAllianceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // The name is sent as typed, even when empty; this view does no further check.
                String allianceName = allianceNameEditText.getText()
                        .toString();
                controller.createAlliance(allianceName);
            }
        });
    }

    @Override
    public void onRefreshUi() {
        // When the model does not report success, the screen stays as it is.
        if (model.getSuccess()) {
            controller.openMembers();
        }
    }

    @Override
    public void onRefresh(Bundle params) {
        super.onRefresh(params);
    }
}
