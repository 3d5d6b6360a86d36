/*
 * Holds the shared string keys and integer codes that screens use to pass parameters to one
 * another, to tag which button was pressed and to pick a category. Sender and receiver both refer
 * to one named field instead of repeating a literal. Every member is a public static final field
 * with a literal value, which makes each a compile-time constant that javac copies into the
 * classes reading it. After changing a value, recompile every class that uses it. Nothing here
 * holds state or needs a call order.
 */
package org.pelrirel.android.v6.util;

/**
 * Class containing helper constants used for passing data between views.
 */

public class ViewConstants {

	/**
	 * The VIEW_PARAM_ values are all distinct strings, so a receiver comparing the string it was
	 * passed can tell each one apart; a new one must not repeat any of them.
	 */
	public static final String VIEW_FROM = "view";
	public static final String VIEW_PARAM_DISBAND = "disband";
	/**
	 * A receiver sees only the string value, "move_army" here, not the field name, so match
	 * received values against the constant rather than against a literal guessed from its name.
	 */
	public static final String VIEW_PARAM_TELVIDEX = "move_army";
	public static final String VIEW_PARAM_AGGRESSORS = "aggressors";
	public static final String VIEW_PARAM_ESPIONAGE = "espionage";
	public static final String VIEW_PARAM_ATTACK = "attack_step_1";
	public static final String VIEW_PARAM_TALDAREL = "taldarel";
	public static final String VIEW_PARAM_DEPLOYMENT = "deployment";
	public static final String VIEW_PARAM_CAMPAING = "campaign";

	/**
	 * NO_IMAGE is -1, outside the button id range -11 to -41 used below, so an int holding either
	 * kind of code cannot mistake one for the other.
	 */
	public static final int NO_IMAGE = -1;
	/**
	 * Button ids are negative and, across this class, take each value from -11 through -41 exactly
	 * once, declared out of order (for example -18 sits between -25 and -23). A new button id must
	 * use -42 or lower, or one of -2 to -10, or an equality check or switch will match an existing
	 * button.
	 */
	public static final int FOUND_BUTT_ID = -11;
	public static final int NEXT_BUTT_ID = -12;
	public static final int CANCEL_BUTT_ID = -13;
	public static final int ANNEX_BUTT_ID = -24;
	public static final int TURN_TO_DORMELIX_BUTT_ID = -25;
	public static final int ATTACK_BUTT_ID = -18;
	public static final int SEND_MESSAGE_BUTT_ID = -23;
	public static final int VIEW_ALLIANCE_BUTT_ID = -21;
	public static final int VIEW_PROFILE_BUTT_ID = -22;
	public static final int GO_THERE_BUTT_ID = -19;
	public static final int VISIT_VILLAGE_BUTT_ID = -27;
	public static final int DIPLOMACY_BUTT_ID = -28;
	public static final int HIRE_BUTT_ID = -14;
	public static final int INVITE_BUTT_ID = -29;
	public static final int ASSASINATE_BTN_ID = -30;
	public static final int MAKE_HEIR_BTN_ID = -31;
	public static final int MARRY_BTN_ID = -32;
	public static final int LEAVE_COURT_BTN_ID = -33;
	public static final int CANCEL_MARRYAGE_BTN_ID = -34;
	public static final int ACCEPT_AT_COURT_BTN_ID = -35;
	public static final int OPEN_COURT_BTN_ID = -36;
	public static final int RETURN_BTN_ID = -37;
	public static final int SEARCH_BTN_ID = -38;
	public static final String PARAM_ANNEX_PEACEFULLY = "is_peacefully";
	public static final String ANNEX_OPTION = "showTerrainAnnexInfo";
	public static final String FOUND_COLONY_OPTION = "viewColonizeTerrain";
	public static final String FOUND_MILITARY_POST_OPTION = "viewMilitaryPostFoundation";
	public static final String FOUND_RALLY_POINT_OPTION = "doRallyPointFoundation";
	public static final String FOUND_TRADE_POST_OPTION = "viewTradingPostFoundation";
	public static final String DONT_GO_TO_TOP_OF_SCREEN = "dont_go_to_top_of_screen";

	/**
	 * This is a count, not an index: with a limit of 4, zero-based positions run 0 to 3, and a
	 * fifth item is one past the limit.
	 */
	public static final int BUILD_QUEUE_MAX_ITEMS_CNT = 4;

	public static final String MESSAGE_SUCCESS_ID = "success";

	public static final String FREE_DORMELIX = "freeDormelix";
	public static final String BUTTON_TXT_KEY = "button";

	public static final String PARAM_OPEN_ESPIONAGE = "openEspionage";
	/**
	 * The two espionage object codes differ (castle 4, rally point 3), so a comparison against one
	 * of them selects exactly one object kind.
	 */
	public static final int ESPIONAGE_SEND_SPIES_CASTLE_OBJECT = 4;
	public static final int ESPIONAGE_SEND_SPIES_RALLY_POINT_OBJECT = 3;

	public static final String PARAM_DORMELIX_ID = "param_dormelix_id";
	public static final String PARAM_SPECIAL_RESOURCE_ID = "specialResourceId";
	public static final String PARAM_CURRENT_TAB = "current_tab";
	public static final String PARAM_FROM_PALACE = "fromPalace";
	public static final String PARAM_LOAD_AS = "login_as";

	public static final String PARAM_FROM_MARRY = "fromMarry";

	public static final String PARAM_NOTE_ID = "note_id";

	public static final String PARAM_DEPOSTI_ID = "deposit_id";
	
	public static final String PARAM_LANGUAGE_CHANGED = "languge_changed";
	
	public static final int BEFORE_VILLAGE = 1;

	/**
	 * The CATEGORY_ codes are distinct ints 0, 1, 2, 3, 4, 5, 6 and 8, declared out of numeric
	 * order, with 7 not assigned here. A new category must avoid every listed value, or a switch
	 * over these codes would get two equal case labels and fail to compile.
	 */
	public static final int CATEGORY_ECONOMY_UNIVERSITY = 1;

	public static final int CATEGORY_MILITARY_UNIVERSITY = 2;

	public static final int CATEGORY_ALIANCE_HOLDING_TOWN_HALL = 0;

	public static final int CATEGORY_ECONOMY_CONSTRUCTIONS = 3;
	
	public static final int CATEGORY_MILITARY_CONSTRUCTIONS = 4;
	
	public static final int CATEGORY_ALLIANCE_RESEARCHES = 8;
	
	public static final int CATEGORY_MILITARY_ACADEMY = 6;
	
	public static final int CATEGORY_ECONOMY_ACADEMY = 5;
	
	public static final String PARAM_FROM_COMMAND_CENTER = "from_command_center";
	
	public static final String PARAM_NEXT_SETTLEMENT = "next";
	
	public static final String PARAM_PREV_SETTLEMENT = "prev";
	
	public static final String PARAM_CLOSE_EMPEROR_VIEW = "closeEmperorView";
	
	public static final String PARAM_GOVERNOR_TAB_IMG = "governorTabImg";
	
	public static final String PARAM_GENERAL_TAB_IMG = "generalTabImg";
	
	/**
	 * PARAM_HOLDING_TYPE and HOLDING_TYPE below hold the same string "holdingType", so in any
	 * container keyed by string they name one entry; a value put under one replaces a value put
	 * under the other.
	 */
	public static final String PARAM_HOLDING_TYPE = "holdingType";
	
	public static final String PARAM_TERRAIN_ID = "terrainId";
	
	public static final String PARAM_MISSION_TYPE = "missionType";
	
	public static final String PARAM_MISSION_TAB = "missionTab";
	
	public static final String PARAM_USER_NAME = "userName";
	
	public static final String PARAM_SELECTED_BUTTON_ID = "selectedButtonId";
	
	public static final String PARAM_MISSION_ID = "missionId";
	
	public static final String PARAM_ACTION_URL = "actionUrl";
	
	public static final String PARAM_POSITION = "position";
	
	/**
	 * PARAM_DISTANCE and DISTANCE below share the value "distance", so they refer to the same key
	 * wherever strings are compared by value.
	 */
	public static final String PARAM_DISTANCE = "distance";
	
	public static final String PARAM_PLAYER_ID = "playerId";
	
	public static final String PARAM_DESTROY_ID = "destroyId";
	
	public static final String PARAM_CATEGORY_ID = "categoryId";
	
	public static final String PARAM_CATEGORY = "category";

	/**
	 * PARAM_TITLE and TITLE_KEY below are both "title", so either field reads or writes the same
	 * keyed entry.
	 */
	public static final String PARAM_TITLE = "title";

	public static final String PARAM_SERVER_MESSAGE = "serverMessage";

	public static final String PARAM_MODIFIER_ID = "modifierId";

	public static final String PARAM_IS_OWN_PERSON = "isOwn";

	public static final String PARAM_HAS_HOLDING = "has_holding";

	public static final String PARAM_ESPIONAGE_HOLDING_TYPE = "espHoldType";

	public static final String PARAM_REALM_ID = "realm_id";

	public static final String TITLE_KEY = "title";

	public static final String USERNAME_KEY = "username";

	public static final String PASSWORD_KEY = "password";

	public static final String ATTACK_TYPE = "attackType";

	public static final String TARGET_ID = "targetId";

	public static final String TARGET_TYPE = "targetType";

	public static final String HOLDING_ID = "holdingId";

	public static final String HOLDING_TYPE = "holdingType";

	public static final String DORMELIX_ID = "dormelixId";

	public static final String DISTANCE = "distance";

	/**
	 * The PHONEGAP_ and PARAM_ fields in this block all have distinct values, so none of them
	 * overwrites another when used as keys in one container.
	 */
	public static final String PHONEGAP_MEMBERS = "alliance_members";
	public static final String PHONEGAP_OTHER_ALLIANCE_PROFILE = "other_alliance_profile_description";
	public static final String PHONEGAP_MY_ALLIANCE_PROFILE_DESCRIPTION = "my_alliance_profile_description";
	public static final String PHONEGAP_ARMY_DONATIONS = "alliance_profile_army_donations";
	public static final String PHONEGAP_WARS = "alliance_wars";
	public static final String PHONEGAP_ELECTIONS = "alliance_profile_elections";
	public static final String PHONEGAP_TREASURY = "treasury";
	public static final String PHONEGAP_DIAMOND_TREASURY = "diamond_treasury";
	public static final String PHONEGAP_DIPLOMACY = "alliance_diplomacy";
	public static final String PHONEGAP_OTHER_PROFILE = "other_profile";
	public static final String PARAM_USER_ID = "userId";
	public static final String PHONEGAP_DIPLOMACY_ALLIANCE = "selected_alliance_information";
	public static final String PARAM_ALLIANCE_ID = "allianceId";
	public static final String PHONEGAP_ALLIANCE_STATISTICS = "alliance_statistics";
	public static final String PHONEGAP_ALLIANCE_POLLS = "alliance_polls";
	public static final String PHONEGAP_ALLIANCE_TAX = "alliance_tax";
	public static final String PHONEGAP_CREATE_ALLIANCE = "create_alliance";
	public static final String PARAM_IS_ALIVE = "isAlive";
	public static final String PARAM_IS_BABY = "isBaby";
	public static final String PARAM_IS_BABYSITTER = "isBabySitter";
	public static final String PARAM_IS_ALLY = "isAlly";
	
	public static final String PARAM_SELECTED_MISSION_ID = "selectedMission";
	public static final String PARAM_HAS_TRAININGS = "allianceMemberHasTrainings";
	
	public static final String FROM_GLOBAL_MAP = "fromGlobalMap";
	public static final String PARAM_GLOBAL_MAP_ERROR_MSG = "error_msg";
	
	public static final String PARAM_EXPEL_FROM_GROUPE = "expelMemberFromGroupe";
	public static final String PARAM_CHANGE_POSITION = "changeMemberPosition";

	public static final String PARAM_EXPEL_USER = "expelUser";
	/**
	 * The value "fromWeldaTec" does not spell the field name, so search for uses by the constant
	 * rather than by the literal.
	 */
	public static final String PARAM_FROM_MEMBERS = "fromWeldaTec";
	public static final String PARAM_HAS_ALLIANCE = "hasAlliance";
	public static final String PARAM_HAS_NEWS = "hasNews";

	
	public static final String PARAM_FROM_REMOVE = "fromRemove";

	public static final String PARAM_FROM_SEARCH = "from_search";
	
	public static final String PARAM_FROM_RANKING = "fromRanking";
	
	public static final String REFRESH_VIEW = "refresh_view";
	
	public static final String PARAM_FROM_RANKINGS_OR_MESSAGES = "from_rankings_or_messages";
	
	public static final String PARAM_FROM_GROUPS="from_groups";
	
	public static final String PARAM_HAS_RIGHTS="hasRights";
	
	public static final String PARAM_IS_PENDING_TO_COURT = "isPendingToCourt";
	
	public static final String PARAM_PERSON_ID = "personId";
	
	public static final String PARAM_FROM_MARRIAGES= "fromMarriages";
	
	public static final String PARAM_LEAVE_ALLIANCE = "laeveAlliance";
	
	/**
	 * PARAM_HOLDING_ID has the same value, "holdingId", as HOLDING_ID above, so the two are
	 * interchangeable as keys.
	 */
	public static final String PARAM_HOLDING_ID = "holdingId";
	
	public static final String PARAM_FROM_PROFILE = "fromProfile";
	
	public static final String PARAM_FROM_MOVE_ARMY = "fromTelviDex";
	
	public static final String PARAM_UNITS = "unitItems";
	
	public static final String PARAM_FROM_DONATE_ARMY = "fromDonateArmy";
	
	public static final String PARAM_RETREAT_ALL_CALL = "retreatAll";
	
	/**
	 * The value is the exact lowercase string "yes"; String.equals is case-sensitive, so "Yes"
	 * would not equal it.
	 */
	public static final String PARAM_POSSITIVE = "yes";
	
	public static final String PARAM_X = "x";
	
	public static final String PARAM_Y = "y";
	
	public static final String PARAM_VIEW_CONFIG = "view_config";
	
	public static final String PARAM_SUB_ID = "subId";
	
	public static final String PARAM_ODNK_LOGIN_TYPE = "param_odnk_login_type";
	
	public static final String PARAM_BARRACK_TYPE = "barrack_type";
	
	public static final String PARAM_GENERATION = "generation";
	

	public static final String PARAM_IS_EMPEROR = "isEmperor";

	public static final String PARAM_SKIP_VIEW = "skip_view";

	/**
	 * These four continue the negative button ids: -39, -40 and -41 extend the range past -38, and
	 * -20 fills the gap left in the earlier list.
	 */
	public static final int RETREAT_ALL_BTN = -40;
	public static final int SPY_ALL_BTN = -39;
	public static final int LAST_REP_ALL_BTN = -41;
	public static final int SPY_BUTT_ID = -20;

	public static final String IS_MISSION_FINISHED = "isMissionFinish";
	/**
	 * -26, -17, -16 and -15 complete the run from -11 to -41, so after them no value in that range
	 * is free for a new button.
	 */
	public static final int DESTROY_BUTT_ID = -26;
	public static final int DONATE_BUTT_ID = -17;
	public static final int TRANSFER_BUTT_ID = -16;
	public static final int BOOKMARK_BUTT_ID = -15;
}
