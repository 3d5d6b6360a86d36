/*
 * Draws one great person as a layered portrait tile and routes taps on it to whichever controller
 * was attached. Each data source (NamedItem, GreatPersonInfo, SelectableGreatPerson, GreatPerson)
 * is adapted into a Rankable and passed to bindPerson(Rankable, ...). That method sets the
 * portrait, border, flags (through updateFlags), crown and state icon from the Rankable's boolean
 * answers. bindPerson reads isGeneral, missionIndicatorAllowed, inTreeView and showFlags, so these
 * must be set before binding. onClick branches on the tapped child's id and calls the first
 * non-null controller, in the order clickController, screenController, greatPersonController,
 * personProfileController.
 */
package org.pelrirel.android.v6.custom.view;

import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GreatPersonInfo;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.AbstractPersonProfileController;
import org.pelrirel.android.v6.mvc.controller.meldenor.profile.GreatPersonController;
import app.util.BundleFactory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.model2.Rankable;
import app.model2.Selectable;
import app.template.NamedItem;
import renlarel.AttackGeneralCallback;
import renlarel.GovernorRemovedAltCallback;
import renlarel.MeldeNorProfileController;
import xl.Leveled;
import meldenor.GreatPerson;
import selection.SelectableGreatPerson;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackGeneralAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Portrait tile for a great person. It layers a crown, up to three flags, a state icon, a mission
 * marker and a dead filter over the portrait, and sends clicks to a MeldeNorProfileController.
 */
public class MeldeNorView extends RelativeLayout implements View.OnClickListener {
	/**
	 * getImagePath prepends this, so "abc.png" becomes "great_people/xhdpi/abc.png". bindPerson
	 * applies it to Leveled and active Selectable persons, so callers pass a bare name there.
	 */
	private static final String PERSON_IMAGES_PATH = "great_people/xhdpi/";
	/**
	 * Sentinel for "no resource": setCrown, setFirstFlag and setSecondFlag hide their view instead
	 * of setting an image or background.
	 */
	private static final int DEFAULT = -1;
	public final ImageView crownImage;
	public final ImageView personImage;
	public final TextView firstFlag;
	public final TextView secondFlag;
	public final TextView blueFlag;
	public final ImageView deadFilter;
	public final TextView personNumber;
	public final ImageView holdingImage;
	public final ImageView personReload;
	public final ImageView personStop;
	public final ImageView missionImage;
	public final ImageView stateIcon;
	public final TextView powerText;
	public MeldeNorProfileController clickController;
	/**
	 * Set by bindPerson from isAvailable(), not from any life state. updateFlags draws flags only
	 * while this is false, and it is forwarded when the profile is loaded.
	 */
	public boolean alive;
	/**
	 * Never set inside this class; it is sent unchanged with every remove request.
	 */
	public int holdingType;
	public int personId;
	/**
	 * Both this and isEnabled() must be true for onClick to do anything.
	 */
	public boolean personActive = true;
	public final SoundFxComponent soundFx;
	/**
	 * Only forwarded to the profile loaders on a portrait tap.
	 */
	public boolean pendingToCourt;
	public boolean missionIndicatorAllowed;
	/**
	 * Selects the tree-view inheritor art for the heir crown, and keeps it on the hidden crown in
	 * setCrown.
	 */
	public boolean inTreeView;
	/**
	 * When false, updateFlags hides both flags and the blue flag whatever the person's state.
	 */
	public boolean showFlags = true;
	/**
	 * Set by bindPerson from isOwned(). It gates every flag, allows the heir crown, and suppresses
	 * the skull.
	 */
	public boolean holding;
	/**
	 * Written by both setIsGeneral and setGeneral. It decides whether a level goes on the red or
	 * the yellow flag, whether a Selectable gets the stop icon, and is sent with removals.
	 */
	public boolean isGeneral;

	/**
	 * When non-empty and clickController is set, a stop tap goes through the
	 * GovernorRemovedAltCallback path with these names joined, instead of removing at once.
	 */
	public String[] skills;

	public MeldeNorView(Context context) {
		this(context, null, 0);
	}

	public MeldeNorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MeldeNorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// attachToRoot is true, so the inflated children belong to this layout and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.great_people, this,
				true);
		crownImage = (ImageView) findViewById(R.id.crown);
		personImage = (ImageView) findViewById(R.id.person_img);
		firstFlag = (TextView) findViewById(R.id.first_flag);
		secondFlag = (TextView) findViewById(R.id.second_flag);
		blueFlag = (TextView) findViewById(R.id.blue_flag);
		deadFilter = (ImageView) findViewById(R.id.dead_filter);
		personNumber = (TextView) findViewById(R.id.person_number);
		holdingImage = (ImageView) findViewById(R.id.holding_img);
		personReload = (ImageView) findViewById(R.id.person_reload);
		personStop = (ImageView) findViewById(R.id.person_stop);
		missionImage = (ImageView) findViewById(R.id.mission);
		stateIcon = (ImageView) findViewById(R.id.state_icon);
		powerText = (TextView) findViewById(R.id.great_person_power_tv);
		soundFx = new SoundFxComponent(context, null);
	}

	public void setMissionIndicatorAllowed(boolean missionIndicatorAllowed) {
		this.missionIndicatorAllowed = missionIndicatorAllowed;
	}

	public void setOnGreatPersonClickController(
			MeldeNorProfileController clickListener) {
		clickController = clickListener;
		// Only the portrait is wired here; the stop icon gets this listener in setPersonStop, and
		// the reload icon is not wired in this class.
		personImage.setOnClickListener(this);
	}

	/** The mvc screens' person controllers; used as clickController is when that one is not set. */
	public GreatPersonController greatPersonController;
	public AbstractPersonProfileController personProfileController;

	/** The portrait opens the person's profile, the stop icon removes the person from the post. */
	public void setOnGreatPersonClickController(GreatPersonController controller) {
		greatPersonController = controller;
		personImage.setOnClickListener(this);
	}

	/** The portrait opens the person's profile, the stop icon removes the general in defence. */
	public void setOnGreatPersonClickController(AbstractPersonProfileController controller) {
		personProfileController = controller;
		personImage.setOnClickListener(this);
	}

	/** The screen controllers' twin of MeldeNorProfileController; used as clickController is. */
	public app.meldenor.callbacks.MeldeNorProfileController screenController;

	/** The portrait opens the person's profile, the stop icon removes the person from the post. */
	public void setOnGreatPersonClickController(app.meldenor.callbacks.MeldeNorProfileController controller) {
		screenController = controller;
		personImage.setOnClickListener(this);
	}

	/**
	 * DEFAULT makes the crown INVISIBLE, which keeps its space in the layout. In tree view the
	 * hidden crown still gets the inheritor image.
	 */
	public void setCrown(int resId) {
		if (resId == DEFAULT) {
			crownImage.setVisibility(View.INVISIBLE);
			if (inTreeView) {
				crownImage.setImageResource(R.drawable.bgr_inheritor);
			}
		} else {
			crownImage.setImageResource(resId);
			crownImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The dead filter is cleared first; bindPerson may switch it on again afterwards for a dead
	 * person. A null or unknown rarity falls back to the normal border.
	 */
	public void setBorder(String description) {
		deadFilter.setVisibility(View.GONE);
		if (description == null) {
			setBorder(R.drawable.img_great_man_border_normal);
		} else {
			switch (description) {
			case "legendary":
				setBorder(R.drawable.img_great_man_border_legendary);
				break;

			case "divine":
				setBorder(R.drawable.img_great_man_border_divine);
				break;

			case "normal":
				setBorder(R.drawable.img_great_man_border_normal);
				break;

			case "epic":
				setBorder(R.drawable.img_great_man_border_epic);
				break;

			case "rare":
				setBorder(R.drawable.img_great_man_border_rare);
				break;

			default:
				setBorder(R.drawable.img_great_man_border_normal);
				break;
			}
		}
	}

	/**
	 * Callers pass the prefixed path from getImagePath; the drawable from BitmapLoader replaces
	 * the portrait image but not its border background.
	 */
	public void setPersonImg(String name) {
		Drawable personDrawable = BitmapLoader.loadDrawable(this.getContext(),
				name);

		setPersonDrawable(personDrawable);
	}

	/**
	 * resId becomes the border. setSecondFlag with false hides the second flag and also blanks the
	 * first slot, so no flag stays visible.
	 */
	public void setMarriageView(int resId) {
		personImage.setImageResource(R.drawable.marriage_dark);
		setBorder(resId);
		setFirstFlag(DEFAULT, 0);
		setSecondFlag(DEFAULT, 0, false);
		deadFilter.setVisibility(View.GONE);
		stateIcon.setVisibility(View.GONE);
		blueFlag.setVisibility(View.GONE);
	}

	public void setIsPersonActive(boolean personActive) {
		this.personActive = personActive;
		setClickable(personActive);
	}

	/**
	 * The prefixed image is loaded here and null is passed on, so bindPerson does not load a
	 * second time.
	 */
	public final <C extends MeldeNorProfileController> void setPerson(NamedItem item,
																	boolean appointed) {
		String imgPath = getImagePath(item.getDescription2());
		setPersonImg(imgPath);
		bindPerson(item, appointed, null);
	}

	/**
	 * Binds a great person of the mvc entities, whose facts are the ones the Rankable flags carry:
	 * a baby (showAsBaby) shows no flags, a person not alive the skull, the heir the inheritor
	 * crown, the emperor entry (or appointed) the plain crown, a mission the mission marker, and
	 * pending general skills / training the red flag, governor skills / training the yellow flag.
	 * imgPath is used as given.
	 */
	public final void bindPerson(final GreatPersonInfo person, boolean appointed, String imgPath) {
		// Neither Leveled nor Selectable, so bindPerson takes its last branch: level 0, no power,
		// and imgPath is not prefixed.
		bindPerson(new Rankable() {
			@Override public boolean isAvailable() { return person.showAsBaby(); }
			@Override public int getId() { return person.getId(); }
			@Override public String getTitle() { return null; }
			@Override public String getSubtitle() { return null; }
			@Override public boolean isEnabledFlag() { return person.hasPendingGeneralTraining(); }
			@Override public boolean isVisibleFlag() { return person.isHeir(); }
			@Override public boolean isLocal() { return person.hasPendingGovernorTraining(); }
			@Override public boolean isOwned() { return person.isAlive(); }
			@Override public boolean isHidden() { return person.hasPendingGovernorSkills(); }
			@Override public boolean isReady() { return false; }
			@Override public boolean isMarked() { return person.isOnMission(); }
			@Override public boolean isPinned() { return person.hasPendingGeneralSkills(); }
		}, appointed || person.isEmperorEntry(), imgPath);
	}

	/**
	 * Loads the portrait from the person's image, then binds the rest as bindPerson does.
	 */
	public final void setPerson(GreatPersonInfo person, boolean appointed) {
		// Loads the prefixed portrait, then passes null so bindPerson skips the second load.
		setPersonImg(getImagePath(person.getImg()));
		bindPerson(person, appointed, null);
	}

	/**
	 * Binds a candidate of the general / governor pick lists: rarity as border, level on the flag,
	 * heir crown, mission marker, exile icon, and the defence-general items' power on the blue
	 * flag. imgPath gets the PERSON_IMAGES_PATH prefix, as for Leveled persons.
	 */
	public final void bindPerson(SelectableGreatPerson person, boolean appointed, String imgPath) {
		// Wrapping makes the candidate Leveled, so imgPath gets the prefix. bindPerson can also
		// unwrap it to read a MeldeNorItem's power.
		bindPerson(new PickListPerson(person), appointed, imgPath);
	}

	/** A pick-list candidate seen as the Leveled person bindPerson reads (alive, never a baby). */
	private static final class PickListPerson implements Leveled {
		/**
		 * Kept so bindPerson can test the wrapped object for
		 * SelectGeneralInDefenseEntity.MeldeNorItem.
		 */
		final SelectableGreatPerson person;

		PickListPerson(SelectableGreatPerson person) {
			this.person = person;
		}

		@Override public int getLevel() { return person.getLevel(); }
		@Override public String getDescription2() { return person.getImg(); }
		@Override public String getName() { return person.getName(); }
		@Override public boolean isAvailable() { return person.isBaby(); }
		@Override public int getId() { return person.getId(); }
		@Override public String getTitle() { return person.getName(); }
		@Override public String getSubtitle() { return person.getRarity(); }
		@Override public boolean isEnabledFlag() { return person.hasPendingTraining(); }
		@Override public boolean isVisibleFlag() { return person.isHeir(); }
		@Override public boolean isLocal() { return person.isTrainingPending(); }
		/**
		 * Always owned, so holding is true: the skull never shows, and flags depend only on alive
		 * being false.
		 */
		@Override public boolean isOwned() { return true; }
		@Override public boolean isHidden() { return person.isSkillPending(); }
		@Override public boolean isReady() { return person.isExiled(); }
		@Override public boolean isMarked() { return person.isOnMission(); }
		@Override public boolean isPinned() { return person.hasPendingSkills(); }
	}

	/**
	 * Binds the general or governor placed in a holding (generals / governors grids): its style is
	 * the rarity border, its level the flag; pending upgrades show the arrow and training the
	 * clock, on the red flag for a general and the yellow one for a governor; a removable person
	 * the stop icon, which removes him from the holding.
	 */
	public final void setPerson(final GreatPerson person, boolean appointed, String imgPath) {
		// Copied once, so this binding's choice of red or yellow flag is fixed at call time;
		// updateFlags still reads the live field for level flags.
		final boolean general = isGeneral;
		bindPerson(new Leveled() {
			@Override public int getLevel() { return person.getLevel(); }
			@Override public String getDescription2() { return person.getDescription(); }
			@Override public String getName() { return null; }
			@Override public boolean isAvailable() { return false; }
			@Override public int getId() { return person.getId(); }
			@Override public String getTitle() { return null; }
			@Override public String getSubtitle() { return person.getStyle(); }
			@Override public boolean isEnabledFlag() { return general && person.isTrainable(); }
			@Override public boolean isVisibleFlag() { return false; }
			@Override public boolean isLocal() { return !general && person.isTrainable(); }
			@Override public boolean isOwned() { return true; }
			@Override public boolean isHidden() { return !general && person.isUpgradable(); }
			@Override public boolean isReady() { return false; }
			@Override public boolean isMarked() { return false; }
			@Override public boolean isPinned() { return general && person.isUpgradable(); }
		}, appointed, imgPath);
		// bindPerson shows the stop icon only for Selectable persons, so a removable holder gets
		// it here, with its click listener.
		if (person.isRemovable()) {
			setPersonStop(false);
		}
	}

	/**
	 * Central binder; every other overload ends here. The order is: portrait source, mission
	 * marker, border, flags, crown, then state icon. The state icon comes last so the dead filter
	 * it may show is not cleared again by setBorder.
	 */
	public final void bindPerson(Rankable person, boolean appointed,
                            String imgPath) {
		personId = person.getId();
		alive = person.isAvailable();
		boolean noAvatar = false;
		// Leveled persons get the images prefix on any given path.
		if (person instanceof Leveled && imgPath != null) {
			imgPath = getImagePath(imgPath);
		}
		// An inactive Selectable shows an empty portrait and drops imgPath. Its stop icon is
		// hidden and its portrait stops reacting to taps. An active one has imgPath prefixed.
		if (person instanceof Selectable) {
			if (!((Selectable) person).isActive()) {
				Drawable defaultPortrait = ContextCompat.getDrawable(getContext(),
						R.drawable.img_empty_portrait);

				// This store check chooses the placeholder look. In that case noAvatar is set,
				// which later skips setBorder so the placeholder background is not replaced.
				if (ReleaseConfigurations.Store.GOOGLE_PLAY
						.equals(ReleaseConfigurations.Store.VIBER)) {

					setNoPersonDrawable(defaultPortrait);

					imgPath = null;
					noAvatar = true;
				} else {

					setPersonDrawable(defaultPortrait);

					imgPath = null;
				}
				personStop.setVisibility(View.GONE);
				personImage.setOnClickListener(null);
			} else {
				imgPath = getImagePath(imgPath);
			}
		}
		// Only a path that survived the steps above is loaded, so an inactive Selectable keeps its
		// empty portrait.
		if (imgPath != null) {
			setPersonImg(imgPath);
		}

		boolean hasMission = person.isMarked();
		holding = person.isOwned();
		boolean hidden = person.isHidden();
		boolean local = person.isLocal();
		boolean pinned = person.isPinned();
		boolean enabledFlag = person.isEnabledFlag();
		boolean visibleFlag = person.isVisibleFlag();
		boolean isReady = person.isReady();
		// The marker needs both isMarked() and missionIndicatorAllowed, so
		// setMissionIndicatorAllowed must come before binding.
		if (hasMission && missionIndicatorAllowed) {
			missionImage.setVisibility(View.VISIBLE);
		} else {
			missionImage.setVisibility(View.GONE);
		}
		if (!noAvatar) {
			setBorder(person.getSubtitle());
		}
		if (person instanceof Selectable) {
			final Selectable selectable = (Selectable) person;
			int level = selectable.getLevel();
			// Selectables never carry power, so their blue flag is always hidden.
			updateFlags(holding, hidden, local, pinned, enabledFlag, level, 0);
			// An active person gets the removable stop icon if it is not visible, or in any case
			// when the tile shows a general.
			if (!selectable.isVisible() || isGeneral) {
				if (selectable.isActive()) {
					setPersonStop(false);
				}
			}
		} else if (person instanceof Leveled) {
			int level = ((Leveled) person).getLevel();

			// Only defence-general items carry power; every other Leveled passes 0, which hides
			// the blue flag and power text.
			int powerValue = 0;
			Object source = person instanceof PickListPerson ? ((PickListPerson) person).person : person;
			if (source instanceof SelectGeneralInDefenseEntity.MeldeNorItem) {
				SelectGeneralInDefenseEntity.MeldeNorItem greatPerson =
						(SelectGeneralInDefenseEntity.MeldeNorItem) source;
				powerValue = greatPerson.getPower();
			}

			updateFlags(holding, hidden, local, pinned, enabledFlag, level, powerValue);
		} else {
			updateFlags(holding, hidden, local, pinned, enabledFlag, 0, 0);
		}

        // Appointment wins over heirship. For example, appointed=false, visibleFlag=true and
        // holding=true gives the inheritor crown, or bgr_inheritor in tree view. If holding is
        // false, the crown is hidden.
        if (appointed) {
            setCrown(R.drawable.img_unit_crown);
        } else if(visibleFlag && holding) {
			if (inTreeView) {
				setCrown(R.drawable.bgr_inheritor);
			} else {
				setCrown(R.drawable.img_unit_crown_inheritor);
			}
		}
        else {
            setCrown(DEFAULT);
        }

        // Exile wins over the skull. The skull and dead filter need both holding and alive false.
        // Otherwise the icon is hidden, but the filter is left as setBorder last set it.
        if (isReady) {
            stateIcon.setImageResource(R.drawable.img_exile_great_man);
            stateIcon.setVisibility(View.VISIBLE);
        } else if (!holding && !alive) {
            stateIcon.setImageResource(R.drawable.img_dead_great_man_skull);
            stateIcon.setVisibility(View.VISIBLE);
            deadFilter.setVisibility(View.VISIBLE);
        } else {
            stateIcon.setVisibility(View.GONE);
        }
	}

	private void setPersonDrawable(Drawable personDrawable) {
		personImage.setImageDrawable(personDrawable);
	}

	/**
	 * The given drawable becomes the background and the placeholder the foreground; a later
	 * setBorder would replace that background.
	 */
	private void setNoPersonDrawable(Drawable personDrawable) {

		personImage.setBackground(personDrawable);
		personImage.setImageResource(R.drawable.noperson_placeholder);
	}

	/**
	 * With hideOnClick true only visibility changes, and whatever listener the icon had before is
	 * kept.
	 */
	public void setPersonStop(boolean hideOnClick) {
		personStop.setVisibility(View.VISIBLE);
		if (!hideOnClick) {
			personStop.setOnClickListener(this);
		}
	}

	/**
	 * bindPerson passes pinned as hasMission and enabledFlag as isActiveMission. Red flag
	 * precedence is arrow, clock, then a general's level; yellow flag precedence is arrow, clock,
	 * then a governor's level. For a holding governor at level 5 with nothing pending, the red
	 * flag is DEFAULT and show is false. The yellow level then moves into the first slot, showing
	 * "5".
	 */
	public final void updateFlags(boolean holding, boolean hidden, boolean local,
			boolean hasMission, boolean isActiveMission, int level, int powerValue) {
		if (!alive && showFlags) {
			if (holding) {
				boolean show = true;

				if (hasMission && holding) {
					setRedFlagWithPendingItem(R.drawable.img_red_flag_arrow);
				} else if (isActiveMission && holding) {
					setRedFlagWithPendingItem(R.drawable.img_red_flag_clock);
				} else if (level > 0 && holding && isGeneral) {
					setRedFlagWithLevel(level);
				} else {
					// show=false tells setSecondFlag to use the first slot, so a lone yellow flag
					// sits where the red one would be.
					show = false;
					setRedFlagWithPendingItem(DEFAULT);
				}

				if (hidden && holding) {
					setSecondFlag(R.drawable.img_yellow_flag_arrow, 0, show);
				} else if (local && holding) {
					setSecondFlag(R.drawable.img_yellow_flag_clock, 0, show);
				} else if (level > 0 && holding && !isGeneral) {
					setSecondFlag(R.drawable.img_level_great_people, level, show);
				} else {
					setSecondFlag(DEFAULT, 0, show);
				}

				// The power flag is only reachable here; every other branch hides the blue flag.
				setBlueFlagAndPower(powerValue);
			} else {
				setFirstFlag(DEFAULT, 0);
				setSecondFlag(DEFAULT, 0, false);
				blueFlag.setVisibility(GONE);
			}
		} else {
			setFirstFlag(DEFAULT, 0);
			setSecondFlag(DEFAULT, 0, false);
			blueFlag.setVisibility(GONE);
		}
	}

	/**
	 * A value of 0 or below hides both the blue flag and powerText. A positive value is grouped
	 * with NumberUtils.wholeFormat and passed through LocaleManager.
	 */
	private void setBlueFlagAndPower(int powerValue) {
		if (powerValue > 0) {
			blueFlag.setTextColor(ContextCompat
					.getColor(getContext(), R.color.TextColorWhite));
			blueFlag.setBackgroundResource(R.drawable.img_level_great_people_blue_flag);
			blueFlag.setVisibility(VISIBLE);

			String powerString = LocaleManager.formatLocalized("%s",
					NumberUtils.wholeFormat.format(powerValue));
			powerText.setText(powerString);
			powerText.setVisibility(VISIBLE);
		} else {
			blueFlag.setVisibility(GONE);
			powerText.setVisibility(GONE);
		}
	}

	private void setRedFlagWithLevel(int level) {
		setFirstFlag(R.drawable.img_level_great_people_red_flag, level);
	}

	private void setRedFlagWithPendingItem(int pendingItem) {
		setFirstFlag(pendingItem, 0);
	}

	/**
	 * Text is written only for a positive level; level 0 leaves the previous text in place and
	 * changes only the background and visibility.
	 */
	public final void setFirstFlag(int resourceId, int level) {
		TextView tv = firstFlag;
		if (level > 0) {
			String value = LocaleManager.formatLocalized("%d", level);
			tv.setTextColor(ContextCompat.getColor(getContext(),
					R.color.TextColorWhite));
			tv.setText(value);
		}
		if (resourceId == DEFAULT) {
			tv.setVisibility(View.INVISIBLE);
		} else {
			tv.setBackgroundResource(resourceId);
			tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Levels here use the dark light-theme text colour, unlike setFirstFlag's white. They keep
	 * that colour even when drawn in the first slot.
	 */
	public final void setSecondFlag(int resourceId, int level, boolean showFirstFlag) {
		TextView tv;
		if (showFirstFlag) {
			tv = secondFlag;
		} else {
			// Without a first flag, this flag takes the first slot
			secondFlag.setVisibility(View.INVISIBLE);
			tv = firstFlag;
		}
		if (level > 0) {
			String value = LocaleManager.formatLocalized("%d", level);
			tv.setTextColor(ContextCompat.getColor(getContext(),
					R.color.TextColorLightTheme));
			tv.setText(value);
		}
		if (resourceId == DEFAULT) {
			tv.setVisibility(View.INVISIBLE);
		} else {
			tv.setBackgroundResource(resourceId);
			tv.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the reload icon on the portrait, for a general slot whose person can be swapped. */
	public final void setReload() {
		personReload.setImageResource(R.drawable.img_swipe_reload_arr);
		personReload.setVisibility(View.VISIBLE);
	}

	/**
	 * Shares the personReload view with setReload, so the last of the two calls decides the icon.
	 */
	public final void showAddButton() {
		personReload.setImageResource(R.drawable.simulator_add);
		personReload.setVisibility(View.VISIBLE);
	}

	/**
	 * The placeholder branch matches bindPerson's inactive case. Hiding uses GONE for the flags;
	 * the blue flag, power text, mission marker, state icon and dead filter are left as they were.
	 */
	public final void resetPerson() {
		final Drawable personEmptyDrawable = ContextCompat
				.getDrawable(getContext(), R.drawable.img_empty_portrait);


		if (ReleaseConfigurations.Store.GOOGLE_PLAY
				.equals(ReleaseConfigurations.Store.VIBER)) {
			setNoPersonDrawable(personEmptyDrawable);
		} else {
			setPersonDrawable(personEmptyDrawable);
		}

		personStop.setVisibility(View.GONE);
		crownImage.setVisibility(View.INVISIBLE);
		firstFlag.setVisibility(View.GONE);
		secondFlag.setVisibility(View.GONE);

	}

	public void setCrownBottomMargin(int margin) {
		View crownLayout = this.findViewById(R.id.crown_layout);
		// The cast assumes crown_layout sits directly in a RelativeLayout; setting the params
		// again makes the new margin take effect.
		RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams) crownLayout
				.getLayoutParams();
		parameters.bottomMargin = margin;
		crownLayout.setLayoutParams(parameters);
	}

	@Override
	public final void onClick(View v) {
		// Sound plays for every accepted tap before dispatch; an inactive or disabled tile ignores
		// taps silently.
		if (isEnabled() && personActive) {
			soundFx.playSound();
			int viewId = v.getId();
			if (viewId == R.id.person_stop) {
				if (clickController != null) {
					// Only the first three names are joined. For example, {"A","B","C","D"} gives
					// "A, B", the localized login_i_agree_and word, then "C". The joined string
					// goes in the bundle with the holding, id and general flag.
					if (skills != null && skills.length > 0) {

						String skillsConcat;
						if (skills.length == 1) {
							skillsConcat = skills[0];
						} else if (skills.length == 2) {
							skillsConcat = skills[0] + ", " + skills[1];
						} else {
							String and =
									v.getContext().getString(R.string.login_i_agree_and);
							skillsConcat = skills[0] +
									", " + skills[1] + " " + and +
									" " + skills[2];
						}

						Bundle data = BundleFactory.withBoolean("will_lose_skill_bonuses", true);
						data.putString("skills", skillsConcat);
						data.putInt("person_holding", holdingType);
						data.putInt("person_id", personId);
						data.putBoolean("person_is_general", isGeneral);

						GeneralsGovernorsAsyncService service =
								AsyncServiceFactory
										.createAsyncService(GeneralsGovernorsAsyncService.class,
												new GovernorRemovedAltCallback(
														data,
														clickController.callback
												));
						// Removal then happens through GovernorRemovedAltCallback once the
						// governors load, carrying the bundle and clickController's callback.
						service.loadGovernors();
					} else {
						clickController.removePerson(holdingType, personId, isGeneral);
					}
				} else if (screenController != null) {
					screenController.removeFromDefense(holdingType, personId, isGeneral);
				} else if (greatPersonController != null) {
					greatPersonController.onPersonStopPressed(holdingType, personId, isGeneral);
				} else if (personProfileController != null) {
					personProfileController.removeGeneralInDefense(holdingType, personId, new Bundle());
				}
			} else if (viewId == R.id.person_reload) {
				// The reload icon reacts only when clickController is set.
				if (clickController != null) {
					AsyncServiceFactory.createAsyncService(
							AttackGeneralAsyncService.class, new AttackGeneralCallback(null,
									clickController.callback))
							.load();
				}
			} else {
				// Every other id, the portrait included, opens the profile with the bound id,
				// court, alive and holding values.
				if (clickController != null) {
					clickController.loadPersonProfile(personId,
							pendingToCourt, alive, holding);
				} else if (screenController != null) {
					screenController.loadPersonProfile(personId, pendingToCourt, alive, holding);
				} else if (greatPersonController != null) {
					greatPersonController.loadPersonProfile(personId, pendingToCourt, alive, holding);
				} else if (personProfileController != null) {
					personProfileController.showPersonProfile(personId, pendingToCourt, alive, holding);
				}
			}
		}
	}

	/**
	 * Plain concatenation with no check for an existing prefix.
	 */
	public static String getImagePath(String path) {
		return PERSON_IMAGES_PATH + path;
	}

	public void setInTreeView(boolean inTreeView) {
		this.inTreeView = inTreeView;
	}

	/**
	 * Sets the portrait's background, replacing any placeholder background set by
	 * setNoPersonDrawable.
	 */
	private void setBorder(int drawable) {
		personImage.setBackgroundResource(drawable);
	}

	public void setIsGeneral(boolean isGeneral) {
		this.isGeneral = isGeneral;
	}

	public void setIsPendingToCourtPerson(boolean b) {
		this.pendingToCourt = b;
	}

	public void setShowFlags(boolean showFlags) {
		this.showFlags = showFlags;
	}

	/**
	 * Same effect as setIsGeneral.
	 */
	public void setGeneral(boolean isGeneral) {
		this.isGeneral = isGeneral;
	}
}
