package org.pelrirel.android.v6.mvc.service.wizzo;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the wizzo screen; each method is one request.
 */
public interface WizzoService extends AsyncService {

	/**
	 * The events the server wants tracked for the device with this id.
	 */
	@ServiceMethod("4787")
	EventEntity getTrackInfo(@Param("uuid") String uuid);

	@ServiceMethod("4788")
	BaseEntity sendTrackedData(@Param("uuid") String uuid, @Param("events") ArrayList<EventEntity.Event> events);
}
