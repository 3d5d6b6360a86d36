/*
 * Translates numeric game codes into Android string resource ids for holdings, barracks, missions,
 * system message categories and political standings, and builds the display text or colored markup
 * for a standing. Most int lookups are plain switches that return -1 for an unknown code, so
 * callers must check the result before passing it to Resources; getMissionType instead falls back
 * to an empty-string resource. getStandingColor hands its markup to StringUtil.decodeHTML to get a
 * styled Spanned.
 */
package org.pelrirel.android.v6.util;

import android.content.res.Resources;
import android.text.Spanned;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public class NameUtils {

	public static int getBuildingAndResearchName(int nameId) {
		return R.string.ui_yes;
	}

	/**
	 * Codes 1 and 2 share the plural provinces label, and any code outside 1 to 6 yields -1.
	 */
	public static int getHoldingCategoryName(int id) {
		switch (id) {
		case 1:
		case 2:
			return R.string.provinces;
		case 3:
			return R.string.colonies;
		case 4:
			return R.string.trade_posts;
		case 5:
			return R.string.military_posts;
		case 6:
			return R.string.vassals;
		}
		return -1;
	}

	/**
	 * Only building ids 22 to 26 have a title; 23 is the shooting range and 24 the cavalry
	 * barracks, and any other id gives -1.
	 */
	public static int getBarrackTitle(int buildingId) {
		switch (buildingId) {
			case 22:
				return R.string.infantry_barracks_title;
			case 24:
				return R.string.cavalry_barracks_title;
			case 23:
				return R.string.shooting_range_title;
			case 25:
				return R.string.spy_academy_title;
			case 26:
				return R.string.siege_workshop_title;
		}
		return -1;
	}

	/**
	 * Singular counterpart of getHoldingCategoryName, but with its own code table: 5 and 7 both
	 * map to indipendent_city, 6 maps to dormelix, and codes 21 and 22 are also covered.
	 */
	public static int getHoldingName(int id) {
		switch (id) {
			case 1:
			case 2:
				return R.string.province;
			case 3:
				return R.string.colony;
			case 4:
				return R.string.trade_post;
			case 6:
				return R.string.dormelix;
			case 5:
			case 7:
				return R.string.indipendent_city;
			case 21:
				return R.string.rally_point;
			case 22:
				return R.string.castles_alliance_castles;
		}
		return -1;
	}

	/**
	 * Strips all lowercase letters from the holding id and parses the
	 * remaining number.
	 * 
	 * @param holdingId
	 */
	public static int holdingIdToInt(String holdingId) {
		// Only a to z are removed, so "h12" becomes "12" and returns 12. Uppercase letters,
		// separators, or a string left empty make parseInt throw NumberFormatException, and a null
		// id throws before that.
		holdingId = holdingId.replaceAll("[a-z]", "");
		return Integer.parseInt(holdingId);
	}

	/**
	 * The outer switch picks on type, and subType is consulted only for types 1 and 7. For
	 * example, type 7 with subType 3 gives the dormelix siege label, while type 1 with subType
	 * 1001 and type 7 with subType 4 both give province conquest. Unmatched pairs keep the
	 * ui_empty_string default rather than -1.
	 */
	public static int getMissionType(int type, int subType) {
		int resId = R.string.ui_empty_string;
		switch (type) {
			case 1:
				switch (subType) {
					case 2002:
						resId = R.string.missions_personal_mission_item_military_post_foundation_type;
						break;
					case 3001:
						resId = R.string.missions_personal_mission_item_colony_foundation_type;
						break;
					case 1001:
					case 1002:
						resId = R.string.missions_personal_mission_item_province_conquest_type;
						break;
					case 2001:
						resId = R.string.missions_personal_mission_item_trade_post_foundation_type;
						break;
					case 1004:
					case 1005:
						resId = R.string.missions_personal_mission_item_dormelix_conquest_type;
						break;
				}
				break;
			case 3011:
				resId = R.string.missions_personal_mission_item_population_relocation_type;
				break;
			case 2:
			case 6:
				resId = R.string.missions_personal_mission_item_army_relocation_type;
				break;
			case 5:
				resId = R.string.missions_personal_mission_item_army_donation_type;
				break;
			case 7:
				switch (subType) {
					case 2:
						resId = R.string.missions_personal_mission_item_field_battle_type;
						break;
					case 0:
						resId = R.string.missions_personal_mission_item_pillage_type;
						break;
					case 3:
						resId = R.string.missions_personal_mission_item_dormelix_forterss_siege_type;
						break;
					case 1:
						resId = R.string.missions_personal_mission_item_forterss_siege_type;
						break;
					case 4:
						resId = R.string.missions_personal_mission_item_province_conquest_type;
						break;
				}
				break;
			case 8:
				resId = R.string.missions_presonal_type_expedition;
				break;
		}
		return resId;
	}

	/**
	 * Convenience overload that reads type and subType from the mission item, which must not be
	 * null.
	 */
	public static int getMissionType(IMissionItem item) {
		return getMissionType(item.getType(), item.getSubType());
	}

	/**
	 * Only the listed category ids have labels; gaps such as 4 or 10 return -1.
	 */
	public static int getSystemMessageCategoryName(int id) {
		switch (id) {
			case 13:
				return R.string.msg_others;
			case 1:
				return R.string.msg_military;
			case 9:
				return R.string.msg_army_mobilization;
			case 5:
				return R.string.msg_army_arrival;
			case 2:
				return R.string.msg_espionage;
			case 11:
				return R.string.msg_expansion;
			case 19:
				return R.string.msg_great_people;
			case 8:
				return R.string.msg_gamemaster;
			case 17:
				return R.string.msg_deposit;
			case 7:
				return R.string.msg_alliance;
			case 16:
				return R.string.msg_alliance_military;
			case 3:
				return R.string.msg_premium;
			case 6:
				return R.string.msg_transactions;
			case 12:
				return R.string.msg_presents;
			case 15:
				return R.string.msg_festivals;
		}
		return -1;
	}

	/**
	 * Codes 0 to 4 run from federation to war, the same order as the UIUtils standing constants,
	 * and the chosen resource is resolved through res.
	 */
	public static String getStandingType(int standingType, Resources res) {
		int stringId = 0;
		switch (standingType) {
		case 0:
			stringId = R.string.politics_legend_federation;
			break;
		case 1:
			stringId = R.string.politics_legend_non_aggression;
			break;
		case 2:
			stringId = R.string.politics_legend_neutral;
			break;
		case 3:
			stringId = R.string.politics_legend_hostile;
			break;
		case 4:
			stringId = R.string.politics_legend_war;
			break;
		default:
			break;
		}
		String standingTypes = res.getString(stringId);
		return standingTypes;
	}

	public static Spanned getStandingColor(String standingType,
			int standingTypeInt, Resources res) {
		int color;
		switch (standingTypeInt) {
		case 0:
			color = R.color.TextColorLightBlue;
			break;
		case 1:
			color = R.color.TextColorBlue;
			break;
		case 2:
			color = R.color.TextColorBlack;
			break;
		case 3:
			color = R.color.TextColorOrange;
			break;
		case 4:
			color = R.color.TextColorRed;
			break;
		default:
			color = 0;
			break;
		}
		// The color int resolved by res.getColor is written into a font tag around the caller's
		// text, and decodeHTML parses that tag into a Spanned carrying the color.
		standingType = "<font color=" + res.getColor(color) + ">"
				+ standingType + "</font>";
		return StringUtil.decodeHTML(standingType);
	}
}
