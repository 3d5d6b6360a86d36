/*
 * Declares the second attack step requests: loading the step, either by target number or by target
 * id string, and sending the attack. Loading comes in two pairs. 4079 and 4080 send the army as an
 * ArrayList with an itemsToSend map, while 4605 and 4606 send an AttackerArmy array with no items.
 * sendAttack has two overloads that differ only by the optional imperialItems int array. Every
 * call answers with AttackStep2Entity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.attack;

import java.util.ArrayList;
import java.util.HashMap;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;

/**
 * Server calls for the attack step2 screen; each method is one request.
 */
public interface AttackStep2AsyncService extends AsyncService {

	@ServiceMethod("4079")
	AttackStep2Entity loadAttackStep2(@Param("targetNumber") int targetNumber, @Param("attackGeneralId") int attackGeneralId, @Param("attackType") int attackType, @Param("fromGlobalMap") boolean fromGlobalMap, @Param("army") ArrayList<AttackerArmy> army, @Param("itemsToSend") HashMap<Integer,Integer> itemsToSend);

	/**
	 * Sends the same keys as loadAttackStep2, except that the target goes as the string targetId
	 * instead of the int targetNumber.
	 */
	@ServiceMethod("4080")
	AttackStep2Entity loadAttackStep2WithTarget(@Param("targetId") String targetId, @Param("attackGeneralId") int attackGeneralId, @Param("attackType") int attackType, @Param("fromGlobalMap") boolean fromGlobalMap, @Param("army") ArrayList<AttackerArmy> army, @Param("itemsToSend") HashMap<Integer,Integer> itemsToSend);

	@ServiceMethod("4605")
	AttackStep2Entity loadAttackStep2(@Param("targetNumber") int targetNumber, @Param("attackGeneralId") int attackGeneralId, @Param("attackType") int attackType, @Param("fromGlobalMap") boolean fromGlobalMap, @Param("army") AttackerArmy[] army);

	@ServiceMethod("4606")
	AttackStep2Entity loadAttackStep2WithTarget(@Param("targetId") String targetId, @Param("attackGeneralId") int attackGeneralId, @Param("attackType") int attackType, @Param("fromGlobalMap") boolean fromGlobalMap, @Param("army") AttackerArmy[] army);

	/**
	 * targetId here is an int, whereas the load calls send it as a string.
	 */
	@ServiceMethod("4607")
	AttackStep2Entity sendAttack(@Param("targetId") int targetId, @Param("holdingType") int holdingType, @Param("npcAttackType") int npcAttackType, @Param("attackGeneralId") int attackGeneralId, @Param("formationId") int formationId, @Param("army") AttackerArmy[] army);

	/**
	 * Adds imperialItems as an int array, where the load calls send items as a map.
	 */
	@ServiceMethod("4608")
	AttackStep2Entity sendAttack(@Param("targetId") int targetId, @Param("holdingType") int holdingType, @Param("npcAttackType") int npcAttackType, @Param("attackGeneralId") int attackGeneralId, @Param("formationId") int formationId, @Param("army") AttackerArmy[] army, @Param("imperialItems") int[] imperialItems);
}
