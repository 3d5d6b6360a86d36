/*
 * Declares one async call that joins the alliance with the given id, sent under service code 2445
 * and answered with a plain request result.
 */
package org.pelrirel.android.v6.mvcfork.service;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FWeldaTecAsyncService extends AsyncService {

  @ServiceMethod("2445")
  RequestResultEntity joinAlliance(@Param("allianceId") int allianceId);

}
