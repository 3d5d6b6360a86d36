/*
 * Shows the general's part of a spy report as a tab that cannot be swiped: a portrait view, the
 * general's name, and a list with the skills first and the talents after them. onChildLayoutReady
 * finds the views, sets an adapter over a shared list and hides all of them. Each onRefreshUi then
 * reads the general from the model, refills the list, and waits for the next layout pass before it
 * fills in the portrait and shows the views. The skills and talents arrays are kept between
 * refreshes, so when the model returns null for one of them, the previous array stays in use.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.bonus.SpyGovernorSkill;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.GeneralZennoVoController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.VersionUtil;

public class GeneralZennoVoView extends
		TabView<ZennoVoEntity, GeneralZennoVoController> {

	private List<SpyGovernorSkill> list;
	private ArrayAdapter<SpyGovernorSkill> adapter;
	private ListView listView;
	private ZennoVoEntity.General generalData;
	private MeldeNorView generalView;
	private TextView greatPersonName;
	/**
	 * These hold the last non-null arrays read from the general, and updateAdapter copies them
	 * into list.
	 */
	private SpyGovernorSkill[] skills;
	private SpyGovernorSkill[] talents;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getViewId() {
		return R.layout.view_general_spy_report;
	}

	@Override
	public void onChildLayoutReady(View view) {
		// Every view starts hidden so that nothing shows before the first refresh has data;
		// updateGeneral and the layout listener make them visible again.
		generalView = (MeldeNorView) view
				.findViewById(R.id.espionage_report_general);
		generalView.setVisibility(View.GONE);
		// The view is cast to ExpandableHeightListView but kept only as a plain ListView.
		listView = (ExpandableHeightListView) view
				.findViewById(R.id.espionage_general_spy_listview);
		list = new ArrayList<SpyGovernorSkill>();
		adapter = new SkillsAdapter(list);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		greatPersonName = (TextView) view
				.findViewById(R.id.espionage_great_person_name);
		greatPersonName.setVisibility(View.GONE);
	}

	@Override
	public void onRefreshUi() {
		// updateInfo has to run first, because updateAdapter reads skills and talents and the
		// layout callback reads generalData.
		updateInfo();
		updateAdapter();
		updateGeneralAndVisibillity();
	}

	private void updateGeneralAndVisibillity() {
		// The listener runs once: on the next global layout it fills in the general and shows the
		// list, then removes itself so later layouts do not repeat the work. Each refresh
		// registers a new listener.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						updateGeneral();
						listView.setVisibility(View.VISIBLE);
						// removeOnGlobalLayoutListener is only available from Jelly Bean on; older
						// versions fall back to the deprecated removeGlobalOnLayoutListener, which
						// is why the annotations above are there.
						if (VersionUtil.hasJellyBean()) {
							listView.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							listView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}
				});
	}

	private void updateAdapter() {
		// When both arrays are still null, the list is left as it is and the adapter is not
		// notified.
		if (skills != null || talents != null) {
			list.clear();
			if (skills != null) {
				addItemsToList(skills);
			}
			if (talents != null) {
				addItemsToList(talents);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void addItemsToList(SpyGovernorSkill[] array) {
		// A null or empty array adds nothing.
		if (array != null && array.length > 0) {
			for (SpyGovernorSkill iSkillsAndTalents : array) {
				list.add(iSkillsAndTalents);
			}
		}
	}

	private void updateGeneral() {
		generalView.setIsGeneral(true);
		generalView.setPerson(generalData, false);
		generalView.setEnabled(false);
		// generalData was set by updateInfo earlier in the same refresh, before this callback
		// fired.
		String name = generalData.getName();
		greatPersonName.setText(name);
		greatPersonName.setVisibility(View.VISIBLE);
		generalView.setVisibility(View.VISIBLE);
	}

	private void updateInfo() {
		generalData = model.getHolding().getGeneral();
		if (generalData.getSkills() != null) {
			skills = generalData.getSkills();
		}
		if (generalData.getTalents() != null) {
			talents = generalData.getTalents();
		}
	}

	/**
	 * Reads straight from the view's shared list, so clearing and refilling that list followed by
	 * notifyDataSetChanged is enough to update the rows.
	 */
	private class SkillsAdapter extends ArrayAdapter<SpyGovernorSkill> {

		private List<SpyGovernorSkill> items;
		private LayoutInflater inflater;

		public SkillsAdapter(List<SpyGovernorSkill> items) {
			super(getActivity(), 0, items);
			this.items = items;
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and does not reuse the convertView it is given.
			convertView = inflater.inflate(
					R.layout.list_item_general_governor_skills, null);
			SpyGovernorSkill item = items.get(position);
			TextView levelTextView = (TextView) convertView
					.findViewById(R.id.talent_level_txt_v);

			int level = item.getLevel();
			// A level of zero or less hides the badge. For example, level 3 shows "3" in white on
			// the red flag background.
			if (level > 0) {
				String levelString;
				levelString = CustomLocaleUtil.formatWithLocale("%s", level);
				levelTextView.setText(levelString);
				levelTextView.setVisibility(View.VISIBLE);
				levelTextView
						.setBackgroundResource(R.drawable.img_level_great_people_red_flag);
				levelTextView.setTextColor(getResources().getColor(
						R.color.TextColorWhite));
			} else {
				levelTextView.setVisibility(View.GONE);
			}

			TextView nameLevelUpTextView = (TextView) convertView
					.findViewById(R.id.general_governor_skill_name_level_up);
			String nameString = item.getName();
			nameLevelUpTextView.setText(nameString);

			TextView skillDescriptionTextView = (TextView) convertView
					.findViewById(R.id.general_governor_skill_description);
			// A row with no description hides that text view, so the row is shorter.
			if (item.getDescription() != null) {
				String description = item.getDescription();
				skillDescriptionTextView.setText(description);
				skillDescriptionTextView.setVisibility(View.VISIBLE);
			} else {
				skillDescriptionTextView.setVisibility(View.GONE);
			}
			ImageView image = (ImageView) convertView
					.findViewById(R.id.profile_talent_img_v);
			// The image name is the item id written as text, for example id 12 gives "12", and
			// ImageUtil uses it to look up the drawable.
			String imageName = CustomLocaleUtil.formatWithLocale("%s",
					item.getId());
			Drawable drawable = ImageUtil.getSkillsImage(imageName, true,
					getContext());
			image.setImageDrawable(drawable);

			return convertView;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}

}
