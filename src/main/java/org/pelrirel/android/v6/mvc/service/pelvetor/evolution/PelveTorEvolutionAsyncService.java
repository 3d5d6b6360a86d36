/*
 * Declares one call, bound to service id 2260, that returns the evolution entity for a given chart
 * group.
 */
package org.pelrirel.android.v6.mvc.service.pelvetor.evolution;

import org.pelrirel.android.v6.mvc.entity.pelvetor.evolution.PelveTorEvolutionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PelveTorEvolutionAsyncService extends AsyncService {
	/**
	 * The group argument is sent under the name chartGroup.
	 */
	@ServiceMethod("2260")
	PelveTorEvolutionEntity load(@Param("chartGroup") String group);
	
}
