/*
 * Two requests on one alliance-relations system message, each naming it by messageId and answering
 * with MessagesSystemAllianceRelationsEntity.
 */
package org.pelrirel.android.v6.mvc.service.messages.system;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the messages system alliance relations screen; each method is one request.
 */
public interface MessagesSystemAllianceRelationsAsyncService extends AsyncService {

	/**
	 * One service id serves both answers to the offer; the accept flag tells them apart.
	 */
	@ServiceMethod("4479")
	MessagesSystemAllianceRelationsEntity acceptDeclineOffer(@Param("messageId") int messageId, @Param("accept") boolean accept);

	@ServiceMethod("4480")
	MessagesSystemAllianceRelationsEntity loadAllianceRelations(@Param("messageId") int messageId);
}
