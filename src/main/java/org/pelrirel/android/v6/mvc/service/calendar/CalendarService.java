package org.pelrirel.android.v6.mvc.service.calendar;

import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the calendar screen; each method is one request.
 */
public interface CalendarService extends AsyncService {

	@ServiceMethod("4063")
	CalendarEntity loadRealmInfo();
}
