/*
 * Declares the family-tree calls in pairs. One call covers the player's own tree, offspring or
 * bloodline, and an "other" variant of each takes different or extra ids.
 */
package org.pelrirel.android.v6.mvc.service.meldenor.familytree;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.BloodlineEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the family tree screen; each method is one request.
 */
public interface FamilyTreeAsyncService extends AsyncService {

	@ServiceMethod("4241")
	OffspringsEntity openOffsprings(@Param("personId") int personId);

	@ServiceMethod("4242")
	OffspringsEntity openOtherOffsprings(@Param("personId") int personId, @Param("otherId") int otherId);

	@ServiceMethod("4243")
	EmperorEntity loadFamilyTree();

	@ServiceMethod("4244")
	EmperorEntity loadOtherFamilyTree(@Param("id") int id);

	@ServiceMethod("4459")
	BloodlineEntity openBloodline(@Param("id") int id);

	/**
	 * openOtherBloodline needs both a user id and a generation id, while openBloodline takes a
	 * single id.
	 */
	@ServiceMethod("4460")
	BloodlineEntity openOtherBloodline(@Param("userId") int userId, @Param("generationId") int generationId);
}
