/*
 * Declares the tribune and announcements requests: loading either list by an int argument and
 * sending a text to either. All four return TribuneAnnouncementsEntity, so a send and a load give
 * the caller the same kind of result.
 */
package org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements;

import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the tribune announcements screen; each method is one request.
 */
public interface TribuneAnnouncementsService extends AsyncService {

	@ServiceMethod("4293")
	TribuneAnnouncementsEntity loadTribune(@Param("param0") int param0);

	@ServiceMethod("4294")
	TribuneAnnouncementsEntity loadAnnouncements(@Param("param0") int param0);

	@ServiceMethod("4490")
	TribuneAnnouncementsEntity sendAnnouncementsText(@Param("message") String message);

	@ServiceMethod("4491")
	TribuneAnnouncementsEntity sendTribuneText(@Param("message") String message);
}
