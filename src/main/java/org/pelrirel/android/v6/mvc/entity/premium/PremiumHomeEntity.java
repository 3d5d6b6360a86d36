package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The entity class for the premium module.
 * 
 * @see org.pelrirel.android.v6.mvc.entity.BaseEntity
 */
public class PremiumHomeEntity extends BaseEntity {

	/**
	 * Shared with PremiumBuyDiamondsEntity, so field changes here affect both entities and their
	 * serialized form.
	 */
	public static class PromotionBonusData implements Serializable {

		/**
		 * The only numeric field. The percent and amount values below are strings.
		 */
		private int timeLeft;
		private String backgroundImageUrl;
		/**
		 * Stored as text, so a caller needing a number must parse it and handle content that is
		 * not numeric.
		 */
		private String chestAmount;
		/**
		 * Kept exactly as given, like chestAmount, with nothing here parsing it.
		 */
		private String chestPercent;
		private String description;
		/**
		 * Also a String, so no arithmetic can be done on it without parsing first.
		 */
		private String diamondsPercent;
		private String specialBonus50Off;
		/**
		 * Null when never set, like every String field in this class.
		 */
		private String title;

		/**
		 * @return the timeLeft
		 */
		public final int getTimeLeft() {
			return timeLeft;
		}

		/**
		 * @return the backgroundImageUrl
		 */
		public final String getBackgroundImageUrl() {
			return backgroundImageUrl;
		}

		/**
		 * @return the chestAmount
		 */
		public final String getChestAmount() {
			return chestAmount;
		}

		/**
		 * @return the chestPercent
		 */
		public final String getChestPercent() {
			return chestPercent;
		}

		/**
		 * @return the description
		 */
		public final String getDescription() {
			return description;
		}

		/**
		 * @return the diamondsPercent
		 */
		public final String getDiamondsPercent() {
			return diamondsPercent;
		}

		/**
		 * @return the specialBonus50Off
		 */
		public final String getSpecialBonus50Off() {
			return specialBonus50Off;
		}

		/**
		 * @return the title
		 */
		public final String getTitle() {
			return title;
		}

		/**
		 * @param backgroundImageUrl
		 *            the backgroundImageUrl to set
		 */
		public final void setBackgroundImageUrl(String backgroundImageUrl) {
			this.backgroundImageUrl = backgroundImageUrl;
		}

		/**
		 * @param backgroundImageUrlTablet
		 *            the backgroundImageUrlTablet to set
		 */
		public final void setBackgroundImageUrlTablet(
				String backgroundImageUrlTablet) {
			this.backgroundImageUrlTablet = backgroundImageUrlTablet;
		}

		/**
		 * @param chestAmount
		 *            the chestAmount to set
		 */
		public final void setChestAmount(String chestAmount) {
			this.chestAmount = chestAmount;
		}

		/**
		 * @param chestPercent
		 *            the chestPercent to set
		 */
		public final void setChestPercent(String chestPercent) {
			this.chestPercent = chestPercent;
		}

		/**
		 * @param description
		 *            the description to set
		 */
		public final void setDescription(String description) {
			this.description = description;
		}

		/**
		 * @param diamondsPercent
		 *            the diamondsPercent to set
		 */
		public final void setDiamondsPercent(String diamondsPercent) {
			this.diamondsPercent = diamondsPercent;
		}

		/**
		 * @param specialBonus50Off
		 *            the specialBonus50Off to set
		 */
		public final void setSpecialBonus50Off(String specialBonus50Off) {
			this.specialBonus50Off = specialBonus50Off;
		}

		/**
		 * @param title
		 *            the title to set
		 */
		public final void setTitle(String title) {
			this.title = title;
		}

		/**
		 * @param timeLeft
		 *            the timeLeft to set
		 */
		public final void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		private String backgroundImageUrlTablet;

		private String backgroundImage;

		public String getBackgroundImage() {
			return backgroundImage;
		}

		public void setBackgroundImage(String backgroundImage) {
			this.backgroundImage = backgroundImage;
		}

		private String backgroundImageTablet;

		public String getBackgroundImageTablet() {
			return backgroundImageTablet;
		}

		public void setBackgroundImageTablet(String backgroundImageTablet) {
			this.backgroundImageTablet = backgroundImageTablet;
		}

		private String specialBonus50off;

		public String getSpecialBonus50off() {
			return specialBonus50off;
		}

		public void setSpecialBonus50off(String specialBonus50off) {
			this.specialBonus50off = specialBonus50off;
		}

		public String imageUrl;

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}
	}

	/**
	 * Defaults to 0 when never set, and no lower bound is enforced.
	 */
	private int availableDiamonds;
	/**
	 * The field keeps the is prefix, while the matching getter is isInVacationMode and the setter
	 * is setInVacationMode.
	 */
	private boolean isInVacationMode;
	/**
	 * Independent of isInVacationMode. Both flags can be true together because nothing links them.
	 */
	private boolean inHolidayMode;
	private boolean inManyRealms;
	private boolean inTutorialMode;
	private boolean inWorldCupMode;
	private boolean hasReturningEmperor;
	private boolean hasPremium;
	private boolean canRedeemCode;
	/**
	 * Every boolean flag here reads as false until its setter is called with true.
	 */
	private boolean canBuyForFriend;
	private boolean hasSeasonPassModule;
	/**
	 * Null when no promotion was set, so callers must check it before reading its fields.
	 */
	public PromotionBonusData promotionBonusData;
	/**
	 * The getter is10HoursIncomeDisabled and the setter setIs10HoursIncomeDisabled both keep the
	 * digit in the name.
	 */
	private boolean is10HoursIncomeDisabled;
	/**
	 * The setter is setNomadsInvasion, which drops the field's is prefix.
	 */
	private boolean isNomadsInvasion;

	/**
	 * @return the availableDiamonds
	 */
	public final int getAvailableDiamonds() {
		return availableDiamonds;
	}

	/**
	 * @return the inHolidayMode
	 */
	public final boolean inHolidayMode() {
		// These mode getters drop the get and is prefixes, so each flag is read under its own bare
		// name.
		return inHolidayMode;
	}

	/**
	 * @return the inManyRealms
	 */
	public final boolean inManyRealms() {
		return inManyRealms;
	}

	/**
	 * @return the canBuyForFriend
	 */
	public final boolean canBuyForFriend() {
		return canBuyForFriend;
	}

	/**
	 * @return the canRedeemCode
	 */
	public final boolean canRedeemCode() {
		return canRedeemCode;
	}

	/**
	 * @return the hasReturningEmperor
	 */
	public final boolean hasReturningEmperor() {
		return hasReturningEmperor;
	}

	/**
	 * @return the inTutorialMode
	 */
	public final boolean inTutorialMode() {
		return inTutorialMode;
	}

	/**
	 * @return the inWorldCupMode
	 */
	public final boolean inWorldCupMode() {
		return inWorldCupMode;
	}

	/**
	 * @return the inVacationMode
	 */
	public final boolean isInVacationMode() {
		// The only mode getter that keeps the is prefix, matching its field name.
		return isInVacationMode;
	}

	/**
	 * @return the hasSeasonPassModule
	 */
	public final boolean hasSeasonPassModule() {
		return hasSeasonPassModule;
	}

	/**
	 * @return the is10HoursIncomeDisabled
	 */
	public final boolean is10HoursIncomeDisabled() {
		// Returns false unless setIs10HoursIncomeDisabled(true) was called.
		return is10HoursIncomeDisabled;
	}

	/**
	 * @return the isNomadsInvasion
	 */
	public final boolean isNomadsInvasion() {
		// Returns false unless setNomadsInvasion(true) was called.
		return isNomadsInvasion;
	}

	/**
	 * @param availableDiamonds
	 *            the availableDiamonds to set
	 */
	public final void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * @param canBuyForFriend
	 *            the canBuyForFriend to set
	 */
	public final void setCanBuyForFriend(boolean canBuyForFriend) {
		this.canBuyForFriend = canBuyForFriend;
	}

	/**
	 * @param canRedeemCode
	 *            the canRedeemCode to set
	 */
	public final void setCanRedeemCode(boolean canRedeemCode) {
		this.canRedeemCode = canRedeemCode;
	}

	/**
	 * @param hasPremium
	 *            the hasPremium to set
	 */
	public final void setHasPremium(boolean hasPremium) {
		this.hasPremium = hasPremium;
	}

	/**
	 * @param hasReturningEmperor
	 *            the hasReturningEmperor to set
	 */
	public final void setHasReturningEmperor(boolean hasReturningEmperor) {
		this.hasReturningEmperor = hasReturningEmperor;
	}

	/**
	 * @param hasSeasonPassModule
	 *            the hasSeasonPassModule to set
	 */
	public final void setHasSeasonPassModule(boolean hasSeasonPassModule) {
		this.hasSeasonPassModule = hasSeasonPassModule;
	}

	/**
	 * @param inHolidayMode
	 *            the inHolidayMode to set
	 */
	public final void setInHolidayMode(boolean inHolidayMode) {
		this.inHolidayMode = inHolidayMode;
	}

	/**
	 * @param inManyRealms
	 *            the inManyRealms to set
	 */
	public final void setInManyRealms(boolean inManyRealms) {
		this.inManyRealms = inManyRealms;
	}

	/**
	 * @param inTutorialMode
	 *            the inTutorialMode to set
	 */
	public final void setInTutorialMode(boolean inTutorialMode) {
		this.inTutorialMode = inTutorialMode;
	}

	/**
	 * @param inWorldCupMode
	 *            the inWorldCupMode to set
	 */
	public final void setInWorldCupMode(boolean inWorldCupMode) {
		this.inWorldCupMode = inWorldCupMode;
	}

	/**
	 * @param is10HoursIncomeDisabled
	 *            the is10HoursIncomeDisabled to set
	 */
	public final void setIs10HoursIncomeDisabled(boolean is10HoursIncomeDisabled) {
		this.is10HoursIncomeDisabled = is10HoursIncomeDisabled;
	}

	/**
	 * @param isInVacationMode
	 *            the isInVacationMode to set
	 */
	public final void setInVacationMode(boolean isInVacationMode) {
		this.isInVacationMode = isInVacationMode;
	}

	/**
	 * @param isNomadsInvasion
	 *            the isNomadsInvasion to set
	 */
	public final void setNomadsInvasion(boolean isNomadsInvasion) {
		this.isNomadsInvasion = isNomadsInvasion;
	}

	private boolean canBuyToFriend;

	public boolean isCanBuyToFriend() {
		return canBuyToFriend;
	}

	public void setCanBuyToFriend(boolean canBuyToFriend) {
		this.canBuyToFriend = canBuyToFriend;
	}

	public void setPromotionBonusData(PromotionBonusData promotionBonusData) {
		this.promotionBonusData = promotionBonusData;
	}

	public PromotionBonusData getPromotionBonusData() {
		return promotionBonusData;
	}
}
