/*
 * Runs a screen where the user assembles a new person from choices the model offers: an avatar
 * with a gender, a first and last name, a rank (governor or general) and four talent slots.
 * onChildLayoutReady binds the views, routes their taps to onClick and fills the talent list with
 * empty slots. onClick opens name, avatar or talent picker dialogs, and the name and talent
 * listeners write the pick back into the fields. The use button locks the layout and calls
 * startCreateAnimation, which flashes each missing choice and unlocks again; only with nothing
 * missing does it send every choice to an async service. onResult unlocks the layout and, when a
 * created person reports success, asks the controller to show that person.
 */
package app.dialog2;

import app.analytics.CreateAnimationRunnable;
import app.animation2.FlashViewFactory;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.view.meldenor.create.CreateAlveVioView;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.documentfile.provider.BundlesAndRows;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.CreatedManEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.meldenor.creategreatepeople.CreateAlveVioAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

import app.meldenor.CreateAlveVioCallback;
import app.meldenor.CreateAlveVioController;

@ViewForked(CreateAlveVioView.class)
public class CreateAlveVioFragment extends AbstractView<AlveVioEntity, CreateAlveVioController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {

	public EditText firstNameInput;
	public EditText lastNameInput;
	public ImageView portraitView;
	public TextView ageView;
	public RadioButton governorRadio;
	public View governorContainer;
	public TextView governorLevelView;
	public RadioButton generalRadio;
	public View generalContainer;
	public TextView generalLevelView;
	public AnimationLayerFrameLayout animationLayer;

	public ImageView talentFirstView;
	public ImageView talentSecondView;
	public ImageView talentThirdView;
	public ImageView talentFourthView;
	public LinearLayout thirdGroup;
	public TextView thirdGroupTitle;

	/**
	 * Stays null until a name is picked in showNameDialog; startCreateAnimation treats null as a
	 * missing choice and flashes the input.
	 */
	public AlveVioEntity.PersonalityComponent firstNameComponent;
	public AlveVioEntity.PersonalityComponent lastNameComponent;
	/**
	 * One entry per slot, indexed 0 to getTalentCount() - 1, with null marking an empty slot;
	 * filterSkills reads it to keep a skill from being placed in two slots.
	 */
	public ArrayList<AlveVioEntity.Skill> talents;
	/**
	 * Read by showNameDialog and the avatar dialog: 0 selects the male info, any other value the
	 * female info.
	 */
	public int gender = 0;
	public AlveVioEntity.PersonalityComponent avatarComponent;
	/**
	 * 1 while governor is chosen and 2 for general, set in onClick; the default of 1 matches the
	 * governor radio being checked at layout time.
	 */
	public int selectedRank = 1;

	/**
	 * Keeps the order of skills and drops each one already in existingSelected, unless it equals
	 * currentlySelected, so the slot being edited can keep or re-pick its own skill. Example:
	 * skills [A, B, C], existingSelected [A, null, C, null], currentlySelected C gives [B, C]. The
	 * null entries of empty slots match no skill, and a null currentlySelected lets nothing taken
	 * back in.
	 */
	public static ArrayList<AlveVioEntity.Skill> filterSkills(AlveVioEntity.Skill[] skills, ArrayList<AlveVioEntity.Skill> existingSelected, AlveVioEntity.Skill currentlySelected) {
		ArrayList<AlveVioEntity.Skill> filtered = new ArrayList<>();
		for (AlveVioEntity.Skill skill : skills) {
			if (!existingSelected.contains(skill)) {
				filtered.add(skill);
			} else if (currentlySelected != null && currentlySelected.equals(skill)) {
				// skill previously selected, allow for selection
				filtered.add(skill);
			}
		}
		return filtered;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onResult(Bundle extras, Object result) {
		// Unlocks the layout for any result, so a failed or unexpected reply still leaves the
		// screen usable after the use button locked it.
		enableLayout();
		if (result instanceof CreatedManEntity) {
			CreatedManEntity createdManEntity = (CreatedManEntity) result;
			showModelMessages(createdManEntity);
			// Messages from the result are shown first; only a successful creation moves on to the
			// new person by its id.
			if (createdManEntity.isSuccess()) controller.showAlveVio(createdManEntity.getPersonId(), false, false, true);
		}
	}

	@Override
	public void onChildLayoutReady(View view) {
		// Gives the controller a reference back to this fragment before any click can reach it.
		controller.view = this;
		firstNameInput = view.findViewById(R.id.first_name);
		firstNameInput.setOnClickListener(this);

		lastNameInput = view.findViewById(R.id.last_name);
		lastNameInput.setOnClickListener(this);

		portraitView = view.findViewById(R.id.great_man);
		portraitView.setOnClickListener(this);

		ageView = view.findViewById(R.id.age);
		ImageButton changeGreatPerson = view.findViewById(R.id.change);
		changeGreatPerson.setOnClickListener(this);

		governorRadio = view.findViewById(R.id.governor_radio_btn);
		// Starts with governor checked, matching selectedRank's default of 1.
		governorRadio.setChecked(true);
		governorContainer = view.findViewById(R.id.governor);
		governorContainer.setOnClickListener(this);
		governorLevelView = view.findViewById(R.id.governor_level);

		generalRadio = view.findViewById(R.id.general_radio_btn);
		generalContainer = view.findViewById(R.id.general);
		generalContainer.setOnClickListener(this);
		generalLevelView = view.findViewById(R.id.general_level);

		talentFirstView = view.findViewById(R.id.talent_first);
		talentFirstView.setOnClickListener(this);

		talentSecondView = view.findViewById(R.id.talent_second);
		talentSecondView.setOnClickListener(this);

		talentThirdView = view.findViewById(R.id.talent_third);
		talentThirdView.setOnClickListener(this);

		talentFourthView = view.findViewById(R.id.talent_fourth);
		talentFourthView.setOnClickListener(this);

		// Capacity alone leaves the list at size 0, so the nulls are added to give it one slot per
		// talent; without them talents.set and talents.get(0..3) would throw
		// IndexOutOfBoundsException.
		talents = new ArrayList<>(getTalentCount());
		for (int i = 0; i < getTalentCount(); i++) {
			talents.add(null);
		}

		IOButton useButton = view.findViewById(R.id.use_button);
		useButton.setOnClickListener(this);

		animationLayer = view.findViewById(R.id.animation_layer);

		thirdGroup = view.findViewById(R.id.third_group);
		thirdGroupTitle = view.findViewById(R.id.title_three);
	}

	@Override
	public void onRefreshUi() {
		ageView.setText(String.valueOf(model.getAge()));
		governorLevelView.setText(String.valueOf(model.getLevel()));
		// Both rank labels show the same model level.
		generalLevelView.setText(String.valueOf(model.getLevel()));

		String title = getString(R.string.create_great_man_third_step_param);
		// The third-step title is formatted with the talent count, which is 4 here.
		thirdGroupTitle.setText(LocaleManager.formatLocalized(title, getTalentCount()));
	}

	@Override
	public int getViewId() {
		return R.layout.create_great_man_layout;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The footer layout is assigned before delegating, so it is already set when
		// super.onCreateView runs.
		baseFooterLayout = R.layout.create_great_man_layout_footer;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.create_great_man_title);
	}

	/**
	 * Picks the first- or last-name list from the male or female info by gender and shows it in a
	 * picker whose values are the component names in the same order, so the chosen index maps
	 * straight back into names.
	 */
	public final void showNameDialog(boolean isFirstName) {
		final AlveVioEntity.PersonalityComponent[] names;
		if (isFirstName) {
			names = (gender == 0 ? model.getMaleInfo() : model.getFemaleInfo()).getFirstNames();
		} else {
			names = (gender == 0 ? model.getMaleInfo() : model.getFemaleInfo()).getLastNames();
		}

		String title = getString(isFirstName ? R.string.first_name : R.string.last_name);
		Bundle extras = BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.temple_selected, "positive_bnt", true);

		extras.putString("title_txt", title);
		extras.putInt("layout_r_id_scrollable", R.layout.select_name_great_man);
		final NumberPickerDialog dialog = DialogFactory.createDialog(NumberPickerDialog.class, extras, null);
		if (names != null) {
			dialog.displayedValues = new String[names.length];
			int valuesCounter = 0;

			for (AlveVioEntity.PersonalityComponent component : names) {
				dialog.displayedValues[valuesCounter] = component.name;
				valuesCounter += 1;
			}

		} else dialog.displayedValues = new String[0];
		dialog.listener = new MessageDialog.ButtonListener() {
			@Override
			public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
				// Only button id 111 changes anything; any other button leaves the current name as
				// it is.
				if (buttonId == 111) {
					int selectedIndex = result.getInt("selected_item", 0);
					// Index 0 is the default when the bundle has no selection; the check returns
					// without a change when names is null or the index lies past its end, as with
					// an empty list.
					if (names == null || selectedIndex >= names.length) return;
					AlveVioEntity.PersonalityComponent name = names[selectedIndex];
					if (isFirstName) {
						firstNameComponent = name;
						firstNameInput.setText(name.name);
					} else {
						lastNameComponent = name;
						lastNameInput.setText(name.name);
					}
				}
			}
		};
		dialog.show(getChildFragmentManager(), "NameSelectDialog");
	}

	/**
	 * slotNum indexes talents and must lie in 0 to 3, matching the four slot views passed in by
	 * onClick.
	 */
	public final void showTalentDialog(ImageView imageView, int slotNum) {
		// Null for an empty slot, so filterSkills then re-admits nothing already taken.
		AlveVioEntity.Skill skillAtSlot = this.talents.get(slotNum);

		ArrayList<AlveVioEntity.Skill> governorSkills = filterSkills(model.getGovernorSkills(), this.talents, skillAtSlot);
		ArrayList<AlveVioEntity.Skill> generalSkills = filterSkills(model.getGeneralSkills(), this.talents, skillAtSlot);

		Bundle extras = BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.attack_general_choose, "positive_bnt", true);
		extras.putInt("title_txt_id", R.string.choose_talent);
		extras.putInt("layout_r_id_scrollable", R.layout.select_gp_talent);

		AlveVioTalentDialog dialog = DialogFactory.createDialog(AlveVioTalentDialog.class, extras, null);
		dialog.selectedSkill = skillAtSlot;
		dialog.generalSkills = generalSkills;
		dialog.governorSkills = governorSkills;
		dialog.listener = new MessageDialog.ButtonListener() {
			@Override
			public final void onDialogButton(MessageDialog dialog, Bundle result, int buttonId) {
				if (buttonId == 111) {
					// A result without the skill key leaves the slot and its image untouched.
					if (result.containsKey("result_avatar")) {
						AlveVioEntity.Skill skill = (AlveVioEntity.Skill) result.getSerializable("result_avatar");
						talents.set(slotNum, skill);

						// The slot's image is loaded by the chosen skill's id after the list entry
						// is replaced, so the list and the view show the same skill.
						BitmapDrawable skillDrawable = BitmapLoader.getMeldeNorSkillDrawable(getContext(),
								String.valueOf(skill.id), true);
						imageView.setImageDrawable(skillDrawable);
					}
				}
			}
		};
		dialog.show(getChildFragmentManager(), "ChooseGPTalent");
	}

	/**
	 * Dispatches on the tapped view's id; the portrait and the change button share the avatar
	 * branch, and each talent view passes its own slot index.
	 */
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.first_name) {
			showNameDialog(true);
		} else if (v.getId() == R.id.last_name) {
			showNameDialog(false);
		} else if (v.getId() == R.id.governor) {
			// Both radios are set by hand on each tap so exactly one stays checked, and
			// selectedRank follows the checked one.
			generalRadio.setChecked(false);
			governorRadio.setChecked(true);
			selectedRank = 1;
		} else if (v.getId() == R.id.general) {
			generalRadio.setChecked(true);
			governorRadio.setChecked(false);
			selectedRank = 2;
		} else if (v.getId() == R.id.great_man || v.getId() == R.id.change) {

			// Without a model or either gender's info there are no avatars to offer, so the views
			// are re-enabled and no dialog opens.
			if (model == null || model.getMaleInfo() == null || model.getFemaleInfo() == null) {
				enableViewRoot();
				enableLayout();
				return;
			}

			AlveVioEntity.PersonalityComponent[] maleComponents = model.getMaleInfo().getAvatars();
			AlveVioEntity.PersonalityComponent[] femaleComponents = model.getFemaleInfo().getAvatars();

			// The current avatar and gender are handed to the dialog so it can open on the
			// existing choice.
			AlveVioEntity.PersonalityComponent currentSelection = this.avatarComponent;
			int gender = this.gender;

			Bundle bundle = BundlesAndRows.intAndBooleanBundle("positive_bnt_txt_id", R.string.temple_selected, "positive_bnt", true);
			bundle.putInt("title_txt_id", R.string.choose_avatar);
			bundle.putInt("layout_r_id_scrollable", R.layout.select_greateman_avatar);

			AlveVioAvatarDialog dialog = DialogFactory.createDialog(AlveVioAvatarDialog.class, bundle, null);
			dialog.femaleComponents = femaleComponents;
			dialog.maleComponents = maleComponents;
			dialog.selectedComponent2 = currentSelection;
			dialog.gender = gender;

			// The avatar dialog reports to a listener that holds this fragment.
			dialog.listener = new AvatarResultListener(this);
			dialog.show(getChildFragmentManager(), "SelectGreatPersonAvatar");

		} else if (v.getId() == R.id.talent_first) {
			showTalentDialog(talentFirstView, 0);
		} else if (v.getId() == R.id.talent_second) {
			showTalentDialog(talentSecondView, 1);
		} else if (v.getId() == R.id.talent_third) {
			showTalentDialog(talentThirdView, 2);
		} else if (v.getId() == R.id.talent_fourth) {
			showTalentDialog(talentFourthView, 3);
		} else if (v.getId() == R.id.use_button) {
			// Locks the layout before checking the choices; startCreateAnimation unlocks it when
			// something is missing, otherwise it stays locked until onResult.
			disableLayout();
			startCreateAnimation();
		}
	}

	/**
	 * The four slot views and the fixed indices 0 to 3 in startCreateAnimation and the create
	 * request all assume this value.
	 */
	public int getTalentCount() {
		return 4;
	}

	/**
	 * Queues one glow animation per missing choice, each sized to its view and placed at the
	 * view's top-left in the animation layer's coordinates. Example: a view whose global rect
	 * starts at (120, 400) in a layer starting at (0, 80) gets pivot (120, 320). playAnimation
	 * records whether anything was missing and picks between flashing and sending.
	 */
	public void startCreateAnimation() {
		// do all the sequential flashing animations here
		boolean playAnimation = false;

		Rect absoluteViewRect;
		FlashViewFactory.Options options;

		Rect parentRect = new Rect();
		// The layer's global rect is the origin subtracted from each view's global rect below.
		animationLayer.getGlobalVisibleRect(parentRect);

		if (avatarComponent == null) {
			// flash avatar
			playAnimation = true;
			absoluteViewRect = new Rect();
			portraitView.getGlobalVisibleRect(absoluteViewRect);

			options = new FlashViewFactory.Options(R.raw.build_glow_row);
			options.targetWidth = portraitView.getWidth();
			options.targetHeight = portraitView.getHeight();
			options.pivotX = absoluteViewRect.left - parentRect.left;
			options.pivotY = absoluteViewRect.top - parentRect.top;
			animationLayer.addAnimation(options);
		}
		if (firstNameComponent == null) {
            // flash first name
            playAnimation = true;

            absoluteViewRect = new Rect();
            firstNameInput.getGlobalVisibleRect(absoluteViewRect);

            options = new FlashViewFactory.Options(R.raw.build_glow_row);
            options.targetWidth = firstNameInput.getWidth();
            options.targetHeight = firstNameInput.getHeight();
            options.pivotX = absoluteViewRect.left - parentRect.left;
            options.pivotY = absoluteViewRect.top - parentRect.top;
            animationLayer.addAnimation(options);
        }
		if (lastNameComponent == null) {
            // flash last name
            playAnimation = true;

            absoluteViewRect = new Rect();
            lastNameInput.getGlobalVisibleRect(absoluteViewRect);

            options = new FlashViewFactory.Options(R.raw.build_glow_row);
            options.targetWidth = lastNameInput.getWidth();
            options.targetHeight = lastNameInput.getHeight();
            options.pivotX = absoluteViewRect.left - parentRect.left;
            options.pivotY = absoluteViewRect.top - parentRect.top;
            animationLayer.addAnimation(options);
        }
		// Any filled slot is enough; the loop stops at the first non-null talent.
		boolean hasTalent = false;
		for (AlveVioEntity.Skill talent : talents) {
			if (talent != null) {
				hasTalent = true;
				break;
			}
		}
		// Partly filled slots flash one by one; with all of them empty the whole talent group
		// flashes once.
		if (hasTalent) {
			// some talents are chosen, flash only the empty slots
			if (talents.get(0) == null) {
				// flash first slot
				playAnimation = true;

				absoluteViewRect = new Rect();
				talentFirstView.getGlobalVisibleRect(absoluteViewRect);

				options = new FlashViewFactory.Options(R.raw.build_glow_row);
				options.targetWidth = talentFirstView.getWidth();
				options.targetHeight = talentFirstView.getHeight();
				options.pivotX = absoluteViewRect.left - parentRect.left;
				options.pivotY = absoluteViewRect.top - parentRect.top;
				animationLayer.addAnimation(options);
			}
			if (talents.get(1) == null) {
				// flash second slot
				playAnimation = true;

				absoluteViewRect = new Rect();
				talentSecondView.getGlobalVisibleRect(absoluteViewRect);

				options = new FlashViewFactory.Options(R.raw.build_glow_row);
				options.targetWidth = talentSecondView.getWidth();
				options.targetHeight = talentSecondView.getHeight();
				options.pivotX = absoluteViewRect.left - parentRect.left;
				options.pivotY = absoluteViewRect.top - parentRect.top;
				animationLayer.addAnimation(options);
			}
			if (talents.get(2) == null) {
				// flash third slot
				playAnimation = true;

				absoluteViewRect = new Rect();
				talentThirdView.getGlobalVisibleRect(absoluteViewRect);

				options = new FlashViewFactory.Options(R.raw.build_glow_row);
				options.targetWidth = talentThirdView.getWidth();
				options.targetHeight = talentThirdView.getHeight();
				options.pivotX = absoluteViewRect.left - parentRect.left;
				options.pivotY = absoluteViewRect.top - parentRect.top;
				animationLayer.addAnimation(options);
			}
			if (talents.get(3) == null) {
				// flash fourth slot
				playAnimation = true;

				absoluteViewRect = new Rect();
				talentFourthView.getGlobalVisibleRect(absoluteViewRect);

				options = new FlashViewFactory.Options(R.raw.build_glow_row);
				options.targetWidth = talentFourthView.getWidth();
				options.targetHeight = talentFourthView.getHeight();
				options.pivotX = absoluteViewRect.left - parentRect.left;
				options.pivotY = absoluteViewRect.top - parentRect.top;
				animationLayer.addAnimation(options);
			}
		} else {
			// no talent chosen, flash the whole talent group
			playAnimation = true;

			absoluteViewRect = new Rect();
			thirdGroup.getGlobalVisibleRect(absoluteViewRect);

			options = new FlashViewFactory.Options(R.raw.build_glow_row);
			options.targetWidth = thirdGroup.getWidth();
			options.targetHeight = thirdGroup.getHeight();
			options.pivotX = absoluteViewRect.left - parentRect.left;
			options.pivotY = absoluteViewRect.top - parentRect.top;
			animationLayer.addAnimation(options);
		}

		// Starts the queued flashes with no delay.
		if (playAnimation) {
			CreateAnimationRunnable operation = new CreateAnimationRunnable(1, this);
			animationLayer.runNext(operation, 0L);
		}

		// send the selection service
		if (!playAnimation) {
			// Only reached when the avatar, both names and all four talents are non-null, so none
			// of the id reads below can hit null; gender and selectedRank are sent as they stand.
			CreateAlveVioController controller = this.controller;
			AsyncServiceFactory.createAsyncService(CreateAlveVioAsyncService.class,
					new CreateAlveVioCallback(controller, controller.callback)).createAlveVio(avatarComponent.id,
					gender, selectedRank, talents.get(0).id,
					talents.get(1).id, talents.get(2).id, talents.get(3).id,
					firstNameComponent.id, lastNameComponent.id);
		} else {
			// Something was missing, so the layout is unlocked again for the user to fill in the
			// flashed choices.
			enableLayout();
		}
	}
}
