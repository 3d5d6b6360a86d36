/*
 * Shows the application form for one alliance: its name, free slot count and open positions, plus
 * a cover letter box. onChildLayoutReady binds the views and registers for results, and
 * onRefreshUi fills them from the model. The apply button sends the letter text and the alliance
 * id to the controller. The reply's messages are shown, and the view closes when the first message
 * has type 1.
 */
package org.pelrirel.android.v6.mvcfork.alliance.application;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvcfork.controller.alliance.application.SolbeToController;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;

public class SolbeToFragment extends
		AbstractView<ApplyFormEntity, SolbeToController> implements
		View.OnClickListener, MapController.ViewResultListener {

	private TextView allianceNameView, freeSlotsView, vacantView;
	private IOButton applyButton;
	private EditText coverLetterView;

	public SolbeToFragment() {
		// The alliance application footer layout is chosen in the constructor.
		baseFooterLayout = R.layout.view_footer_alliance_application;	}

	protected boolean shouldShowTitleBar() {
		return false;
	}

	@Override
	public String getTitle() {
		return getString(R.string.alliance_application_title);
	}

	@Override
	public int getViewId() {
		return R.layout.view_alliance_application;
	}

	@Override
	public void onChildLayoutReady(View v) {
		controller.setUpdateListener(this);
		allianceNameView = (TextView) v.findViewById(R.id.alliance_name);
		freeSlotsView = (TextView) v.findViewById(R.id.free_slots_amount);
		vacantView = (TextView) v.findViewById(R.id.vacant_amount);
		applyButton = (IOButton) v.findViewById(R.id.apply_button);
		applyButton.setOnClickListener(this);
		coverLetterView = (EditText) v.findViewById(R.id.cover_letter);
	}

	@Override
	public void onRefreshUi() {
		// Open positions are shown one per line, for example "A" and "B" become "A\nB". A null or
		// empty list shows "-".
		allianceNameView.setText(model.allianceName);
		freeSlotsView.setText(String.valueOf(model.freeSlots));
		String[] positions = model.positions;
		if (positions != null && positions.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < positions.length; i++) {
				if (i != 0) {
					sb.append("\n");
				}
				sb.append(positions[i]);
			}
			vacantView.setText(sb.toString());
		} else {
			vacantView.setText("-");
		}
	}

	@Override
	public void onClick(View v) {
		// Every click disables the layout before the switch runs, not only a click on the apply
		// button.
		disableLayout();
		switch (v.getId()) {
		case R.id.apply_button:
			String message = null;
			// The message stays null when the field has no text object, and otherwise holds the
			// typed letter, which may be empty.
			Editable text = coverLetterView.getText();
			if (text != null) {
				message = text.toString();
			}
			controller.applyForAlliance(message, model.allianceId);
			openDispatcher();
			break;
		}
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle resultArgs) {
		if (result != null && result instanceof BaseEntity) {
			final BaseEntity entity = (BaseEntity) result;
			showModelMessages(entity);
			// Only the first message's type decides whether the view closes, and type 1 calls
			// closeViewIfIdle.
			if (entity.hasMessages() && entity.getMessages()[0].type == 1) {
				closeViewIfIdle();
			}
		}
	}
}
