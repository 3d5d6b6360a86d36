/*
 * Shows a candidate's past alliance memberships in a dialog, either as a RecyclerView of rows with
 * alliance name, joined date, left date and position, or as a centred placeholder text when there
 * are none. The candidate field is read when the view is inflated, and onDialogViewInflated builds
 * the list with an adapter that holds a reference back to the dialog. Tapping an alliance name
 * stores its id in result, which getExtraArgs returns, before the base click handling runs and the
 * dialog closes. Accept and decline buttons are supplied through getButtons.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public class AllianceHistoryDialog extends BaseDialog {

	/**
	 * Read in onDialogViewInflated; a null value makes the dialog dismiss itself instead of
	 * building any view.
	 */
	public CandidateLogEntity candidate;
	/**
	 * Stays null until an alliance name is clicked, then holds the id under the key "alliance_id".
	 */
	public Bundle result;

	public static final class HistoryAdapter extends RecyclerView.Adapter {

		public CandidateLogEntity.History[] history;
		public LayoutInflater inflater;
		public Context context;
		public AllianceHistoryDialog dialog;

		@Override
		public final int getItemCount() {
			// A null history array counts as zero rows, so an adapter without data shows an empty
			// list rather than throwing.
			return history == null ? 0 : history.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
			CandidateLogEntity.History mHistory = history[position];

			historyViewHolder.nameView.setText(mHistory.allianceName);

			// the alliance id is kept in the tag so that a click can pass it on
			int allianceId = (int) mHistory.allianceId;
			historyViewHolder.nameView.setTag(allianceId);
			// The dialog is passed along with the name view, and its onClick recognises this view
			// by its alliance_name_amount id.
			ViewUtils.setClickableStyle(context, historyViewHolder.nameView, dialog, false);

			historyViewHolder.joinedView.setText(mHistory.fromDate);

			String left = mHistory.toDate;
			historyViewHolder.leftView.setText(left);

			String position1 = mHistory.position;
			historyViewHolder.positionView.setText(position1);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.alliance_log_item, parent, false);
			return new HistoryViewHolder(view);
		}
	}

	public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
		public final TextView nameView;
		public final TextView joinedView;
		public final TextView leftView;
		public final TextView positionView;

		public HistoryViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.alliance_name_amount);
			joinedView = itemView.findViewById(R.id.joined_amount);
			leftView = itemView.findViewById(R.id.left_amount);
			positionView = itemView.findViewById(R.id.position_amount);
		}
	}

	@Override
	public final void onDialogViewInflated(View dialogView) {
		if (candidate == null) {
			// The candidate is not kept across recreation, so the restored dialog is closed.
			dismiss();
			return;
		}
		ViewGroup viewGroup = dialogView.findViewById(R.id.view_to_insert_non_scrollable);

		// Both a null and an empty array take the placeholder branch; checking the length alone
		// would throw on null.
		if (candidate.histories == null || candidate.histories.length <= 0) {
			Context context = getContext();

			TextView emptyView = new TextView(context);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			emptyView.setLayoutParams(layoutParams);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setText(R.string.no_alliance_history);

			viewGroup.addView(emptyView);
		} else {
			RecyclerView recyclerView = new RecyclerView(getContext());

			Context context = getContext();
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(layoutManager);

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			recyclerView.setLayoutParams(layoutParams);

			viewGroup.addView(recyclerView);

			CandidateLogEntity.History[] history = this.candidate.histories;
			Context adapterContext = getContext();
			HistoryAdapter adapter = new HistoryAdapter();
			adapter.context = adapterContext;
			// Every adapter field must be set before setAdapter, because onCreateViewHolder uses
			// inflater and onBindViewHolder uses context and dialog without null checks.
			adapter.inflater = (LayoutInflater) adapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adapter.history = history;
			adapter.dialog = this;
			recyclerView.setAdapter(adapter);
		}

		// Runs after both branches, so the container is shown whether it holds the list or the
		// placeholder.
		viewGroup.setVisibility(View.VISIBLE);
	}

	@Override
	public final Bundle getExtraArgs() {
		return result;
	}
	@Override
	public final void onClick(View view) {
		// Only a name click creates a result; any other click leaves result as it was, yet the
		// base handling and dismiss still run.
		if (view.getId() == R.id.alliance_name_amount) {
			result = new Bundle();
			// Unboxes the Integer tag that onBindViewHolder stored on this view.
			int allianceId = (int) view.getTag();
			result.putInt("alliance_id", allianceId);
		}

		super.onClick(view);
		dismiss();
	}

	@Override
	public final List<Button> getButtons() {
		List<Button> buttons = new ArrayList<>();

		Button acceptButton = new Button(getContext());
		acceptButton.setText(R.string.alliance_accept);
		// These ids differ from alliance_name_amount, so clicking either button does not create a
		// result in onClick.
		acceptButton.setId(102);
		acceptButton.setBackgroundResource(R.drawable.button_positive_selector);
		buttons.add(acceptButton);

		Button declineButton = new Button(getContext());
		declineButton.setText(R.string.alliance_decline);
		declineButton.setId(103);
		declineButton.setBackgroundResource(R.drawable.button_negative_selector);
		buttons.add(declineButton);

		return buttons;
	}

	@Override
	public final SoundButton createButton(String title, int buttonId, boolean defaultBtn, Drawable customBackground) {
		SoundButton button = super.createButton(title, buttonId, defaultBtn, customBackground);

		// Only a non-null background replaces the one the base class applied; null keeps that
		// default.
		if (customBackground != null) {
			button.setBackground(customBackground);
		}

		return button;
	}
}
