/*
 * Names the shared string keys and integer codes used by the command center's attack screens.
 * Because it is an interface, any class can implement it and use these names unqualified. Every
 * field is a compile-time constant, so its value is copied into calling code.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

public interface AttackConstants {

	/**
	 * Each key's text must stay distinct from every other key's text, or two values stored under
	 * them would collide.
	 */
	public static final String SELECTED_PROVINCE_FOR_ATTACK_ID = "selected_province_for_attack";
	public static final String ATTACK_HOLDING_TYPE = "attack_holding_type";

	public static final String ATTACK_TYPE = "attack_type";
	public static final String SELECTED_ARMY_TYPE = "selected_units_army_type";
	public static final String SELECTED_ARMY_COUNT = "selected_units_army_count";
	public static final String SELECTED_FORMATION_ID = "selected_formation_id";
	public static final String TARGET_ID_STRING_FROM_GLOBAL_MAP_OR_ESPIONAGE_OR_AGGRESSORS = "attack_target_id";
	public static final String FROM_ESPIONAGE = "from_espionage";
	public static final String FROM_GLOBAL_MAP = "attack_from_global_map";
	public static final String FROM_AGGRESSORS = "from_aggressors";

	public static final String ATTACK_TYPE_ANNEX_NPC_IDENTIFIER = "with_ATTACK_TYPE_ANNEX_NPC";
	public static final String ATTACK_NPC_FROM_ESPIONAGE = "attack_npc_from_espionage";
	public static final String ATTACK_FROM_GLOBAL_MAP_ON_NPC = "attack_from_global_map_on_npc";
	
	public static final String FROM_ATTACK = "from_attack_step_2";
	public static final String FROM_ATTACK_GENERAL_VIEW = "from_attack_general_view";
	public static final String RESET_ATTACK = "reset_attack";
	/**
	 * The stored key text mentions cavalry and archers rather than fortress damage, so any code
	 * that reads this value by its string must use that text.
	 */
	public static final String ARMY_CAN_DAMAGE_FORTERSS = "army_more_than_cavalry_archers";
	public static final String GOTO_AGGRESSORS = "go_to_aggressors";

	public static final String OPENED_FROM_PHONEGAP = "opened_from_phonegap";

	public static final String ATTACK_GENERAL_ID = "attack_general_id";
	public static final String FROM_SPY_REPORT = "from_spy_report";

	public static final String ATTACK_EMPTY_GENERAL = "attack_empty_general";

	/**
	 * These short unit-type codes are compared as exact strings, so case and length matter.
	 */
	public static final String CAVALRY_IDENTIFIER = "k";
	public static final String ARCHERS_IDENTIFIER = "s";
	public static final String SUPPLY_WAGONS_IDENTIFIER = "ct";
	/**
	 * The attack type codes are not unique: NPC attack, fortress siege and NPC annex all equal 1,
	 * so a comparison against 1 matches all three.
	 */
	public static final int ATTACK_TYPE_PILLAGE = 0;
	public static final int ATTACK_TYPE_ATTACK_NPC = 1;
	public static final int ATTACK_TYPE_FORTRESS_SIEGE = 1;
	public static final int ATTACK_TYPE_FIELD_BATTLE = 2;
	public static final int ATTACK_TYPE_DORMELIX = 3;
	public static final int ATTACK_TYPE_ANNEX = 4;
	public static final int ATTACK_TYPE_ANNEX_NPC = 1;

	/**
	 * These fields have no modifiers but are still public, static and final, as all interface
	 * fields are.
	 */
	String REMOVED_PARAMS_FOR_NPC = "removed_params_for_npc";
	String TURN_INTO_DORMELIX_ATTACK_ANNEX = "turn_into_dormelix_attack_annex";

}
