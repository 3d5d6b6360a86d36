/*
 * Editor for the alliance description. It loads the model's text into an EditText, keeps a live
 * character counter under it, and sends the edited text to the controller's doDalnoToEdit. The
 * view registers itself as the controller's update listener, so the save result arrives in
 * updateReceived. That method stops the loader, shows the entity's messages, and asks the
 * controller to reload the description when a toast message is present.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.description.DalnoToEditController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController.OnUpdateReceivedListener;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.DalnoToEditEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class DalnoToEditView
		extends
		AbstractView<DalnoToEditEntity, DalnoToEditController>
		implements OnUpdateReceivedListener {

	private EditText editDescription;
	private TextView symbolsCounter;
	private Button update;
	private String textSymbolsCounter;

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {

        return getStringRes(R.string.alliance_description_edit);
    }

	@Override
	public int getViewId() {
		return R.layout.view_alliance_description_edit;
	}

	@Override
	public void onChildLayoutReady(View view) {
		// Registered first so that the result of doDalnoToEdit reaches updateReceived.
		controller.setUpdateReceivedListener(this);
		initEditDescription(view);
		initButton(view);
		symbolsCounter = (TextView) view
				.findViewById(R.id.edit_description_value);
		// Lets the container itself hold focus, so the text field is not the only focusable target
		// in the layout.
		viewContainer.setFocusable(true);
		viewContainer.setFocusableInTouchMode(true);
	}

	private void initButton(View view) {
		update = (Button) view.findViewById(R.id.edit_description_button);
		update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String description = editDescription.getText().toString();
				controller.doDalnoToEdit(description);
			}
		});
	}

	private void initEditDescription(View view) {
		editDescription = (EditText) view
				.findViewById(R.id.edit_description_edit_text);
		editDescription.setSelected(false);
		// Fires on every change, including the programmatic setText in onRefreshUi, so the counter
		// also reflects the loaded text.
		editDescription.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateLength();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onRefreshUi() {
		// This must be set before setText below, because setText triggers the text watcher and
		// therefore updateLength, which formats this string.
		textSymbolsCounter = getStringRes(R.string.alliance_description_max_symbols);
		String text = model.getDescription();
		Spanned textSpanned = UIUtils.formatMessage(text);
		editDescription.setText(textSpanned);
		updateLength();
	}

	private void updateLength() {
		// The count covers the editor's text after UIUtils.formatMessage, not the raw string from
		// the model.
		int length = editDescription.getText().toString().length();
		String textLengthString = CustomLocaleUtil.formatWithLocale(
				textSymbolsCounter, length);
		symbolsCounter.setText(textLengthString);

	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		stopLoader();
		// Any update that is not a BaseEntity only stops the loader.
		if (update instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) update;
			showModelMessages(entity);
			if (hasToastMessage(entity)) {
				controller.reloadDalnoToEdit();
			}

		}

	}

}
