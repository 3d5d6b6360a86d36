/*
 * Builds the creation screen from the model and keeps the player's choices in fields until
 * submission. onChildLayoutReady binds the views and sets up four empty talent slots. onClick
 * sends each tap to the avatar dialog, a name dialog, the role radios, a talent dialog or the use
 * button. Each dialog's button listener writes its result back into selectedAvatar, gender,
 * firstName, lastName or selectedSkills. The use button checks those fields and either makes every
 * missing part glow or hands the chosen ids to the controller, with the layout kept disabled until
 * onViewResult.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.create;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.meldenor.creation.AlveVioCreationController;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity.GenderInfo;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity.PersonalityComponent;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity.Skill;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;

/**
 * Screen for creating a great person. It collects an avatar, gender, first and last name, a role
 * and four talents. It calls controller.createAlveVio only once every one of them is set, and
 * gets the reply through onViewResult.
 */
public class CreateAlveVioView extends AbstractView<AlveVioEntity, AlveVioCreationController>
		implements View.OnClickListener, MessageActionsController.ViewResultListener {

	/**
	 * AvatarSelectDialog compares gender values against these constants, and getCurrentGenderInfo
	 * treats anything but GENDER_MALE as female.
	 */
	public static int GENDER_MALE = 0;
	public static int GENDER_FEMALE = 1;

	/**
	 * Passed unchanged as the role argument of createAlveVio.
	 */
	public static int ROLE_GOVERNOR = 1;
	public static int ROLE_GENERAL = 2;

	EditText firstNameEdit;
	EditText lastNameEdit;
	ImageView alveVioImage;
	private ImageButton changeButton;
	private TextView ageText;

	private RadioButton governorRadio;
	private TextView governorLevelText;
	private View governorView;

	private RadioButton generalRadio;
	private TextView generalLevelText;
	private View generalView;

	private ImageView talentFirst;
	private ImageView talentSecond;
	private ImageView talentThird;
	private ImageView talentFourth;

	/**
	 * Always holds four entries indexed by talent slot, with null meaning that slot is still
	 * empty.
	 */
	private ArrayList<AlveVioEntity.Skill> selectedSkills;

	PersonalityComponent selectedAvatar;
	PersonalityComponent firstName;
	PersonalityComponent lastName;

	/**
	 * Chooses which GenderInfo supplies the name lists, and is sent to createAlveVio.
	 */
	int gender = GENDER_MALE;

	/**
	 * Starts as governor, matching the radio checked in onChildLayoutReady.
	 */
	private int role = ROLE_GOVERNOR;

	AnimationLayerFrameLayout animationLayer;
	private LinearLayout thirdGroup;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.mvc.view.AbstractView#onCreateView(android
	 * .view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseFooterLayout = R.layout.create_great_man_layout_footer;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#getTitle()
	 */
	@Override
	public final String getTitle() {
		return getString(R.string.create_great_man_title);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#getViewId()
	 */
	@Override
	public final int getViewId() {
		return R.layout.create_great_man_layout;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#
	 * onChildLayoutReady(android.view.View)
	 */
	@Override
	public final void onChildLayoutReady(View layout) {
		// Registers this view with the controller, whose replies come back through onViewResult.
		controller.setUpdateListener(this);
		firstNameEdit = (EditText) layout.findViewById(R.id.first_name);
		firstNameEdit.setOnClickListener(this);
		lastNameEdit = (EditText) layout.findViewById(R.id.last_name);
		lastNameEdit.setOnClickListener(this);
		alveVioImage = (ImageView) layout.findViewById(R.id.great_man);
		alveVioImage.setOnClickListener(this);
		changeButton = (ImageButton) layout.findViewById(R.id.change);
		changeButton.setOnClickListener(this);
		ageText = (TextView) layout.findViewById(R.id.age);

		governorRadio = (RadioButton) layout
				.findViewById(R.id.governor_radio_btn);
		// The default check matches the initial role value, so the radios and field agree before
		// any tap.
		governorRadio.setChecked(true);
		governorView = layout.findViewById(R.id.governor);
		governorView.setOnClickListener(this);
		governorLevelText = (TextView) layout.findViewById(R.id.governor_level);

		generalRadio = (RadioButton) layout
				.findViewById(R.id.general_radio_btn);
		generalView = layout.findViewById(R.id.general);
		generalView.setOnClickListener(this);
		generalLevelText = (TextView) layout.findViewById(R.id.general_level);

		talentFirst = (ImageView) layout.findViewById(R.id.talent_first);
		talentFirst.setOnClickListener(this);
		talentSecond = (ImageView) layout.findViewById(R.id.talent_second);
		talentSecond.setOnClickListener(this);
		talentThird = (ImageView) layout.findViewById(R.id.talent_third);
		talentThird.setOnClickListener(this);
		talentFourth = (ImageView) layout.findViewById(R.id.talent_fourth);
		talentFourth.setOnClickListener(this);

		// Fills the list with four nulls because pickTalent uses set(position, ...), which would
		// throw IndexOutOfBoundsException on an empty list.
		selectedSkills = new ArrayList<AlveVioEntity.Skill>(4);
		for (int i = 0; i < 4; i++) {
			selectedSkills.add(null);
		}

		IOButton useBtn = (IOButton) layout.findViewById(R.id.use_button);
		useBtn.setOnClickListener(this);

		animationLayer = (AnimationLayerFrameLayout) layout
				.findViewById(R.id.animation_layer);

		thirdGroup = (LinearLayout) layout.findViewById(R.id.third_group);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.pelrirel.android.v6.mvc.view.AbstractView#onRefreshUi()
	 */
	@Override
	public final void onRefreshUi() {
		// Both role rows show the same model level.
		ageText.setText(String.valueOf(model.age));
		governorLevelText.setText(String.valueOf(model.level));
		generalLevelText.setText(String.valueOf(model.level));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.great_man:
		case R.id.change: {
			// The dialog gets both image lists plus the current choice and gender, so it can
			// reopen on the right tab with the current avatar highlighted.
			AvatarSelectDialog avatarDialog = AvatarSelectDialog.newInstance(
					model.maleInfo.images, model.femaleInfo.images,
					selectedAvatar, gender);
			avatarDialog
					.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

						@Override
						public final void onButtonClick(
								ConfigurableDialog dialog, Bundle params,
								final int viewId) {
							if (params.containsKey("result_avatar")) {
								selectedAvatar = (PersonalityComponent) params
										.getSerializable("result_avatar");
								String imageName = selectedAvatar.name;
								String imagePath = ImageUtil
										.getMeldeNorRootPath();
								imagePath = LanguageUtils.formatText(
										"%s%s", imagePath, imageName);
								Drawable image = ImageUtil.getMeldeNorImageFromFile(getActivity(), imagePath, 0);
								alveVioImage.setImageDrawable(image);
								int newGender = params.getInt("result_gender");
								// names belong to a gender, so a new gender clears them
								if (newGender != gender) {
									gender = newGender;
									firstName = null;
									lastName = null;
									firstNameEdit.setText("");
									lastNameEdit.setText("");
								}
							} else {
								alveVioImage
										.setImageResource(R.drawable.img_empty_portrait);
								gender = GENDER_MALE;
								selectedAvatar = null;
								firstName = null;
								lastName = null;
								firstNameEdit.setText("");
								lastNameEdit.setText("");
							}
						}
					});
			avatarDialog.show(getChildFragmentManager(),
					"SelectGreatPersonAvatar");
		}
			break;
		case R.id.first_name:
			pickName(true);
			break;
		case R.id.last_name:
			pickName(false);
			break;
		case R.id.governor:
			generalRadio.setChecked(false);
			governorRadio.setChecked(true);
			role = ROLE_GOVERNOR;
			break;
		case R.id.general:
			generalRadio.setChecked(true);
			governorRadio.setChecked(false);
			role = ROLE_GENERAL;
			break;
		case R.id.talent_first:
			pickTalent(talentFirst, 0);
			break;
		case R.id.talent_second:
			pickTalent(talentSecond, 1);
			break;
		case R.id.talent_third:
			pickTalent(talentThird, 2);
			break;
		case R.id.talent_fourth:
			pickTalent(talentFourth, 3);
			break;
		case R.id.use_button:
			// Taps are blocked while checking. The layout is re-enabled below if anything is
			// missing, or by onViewResult after a request.
			disableLayout();
			// every part still missing gets a glow animation
			Rect origin = new Rect();
			// Glows are placed relative to the animation layer. For example, a field at global
			// (300, 500) with the layer at (0, 120) gets position (300, 380).
			animationLayer.getGlobalVisibleRect(origin);
			boolean missingData = false;
			if (selectedAvatar == null) {
				Rect positionRect = new Rect();
				alveVioImage.getGlobalVisibleRect(positionRect);
				AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
						R.raw.build_glow_row);
				builder.setSize(alveVioImage.getWidth(),
						alveVioImage.getHeight());
				builder.setPosition(positionRect.left - origin.left,
						positionRect.top - origin.top);
				animationLayer.enqueueAnimation(builder, null, -1);
				missingData = true;
			}

			if (firstName == null) {
				Rect positionRect = new Rect();
				firstNameEdit.getGlobalVisibleRect(positionRect);
				AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
						R.raw.build_glow_row);
				builder.setSize(firstNameEdit.getWidth(),
						firstNameEdit.getHeight());
				builder.setPosition(positionRect.left - origin.left,
						positionRect.top - origin.top);
				animationLayer.enqueueAnimation(builder, null, -1);
				missingData = true;
			}

			if (lastName == null) {
				Rect positionRect = new Rect();
				lastNameEdit.getGlobalVisibleRect(positionRect);
				AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
						R.raw.build_glow_row);
				builder.setSize(lastNameEdit.getWidth(),
						lastNameEdit.getHeight());
				builder.setPosition(positionRect.left - origin.left,
						positionRect.top - origin.top);
				animationLayer.enqueueAnimation(builder, null, -1);
				missingData = true;
			}

			// With no talent chosen at all, one glow covers the whole talent group instead of four
			// separate ones.
			if (!hasSelectedSkill()) {
				Rect positionRect = new Rect();
				thirdGroup.getGlobalVisibleRect(positionRect);
				AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
						R.raw.build_glow_row);
				builder.setSize(thirdGroup.getWidth(), thirdGroup.getHeight());
				builder.setPosition(positionRect.left - origin.left,
						positionRect.top - origin.top);
				animationLayer.enqueueAnimation(builder, null, -1);
				missingData = true;
			} else {
				// Once at least one talent is set, only the empty slots glow.
				if (selectedSkills.get(0) == null) {
					Rect positionRect = new Rect();
					talentFirst.getGlobalVisibleRect(positionRect);
					AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
							R.raw.build_glow_row);
					builder.setSize(talentFirst.getWidth(),
							talentFirst.getHeight());
					builder.setPosition(positionRect.left - origin.left,
							positionRect.top - origin.top);
					animationLayer.enqueueAnimation(builder, null, -1);
					missingData = true;
				}

				if (selectedSkills.get(1) == null) {
					Rect positionRect = new Rect();
					talentSecond.getGlobalVisibleRect(positionRect);
					AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
							R.raw.build_glow_row);
					builder.setSize(talentSecond.getWidth(),
							talentSecond.getHeight());
					builder.setPosition(positionRect.left - origin.left,
							positionRect.top - origin.top);
					animationLayer.enqueueAnimation(builder, null, -1);
					missingData = true;
				}

				if (selectedSkills.get(2) == null) {
					Rect positionRect = new Rect();
					talentThird.getGlobalVisibleRect(positionRect);
					AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
							R.raw.build_glow_row);
					builder.setSize(talentThird.getWidth(),
							talentThird.getHeight());
					builder.setPosition(positionRect.left - origin.left,
							positionRect.top - origin.top);
					animationLayer.enqueueAnimation(builder, null, -1);
					missingData = true;
				}

				if (selectedSkills.get(3) == null) {
					Rect positionRect = new Rect();
					talentFourth.getGlobalVisibleRect(positionRect);
					AnimationFactory.AnimationBuilder builder = new AnimationFactory.AnimationBuilder(
							R.raw.build_glow_row);
					builder.setSize(talentFourth.getWidth(),
							talentFourth.getHeight());
					builder.setPosition(positionRect.left - origin.left,
							positionRect.top - origin.top);
					animationLayer.enqueueAnimation(builder, null, -1);
					missingData = true;
				}
			}

			if (missingData) {
				// Inside run, this is the runnable itself, so each call hands the same runnable
				// back to playNextAnimation along with the queue.
				final Runnable playRunnable = new Runnable() {

					@Override
					public void run() {
						animationLayer.playNextAnimation(this, 0l);
					}

				};
				animationLayer.playNextAnimation(playRunnable, 0l);
			}

			if (!missingData) {
				// Reached only when the avatar, both names and all four slots are non-null, so
				// these dereferences cannot fail here. The layout stays disabled until the reply.
				controller.createAlveVio(selectedAvatar.id, gender, role,
						selectedSkills.get(0).id, selectedSkills.get(1).id,
						selectedSkills.get(2).id, selectedSkills.get(3).id,
						firstName.id, lastName.id);
			} else {
				enableLayout();
			}
			break;
		}
	}

	/**
	 * True if any of the four slots is set; the use button relies on this to choose between the
	 * group glow and per-slot glows.
	 */
	private boolean hasSelectedSkill() {
		for (Skill s : selectedSkills) {
			if (s != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both role lists hide skills already in other slots but keep this slot's own skill, so it can
	 * be chosen again.
	 */
	private void pickTalent(ImageView imageView, final int position) {
		Skill selected = selectedSkills.get(position);
		SelectTalentDialog talentDialog = SelectTalentDialog.newInstance(
				filterAvailableSkills(model.governorSkills, selectedSkills,
						selected),
				filterAvailableSkills(model.generalSkills, selectedSkills,
						selected), selected);
		talentDialog
				.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

					@Override
					public final void onButtonClick(ConfigurableDialog dialog,
							Bundle params, final int viewId) {
						// Only button id 111 with a skill under the "result_avatar" key updates
						// the slot; any other outcome leaves the slot and icon unchanged.
						if (viewId == 111
								&& params.containsKey("result_avatar")) {
							Skill selectedSkill = (Skill) params
									.getSerializable("result_avatar");
							selectedSkills
									.set(position, selectedSkill);
							Drawable skillIcon = ImageUtil.getSkillsImage(
									String.valueOf(selectedSkill.id), true,
									getContext());
							imageView.setImageDrawable(skillIcon);
						}
					}
				});
		talentDialog.show(getChildFragmentManager(), "ChooseGPTalent");
	}

	/**
	 * Uses Skill.equals through contains. Example: slots [A, null, B, null] while editing slot 0
	 * (A), with allSkills [A, B, C], gives [A, C]: A stays as the slot's own skill, B is taken,
	 * and C is free.
	 */
	private static ArrayList<Skill> filterAvailableSkills(Skill[] allSkills,
			ArrayList<Skill> selectedSkills, Skill selected) {
		ArrayList<Skill> filterd = new ArrayList<Skill>();
		for (Skill s : allSkills) {
			if (!selectedSkills.contains(s)) {
				filterd.add(s);
			} else {
				if (selected != null && selected.equals(s)) {
					filterd.add(s);
				}
			}
		}
		return filterd;
	}

	/**
	 * Names come from the current gender, so changing gender in the avatar dialog changes which
	 * list later picks use.
	 */
	private void pickName(final boolean isFirstName) {
		final PersonalityComponent[] names;
		if (isFirstName) {
			names = getCurrentGenderInfo().firstName;
		} else {
			names = getCurrentGenderInfo().lastName;
		}

		NameSelectDialog nameDialog = NameSelectDialog.newInstance(names,
				(isFirstName ? getString(R.string.first_name) : getString(R.string.last_name)));
		nameDialog
				.setButtonListener(new ConfigurableDialog.ButtonClickListener() {

					@Override
					public final void onButtonClick(ConfigurableDialog dialog,
							Bundle params, final int viewId) {
						if (viewId == 111) {
							// The index is looked up in the same names array given to the dialog,
							// whose picker lists names in that array's order; the lookup falls
							// back to 0 if the key is absent.
							int index = params.getInt("selected_item", 0);
							PersonalityComponent selectedName = names[index];
							if (isFirstName) {
								firstName = selectedName;
								firstNameEdit.setText(selectedName.name);
							} else {
								lastName = selectedName;
								lastNameEdit.setText(selectedName.name);
							}
						}
					}
				});
		nameDialog.show(getChildFragmentManager(), "NameSelectDialog");
	}

	/**
	 * Any gender other than GENDER_MALE selects the female lists.
	 */
	private GenderInfo getCurrentGenderInfo() {
		return gender == GENDER_MALE ? model.maleInfo : model.femaleInfo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.mvc.controller.MessageActionsController.
	 * ViewResultListener#onViewResult(java.lang.Object,
	 * android.os.Bundle)
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object updateController, Bundle b) {
		// Re-enabled for any result type. its messages are shown for every CreatedManEntity, and the
		// profile opens only on success.
		enableLayout();
		// Other result types only re-enable the layout.
		if (updateController instanceof CreatedManEntity) {
			CreatedManEntity response = (CreatedManEntity) updateController;
			showModelMessages(response);
			if (response.success) {
				controller
						.showPersonProfile(response.personId, false, false, true);
			}
		}
	}

}
