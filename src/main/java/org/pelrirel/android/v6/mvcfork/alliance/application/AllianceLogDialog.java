/*
 * Shows a dialog, titled with the log string, that lists a candidate's past alliance memberships
 * (or a centered message when there are none) above accept and decline buttons. newInstance keeps
 * the entity on the instance, and onContentCreated fills the content container with a RecyclerView
 * driven by HistoryAdapter. Each row makes its alliance name clickable, with the dialog itself as
 * the listener. Clicking a name stores that alliance id in the result bundle returned by
 * getResultArgs. Every click reaching onClick goes to the superclass handler and then closes the
 * dialog.
 */
package org.pelrirel.android.v6.mvcfork.alliance.application;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public final class AllianceLogDialog extends ConfigurableDialog {

	private CandidateLogEntity entity;

	/**
	 * Only the title string id goes into the arguments bundle. The entity is held in a plain
	 * field, so it lives only as long as this instance.
	 */
	public static AllianceLogDialog newInstance(CandidateLogEntity entity) {
		AllianceLogDialog dialog = new AllianceLogDialog();
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.log);
		dialog.setArguments(args);
		dialog.entity = entity;
		return dialog;
	}

	@Override
	public SoundButton createButton(String label, int id,
			boolean isEnabled, Drawable drawable) {
		// When a drawable is given it becomes the button's background. Jelly Bean or later uses
		// setBackground, and older devices use setBackgroundDrawable.
		SoundButton button = super
				.createButton(label, id, isEnabled, drawable);
		if (drawable != null) {
			if (DeviceUtils.isJellyBeanOrLater()) {
				button.setBackground(drawable);
			} else {
				button.setBackgroundDrawable(drawable);
			}
		}
		return button;
	}

	@Override
	public List<Button> getButtons() {
		// Buttons are listed accept first and decline second.
		List<Button> buttonList = new ArrayList<Button>();
		// 102 accepts and 103 declines the candidate
		addButton(buttonList, R.string.alliance_accept, 102,
				R.drawable.button_positive_selector);
		addButton(buttonList, R.string.alliance_decline, 103,
				R.drawable.button_negative_selector);
		return buttonList;
	}

	private void addButton(List<Button> buttonList, int resId, int viewId,
			int backgroundId) {
		Button button = new Button(getContext());
		button.setText(resId);
		button.setId(viewId);
		// A zero or negative backgroundId leaves the button's default background in place.
		if (backgroundId > 0) {
			button.setBackgroundResource(backgroundId);
		}

		buttonList.add(button);
	}

	@Override
	public void onContentCreated(View contentView) {
		super.onContentCreated(contentView);
		if (entity == null) {
			// The entity is not kept across recreation, so the restored dialog is closed.
			dismiss();
			return;
		}
		ViewGroup container = (ViewGroup) contentView
				.findViewById(R.id.view_to_insert_non_scrollable);
		// A null or zero-length histories array falls through to the empty-message branch instead
		// of an empty list.
		if (entity.histories != null && entity.histories.length > 0) {
			RecyclerView recyclerView = new RecyclerView(getContext());
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			// The list fills the container's width, and its height wraps its rows.
			recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			container.addView(recyclerView);
			// Passing the dialog as the listener routes alliance-name clicks to onClick below.
			HistoryAdapter historyAdapter = new HistoryAdapter(
					entity.histories, getContext(), this);
			recyclerView.setAdapter(historyAdapter);
		} else {
			TextView emptyView = new TextView(getContext());
			emptyView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setText(R.string.no_alliance_history);
			container.addView(emptyView);
		}
		// The container is shown only after one child, either the list or the message, has been
		// added.
		container.setVisibility(View.VISIBLE);
	}

	private static final class HistoryAdapter extends
			RecyclerView.Adapter<HistoryViewHolder> {

		private Context context;
		private CandidateLogEntity.History[] histories;
		private LayoutInflater inflater;
		private View.OnClickListener clickListener;

		private HistoryAdapter(CandidateLogEntity.History[] histories,
				Context context, View.OnClickListener clickListener) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.histories = histories;
			this.clickListener = clickListener;
		}

		@Override
		public HistoryViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View convertView = inflater.inflate(R.layout.alliance_log_item,
					parent, false);
			return new HistoryViewHolder(convertView);
		}

		@Override
		public void onBindViewHolder(HistoryViewHolder holder, int position) {
			// Positions come from getItemCount, so they stay within the array bounds.
			CandidateLogEntity.History history = histories[position];
			holder.allianceNameView.setText(history.allianceName);
			// The id is narrowed to int and stored as the view's tag, which onClick casts back to
			// Integer.
			int allianceId = (int) history.allianceId;
			holder.allianceNameView.setTag(allianceId);
			ViewUtils.setClickableStyle(context, holder.allianceNameView,
					clickListener, false);

			holder.joinedView.setText(history.fromDate);
			holder.leftView.setText(history.toDate);
			holder.positionView.setText(history.position);
		}

		@Override
		public int getItemCount() {
			// A null array yields zero rows rather than a NullPointerException.
			return histories == null ? 0 : histories.length;
		}
	}

	private static final class HistoryViewHolder extends
			RecyclerView.ViewHolder {

		public TextView allianceNameView, joinedView, leftView, positionView;

		private HistoryViewHolder(View convertView) {
			super(convertView);
			allianceNameView = (TextView) convertView
					.findViewById(R.id.alliance_name_amount);
			joinedView = (TextView) convertView
					.findViewById(R.id.joined_amount);
			leftView = (TextView) convertView.findViewById(R.id.left_amount);
			positionView = (TextView) convertView
					.findViewById(R.id.position_amount);
		}
	}

	/**
	 * Stays null unless an alliance name was clicked, so accept or decline clicks report no result
	 * bundle.
	 */
	private Bundle resultArgs2;

	@Override
	public Bundle getResultArgs() {
		return resultArgs2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the name view's id fills the result. The button ids 102 and 103 match no case and
		// go straight to the superclass.
		case R.id.alliance_name_amount:
			resultArgs2 = new Bundle();
			resultArgs2.putInt("alliance_id", (Integer) v.getTag());
		}
		super.onClick(v);
		// Dismissing after the superclass call means any click, name or button, closes the dialog.
		dismiss();
	}

}
