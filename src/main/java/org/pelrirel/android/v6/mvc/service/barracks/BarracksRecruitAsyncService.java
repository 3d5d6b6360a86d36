/*
 * Declares the recruit screen requests: loading a barrack by id, stepping to the next or previous
 * one, and hiring units. All four calls answer with the same recruit entity. hire names the
 * barrack again by id, together with the unit type string and the count.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barracks recruit screen; each method is one request.
 */
public interface BarracksRecruitAsyncService extends AsyncService {

	@ServiceMethod("4615")
	BarracksRecruitEntity load(@Param("barrackId") int barrackId);

	@ServiceMethod("4616")
	BarracksRecruitEntity loadNext();

	@ServiceMethod("4617")
	BarracksRecruitEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4618")
	BarracksRecruitEntity hire(@Param("barrackId") int barrackId, @Param("type") String type, @Param("count") int count);
}
