/*
 * Declares the transport screen requests: loading, paging to the previous or next entry, and
 * sending a mission of a transfer type given as a string. All four calls answer with
 * CaldeNorTransportEntity. Of the two paging calls, only loadPrevious carries an argument.
 */
package org.pelrirel.android.v6.mvc.service.caldenor;

import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the calde nor transport screen; each method is one request.
 */
public interface CaldeNorTransportAsyncService extends AsyncService {

	@ServiceMethod("4058")
	CaldeNorTransportEntity sendMission(@Param("transferType") String transferType);

	@ServiceMethod("4059")
	CaldeNorTransportEntity loadPrevious(@Param("param0") String param0);

	@ServiceMethod("4060")
	CaldeNorTransportEntity loadNext();

	@ServiceMethod("4061")
	CaldeNorTransportEntity loadTransport();
}
