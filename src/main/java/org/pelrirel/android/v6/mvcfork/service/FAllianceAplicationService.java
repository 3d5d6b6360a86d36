/*
 * Declares the alliance application calls as an AsyncService interface, each method bound to a
 * ServiceMethod code and named Params. Loading the form, applying, listing candidates by page,
 * accepting or declining, viewing one candidate's log and reporting an application each map to one
 * code.
 */
package org.pelrirel.android.v6.mvcfork.service;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidateLogEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.CandidatesEntity;

public interface FAllianceAplicationService extends AsyncService {

  @ServiceMethod("2450")
  ApplyFormEntity loadApplyForm(@Param("allianceId") int allianceId);

  @ServiceMethod("2452")
  ApplyFormEntity applyForAlliance(@Param("allianceId") int allianceId);

  /**
   * Shares code 2452 with the overload above and adds a message parameter.
   */
  @ServiceMethod("2452")
  ApplyFormEntity applyForAlliance(@Param("message") String message,
      @Param("allianceId") int allianceId);

  @ServiceMethod("2451")
  CandidatesEntity loadAllianceCandidates(@Param("page") int page);

  @ServiceMethod("2453")
  CandidatesEntity acceptApplication(@Param("userId") int userId,
      @Param("page") int page, @Param("accept") boolean isAccept);

  /**
   * Takes the same code and params as acceptApplication but expects a RequestResultEntity; in the
   * request only the accept flag tells the two apart.
   */
  @ServiceMethod("2453")
  RequestResultEntity declineApplication(@Param("userId") int userId,
      @Param("page") int page, @Param("accept") boolean isAccept);

  @ServiceMethod("2455")
  CandidateLogEntity loadCandidateLog(@Param("userId") long userId);

  @ServiceMethod("2454")
  CandidatesEntity reportUserApplication(@Param("userId") int userId,
      @Param("page") int page);
}
