/*
 * Declares the attack screen requests: loading, paging, picking a general, attacking, attacking a
 * resource camp, annexing, and the turnIntoDormelix action. attack and turnIntoDormelix each come
 * in two overloads on different method numbers. One overload sends the army as an ArrayList plus a
 * map of imperial items; the other sends the army as an AttackerArmy array with no items. Most
 * calls answer with AttackEntity, but turnIntoDormelix answers with BaseEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.attack;

import java.util.ArrayList;
import java.util.HashMap;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;

/**
 * Server calls for the attack screen; each method is one request.
 */
public interface AttackAsyncService extends AsyncService {

	@ServiceMethod("4068")
	AttackEntity load();

	@ServiceMethod("4069")
	AttackEntity attackResourceCamp(@Param("targetId") String targetId, @Param("status") int status, @Param("army") ArrayList<AttackerArmy> army);

	/**
	 * This is the list form on 4070, with imperialItems sent as a HashMap from Integer to Integer.
	 */
	@ServiceMethod("4070")
	AttackEntity attack(@Param("targetId") String targetId, @Param("holdingType") int holdingType, @Param("npcAttackType") int npcAttackType, @Param("attackGeneralId") int attackGeneralId, @Param("formationId") int formationId, @Param("army") ArrayList<AttackerArmy> army, @Param("imperialItems") HashMap<Integer,Integer> imperialItems);

	/**
	 * The item map key here is imperialItem, in the singular, unlike imperialItems in attack.
	 */
	@ServiceMethod("4071")
	BaseEntity turnIntoDormelix(@Param("targetId") String targetId, @Param("holding") int holding, @Param("type") int type, @Param("generalId") int generalId, @Param("formationId") int formationId, @Param("army") ArrayList army, @Param("imperialItem") HashMap imperialItem);

	@ServiceMethod("4072")
	AttackEntity loadNewGeneral(@Param("generalId") int generalId);

	/**
	 * Sends bossType and holdingType beside generalId, whereas loadNewGeneral sends generalId
	 * alone.
	 */
	@ServiceMethod("4073")
	AttackEntity loadNewGeneralWithBoss(@Param("generalId") int generalId, @Param("bossType") int bossType, @Param("holdingType") int holdingType);

	@ServiceMethod("4074")
	AttackEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4075")
	AttackEntity loadNext();

	@ServiceMethod("4076")
	AttackEntity loadEvlaViaAttack(@Param("type") int type, @Param("param1") int param1);

	@ServiceMethod("4077")
	AttackEntity annexWithAttack(@Param("provinceId") int provinceId, @Param("x") int x, @Param("y") int y, @Param("attackType") int attackType, @Param("cityId") int cityId, @Param("holdingType") int holdingType);

	/**
	 * This is the array form on 4609: it has the same keys as the 4070 overload but no
	 * imperialItems key.
	 */
	@ServiceMethod("4609")
	AttackEntity attack(@Param("targetId") String targetId, @Param("holdingType") int holdingType, @Param("npcAttackType") int npcAttackType, @Param("attackGeneralId") int attackGeneralId, @Param("formationId") int formationId, @Param("army") AttackerArmy[] army);

	/**
	 * This is the array form on 4610, without the imperialItem key.
	 */
	@ServiceMethod("4610")
	BaseEntity turnIntoDormelix(@Param("targetId") String targetId, @Param("holding") int holding, @Param("type") int type, @Param("generalId") int generalId, @Param("formationId") int formationId, @Param("army") AttackerArmy[] army);
}
