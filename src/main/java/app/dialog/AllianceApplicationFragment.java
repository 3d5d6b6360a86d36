package app.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;

import app.map.holdings.HoldingsController;

import recruitment.AllianceApplicationController;
import recruitment.ApplyCallback;

public class AllianceApplicationFragment extends AbstractView<ApplyFormEntity, AllianceApplicationController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public TextView allianceNameView;
    public TextView freeSlotsView;
    public TextView vacantSlotsView;
    public EditText coverLetterInput;

    public AllianceApplicationFragment() {
        baseFooterLayout = R.layout.view_footer_alliance_application;
    }

    @Override
    public final void onChildLayoutReady(View contentView) {
        controller.view = this;
        allianceNameView = (TextView)contentView.findViewById(R.id.alliance_name);
        freeSlotsView =(TextView)contentView.findViewById(R.id.free_slots_amount);
        vacantSlotsView =(TextView)contentView.findViewById(R.id.vacant_amount);
        IOButton applyButton = (IOButton)contentView.findViewById(R.id.apply_button);
        applyButton.setOnClickListener(this);
        coverLetterInput = (EditText)contentView.findViewById(R.id.cover_letter);
    }

    @Override
    public final void onRefreshUi() {
        allianceNameView.setText(model.getAllianceName());
        freeSlotsView.setText(String.valueOf(model.getFreeSlots()));
        String[] vacantSlots = model.getVacantSlots();
        if (vacantSlots != null && vacantSlots.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < vacantSlots.length; i++) {
                if (i != 0) {
                    builder.append("\n");
                }
                builder.append(vacantSlots[i]);
            }
            vacantSlotsView.setText(builder.toString());
        } else {
            vacantSlotsView.setText("-");
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_application;
    }

    @Override
    public final void onResult(Bundle bundle, Object o) {
        if (o != null && o instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity)o;
            showModelMessages(entity);
            if (entity.hasMessages() && entity.getMessages()[0].getType() == 1) {
                closeView();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        disableLayout();
        if (v.getId() == R.id.apply_button) {
            Editable letteEditable = coverLetterInput.getText();
            String letter = null;
            if (letteEditable != null) {
                letter = letteEditable.toString();
            }
            int allianceId = model.getAllianceId();
            FAllianceAplicationService service = AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                    new ApplyCallback(controller, controller.callback));
            // A blank cover letter is sent as an application without a letter
            if (letter != null && !letter.trim().equals("")) {
                service.applyForAlliance(letter, allianceId);
            } else {
                service.applyForAlliance(allianceId);
            }
            hideKeyboard();
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.alliance_application_title);
    }
}
