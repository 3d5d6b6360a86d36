/*
 * Presents a two-tab skill picker inside a MessageDialog. The host must assign governorSkills,
 * generalSkills and selectedSkill before initViews runs, because initViews builds the single
 * SkillAdapter from the governor list and that selection. Clicking a tab swaps the list inside the
 * same adapter, so the adapter's selection survives a tab change. Clicking a row goes through
 * SkillClickListener, which writes the adapter's selectedSkill. getExtras later reads that field
 * back under "result_avatar" for the dialog's listener.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.util.BitmapLoader;

public class AlveVioTalentDialog extends MessageDialog {

	public ImageView governorDivider;
	public ImageView generalDivider;
	public IOButton governorButton;
	public IOButton generalButton;
	public RecyclerView skillRecycler;
	public ArrayList<AlveVioEntity.Skill> governorSkills;
	public ArrayList<AlveVioEntity.Skill> generalSkills;
	/**
	 * This is only the starting selection given to the adapter. After initViews, row clicks change
	 * the adapter's own field, not this one.
	 */
	public AlveVioEntity.Skill selectedSkill;

	@Override
	public final Bundle getExtras() {
		// The selection is read from the adapter rather than the dialog field, because row clicks
		// only update the adapter.
		SkillAdapter adapter = (SkillAdapter) skillRecycler.getAdapter();
		AlveVioEntity.Skill avatar = adapter.selectedSkill;
		Bundle result = new Bundle();
		// With nothing picked the Bundle stays empty, so a listener testing
		// containsKey("result_avatar") sees no choice.
		if (avatar != null) {
			result.putSerializable("result_avatar", avatar);
		}
		return result;
	}

	@Override
	public final void initViews(View v) {
		governorDivider = v.findViewById(R.id.goverment_button_divider);
		generalDivider = v.findViewById(R.id.general_button_divider);

		governorButton = v.findViewById(R.id.governor_button);
		governorButton.setSkipAnimation(true);
		governorButton.setOnClickListener(this);

		generalButton = v.findViewById(R.id.general_button);
		generalButton.setSkipAnimation(true);
		generalButton.setOnClickListener(this);

		// The governor tab starts selected, which matches the governor list handed to the adapter
		// below.
		setTabState(governorButton, governorDivider, true);
		setTabState(generalButton, generalDivider, false);

		skillRecycler = v.findViewById(R.id.recycler);
		RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext());
		skillRecycler.setLayoutManager(recyclerLayoutManager);

		SkillAdapter adapter = new SkillAdapter(getContext(), governorSkills, selectedSkill);
		skillRecycler.setAdapter(adapter);
	}

	/**
	 * A selected tab is disabled, so clicking it again does nothing, and its divider is hidden.
	 * The unselected tab stays clickable with its divider shown.
	 */
	public final void setTabState(IOButton tabButton, ImageView divider, boolean selected) {
		if (selected) {
			tabButton.setTextColor(getResources().getColor(R.color.TextColorWhite));
			tabButton.setEnabled(false);
			divider.setVisibility(View.INVISIBLE);
		} else {
			tabButton.setTextColor(getResources().getColor(R.color.TextColorVillageMenus));
			tabButton.setEnabled(true);
			divider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onClick(View v) {
		// Both tab branches reuse the one adapter, replacing its list and calling
		// notifyDataSetChanged. The selection is kept, and because rows are checked by id, a skill
		// picked under one tab only shows checked under the other if a skill with the same id is
		// listed there.
		if (v.getId() == R.id.governor_button) {
			playClickSound();
			setTabState(governorButton, governorDivider, true);
			setTabState(generalButton, generalDivider, false);

			SkillAdapter adapter = (SkillAdapter) skillRecycler.getAdapter();
			adapter.skills = governorSkills;
			adapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.general_button) {
			playClickSound();
			setTabState(governorButton, governorDivider, false);
			setTabState(generalButton, generalDivider, true);

			SkillAdapter adapter = (SkillAdapter) skillRecycler.getAdapter();
			adapter.skills = generalSkills;
			adapter.notifyDataSetChanged();
		} else {
			// Clicks on views other than the two tabs fall through to MessageDialog's handling.
			super.onClick(v);
		}
	}

	public static final class SkillViewHolder extends RecyclerView.ViewHolder {

		public final RadioButton radioButton;
		public final ImageView icon;
		public final TextView titleView;
		public final TextView descriptionView;

		public SkillViewHolder(View itemView) {
			super(itemView);
			radioButton = itemView.findViewById(R.id.radio_btn);
			icon = itemView.findViewById(R.id.image);
			titleView = itemView.findViewById(R.id.title);
			descriptionView = itemView.findViewById(R.id.description);
		}
	}

	/**
	 * Holds the list now shown and the current selection. SkillClickListener writes selectedSkill,
	 * and getExtras reads it.
	 */
	public static final class SkillAdapter extends RecyclerView.Adapter {

		public LayoutInflater inflater;
		public ArrayList<AlveVioEntity.Skill> skills;
		public Context context;
		public AlveVioEntity.Skill selectedSkill;

		public SkillAdapter(Context context, ArrayList<AlveVioEntity.Skill> skills, AlveVioEntity.Skill previouslySelectedSkill) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.skills = skills;
			this.context = context;
			selectedSkill = previouslySelectedSkill;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.select_gp_talent_item, parent, false);
			return new SkillViewHolder(view);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			SkillViewHolder skillViewHolder = (SkillViewHolder) holder;
			final AlveVioEntity.Skill skill = skills.get(position);

			// The skill id, turned into a string, chooses the icon to load.
			BitmapDrawable skillDrawable = BitmapLoader.getMeldeNorSkillDrawable(context, String.valueOf(skill.id), true);
			skillViewHolder.icon.setImageDrawable(skillDrawable);
			skillViewHolder.titleView.setText(skill.name);
			skillViewHolder.descriptionView.setText(skill.description);

			// Matching is by id, not by object identity, so a preselected skill passed in from the
			// fragment still shows checked even when it is a different object with the same id.
			boolean isChecked = this.selectedSkill != null && this.selectedSkill.id == skill.id;
			skillViewHolder.radioButton.setChecked(isChecked);

			// A fresh listener is created on every bind and captures this row's skill, so a
			// recycled holder always acts on the skill it currently shows.
			holder.itemView.setOnClickListener(new SkillClickListener(this, skill));
		}

		@Override
		public final int getItemCount() {
			// A list that was never assigned (null) gives an empty list instead of a crash.
			return skills == null ? 0 : skills.size();
		}
	}
}
