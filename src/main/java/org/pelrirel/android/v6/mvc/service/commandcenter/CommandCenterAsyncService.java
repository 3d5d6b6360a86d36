/*
 * Declares the command center requests: loading, calling retreatChange with one int under param0,
 * and repairing the fortress. Each call answers with the same command center entity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the command center screen; each method is one request.
 */
public interface CommandCenterAsyncService extends AsyncService {

	@ServiceMethod("4064")
	CommandCenterEntity load();

	@ServiceMethod("4065")
	CommandCenterEntity retreatChange(@Param("param0") int param0);

	@ServiceMethod("4066")
	CommandCenterEntity repairFortress();
}
