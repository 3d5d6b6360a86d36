/*
 * Lets the player pick a portrait from a male or a female list shown in a grid. newInstance fills
 * the base dialog's arguments and stores both lists, the current avatar and the current gender in
 * fields. onContentCreated styles the two gender tabs and fills the grid for the starting gender,
 * and each tab tap rebuilds the grid through showAvatars. Tapping a grid cell toggles the
 * selection and copies it, along with the gender of the list on screen, into the fields that
 * getResultArgs reports.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.create;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity.PersonalityComponent;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

public class AvatarSelectDialog extends ConfigurableDialog {

	private IOButton maleButton;
	private ImageView maleDivider;
	private IOButton femaleButton;
	private ImageView femaleDivider;
	private GridView avatarGrid;
	private AvatarAdapter avatarAdapter;

	private PersonalityComponent selectedAvatar;
	private PersonalityComponent[] maleImages;
	private PersonalityComponent[] femaleImages;
	/**
	 * The gender reported in the result; it changes only when a grid cell is tapped.
	 */
	private int selectedGender;
	/**
	 * Gender of the list now on screen. Switching tabs without tapping a cell leaves
	 * selectedGender as it was, so the old avatar's gender is still what gets returned.
	 */
	private int pendingGender;

	public static AvatarSelectDialog newInstance(
			PersonalityComponent[] maleImages,
			PersonalityComponent[] femaleImages,
			PersonalityComponent selectedAvatar, int selectedGender) {
		Bundle args = new Bundle();
		args.putInt("positive_bnt_txt_id", R.string.temple_selected);
		args.putBoolean("positive_bnt", true);
		args.putInt("title_txt_id", R.string.choose_avatar);
		args.putInt("layout_r_id_scrollable", R.layout.select_greateman_avatar);
		// The image arrays and selection are kept in plain fields set after creation, not in the
		// argument bundle.
		AvatarSelectDialog dialog = DialogFactory.createDialog(
				AvatarSelectDialog.class, args, null);
		dialog.femaleImages = femaleImages;
		dialog.maleImages = maleImages;
		dialog.selectedAvatar = selectedAvatar;
		dialog.selectedGender = selectedGender;
		return dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.dialog.ConfigurableDialog#onContentCreated
	 * (android.view.View)
	 */
	@Override
	public final void onContentCreated(View content) {
		super.onContentCreated(content);
		maleDivider = (ImageView) content.findViewById(R.id.male_button_divider);
		femaleDivider = (ImageView) content
				.findViewById(R.id.female_button_divider);
		maleButton = (IOButton) content.findViewById(R.id.male_button);
		maleButton.setSkipAnimation(true);
		maleButton.setOnClickListener(this);
		femaleButton = (IOButton) content.findViewById(R.id.female_button);
		femaleButton.setSkipAnimation(true);
		femaleButton.setOnClickListener(this);

		avatarGrid = (GridView) content.findViewById(R.id.avatars_grid_view);
		// Any value other than GENDER_FEMALE, including an unknown one, opens on the male list.
		if (selectedGender == CreateAlveVioView.GENDER_FEMALE) {
			styleGenderButton(maleButton, maleDivider, false);
			styleGenderButton(femaleButton, femaleDivider, true);
			showAvatars(false);
		} else {
			styleGenderButton(maleButton, maleDivider, true);
			styleGenderButton(femaleButton, femaleDivider, false);
			showAvatars(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.female_button:
			// Tapping the active tab does nothing, because styleGenderButton disables that button.
			soundFx.playSound();
			styleGenderButton(maleButton, maleDivider, false);
			styleGenderButton(femaleButton, femaleDivider, true);
			showAvatars(false);
			break;
		case R.id.male_button:
			soundFx.playSound();
			styleGenderButton(maleButton, maleDivider, true);
			styleGenderButton(femaleButton, femaleDivider, false);
			showAvatars(true);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Builds a fresh adapter on each tab switch. It is seeded with selectedAvatar, so the avatar
	 * stays highlighted only if an item with the same name is in the newly shown list.
	 */
	private void showAvatars(boolean showMale) {
		PersonalityComponent[] avatarList;
		if (showMale) {
			avatarList = maleImages;
			pendingGender = CreateAlveVioView.GENDER_MALE;
		} else {
			avatarList = femaleImages;
			pendingGender = CreateAlveVioView.GENDER_FEMALE;
		}
		avatarAdapter = new AvatarAdapter(getContext(), avatarList,
				selectedAvatar);
		avatarGrid.setAdapter(avatarAdapter);
		avatarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Reads the field rather than a captured adapter, so the click always acts on the
				// adapter currently in the grid.
				final AvatarAdapter adapter = avatarAdapter;
				PersonalityComponent item = (PersonalityComponent) adapter
						.getItem(position);
				// tapping the selected avatar again clears the selection
				if (adapter.selected != null
						&& adapter.selected.name.equals(item.name)) {
					// Clearing leaves selectedAvatar null, so getResultArgs returns an empty
					// bundle and the caller resets its portrait.
					adapter.selected = null;
				} else {
					adapter.selected = item;
				}
				// Redraws the grid so the old cell loses and the new cell gains the enlarged,
				// faded look.
				adapter.notifyDataSetChanged();
				selectedAvatar = avatarAdapter.selected;
				selectedGender = pendingGender;
			}
		});
	}

	/**
	 * Passing true marks this tab as the active one: white text, the button disabled so it cannot
	 * be re-pressed, and its divider hidden. Passing false restores the pressable look with the
	 * divider shown.
	 */
	private void styleGenderButton(IOButton button, ImageView buttonDivider,
			boolean enabled) {
		if (enabled) {
			button.setTextColor(getResources().getColor(R.color.TextColorWhite));
			button.setEnabled(false);
			buttonDivider.setVisibility(View.INVISIBLE);
		} else {
			button.setTextColor(getResources().getColor(
					R.color.TextColorVillageMenus));
			button.setEnabled(true);
			buttonDivider.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.dialog.ConfigurableDialog#getResultArgs
	 * ()
	 */
	@Override
	public final Bundle getResultArgs() {
		// Avatar and gender are written together or not at all. The caller tests only for
		// "result_avatar" and reads "result_gender" from the same bundle.
		Bundle args = new Bundle();
		if (selectedAvatar != null) {
			args.putSerializable("result_avatar", selectedAvatar);
			args.putInt("result_gender", selectedGender);
		}
		return args;
	}

	/**
	 * Grid adapter over one gender's components. selected is package-visible so the click listener
	 * can change it, and it is matched by name.
	 */
	private static final class AvatarAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private PersonalityComponent[] images;
		private Context context;
		PersonalityComponent selected;

		public AvatarAdapter(Context c, PersonalityComponent[] images,
				PersonalityComponent selected) {
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.images = images;
			this.context = c;
			this.selected = selected;
		}

		@Override
		public final int getCount() {
			// A null list shows an empty grid instead of failing.
			return (images == null ? 0 : images.length);
		}

		@Override
		public final Object getItem(int position) {
			return images[position];
		}

		@Override
		public final long getItemId(int position) {
			// Every item reports id 0, so the click handler relies on position, not id.
			return 0;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled cell when the grid supplies one.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.select_great_man_avatar_item, parent, false);
			}
			PersonalityComponent item = (PersonalityComponent) getItem(position);
			ImageView unitImageView = (ImageView) convertView
					.findViewById(R.id.unit_image);
			String imageName = item.name;
			String imagePath = ImageUtil.getMeldeNorRootPath();
			// The image path is the root path with the item name appended directly, with no
			// separator added here.
			imagePath = LanguageUtils
					.formatText("%s%s", imagePath, imageName);
			Drawable image = ImageUtil.getMeldeNorImageFromFile(context, imagePath, 0);
			unitImageView.setImageDrawable(image);
			boolean isSelected = false;
			// Compared by name, so an equal-named component from another array still counts as
			// selected.
			if (selected != null && selected.name.equals(item.name)) {
				isSelected = true;
			}

			if (isSelected) {
				// The selected cell is drawn at 112% size and 60% opacity.
				unitImageView.setScaleY((float) 1.12);
				unitImageView.setScaleX((float) 1.12);
				unitImageView.setAlpha((float) 0.6);
			} else {
				// Resets scale and opacity explicitly, because a recycled cell may still carry the
				// selected styling.
				unitImageView.setAlpha((float) 1.0);
				unitImageView.setScaleY((float) 1.0);
				unitImageView.setScaleX((float) 1.0);
			}
			return convertView;
		}
	}
}
