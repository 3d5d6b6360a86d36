package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the barracks trainings screen; each method is one request.
 */
public interface BarracksTrainingsAsyncService extends AsyncService {

	@ServiceMethod("4043")
	BarracksTrainingsEntity load();

	/*
	 * The forms with a filter answer with the trainings of one unit group (a UnitsType value; "all"
	 * for every group).
	 */
	@ServiceMethod("4043")
	BarracksTrainingsEntity load(@Param("filter") String filter);

	@ServiceMethod("4627")
	BarracksTrainingsEntity mobilize(@Param("trainingId") int trainingId);

	@ServiceMethod("4627")
	BarracksTrainingsEntity mobilize(@Param("trainingId") int trainingId, @Param("filter") String filter);

	@ServiceMethod("4628")
	BarracksTrainingsEntity mobilizeAll();

	@ServiceMethod("4628")
	BarracksTrainingsEntity mobilizeAll(@Param("filter") String filter);

	@ServiceMethod("4629")
	BarracksTrainingsEntity instant(@Param("trainingId") int trainingId);

	@ServiceMethod("4629")
	BarracksTrainingsEntity instant(@Param("trainingId") int trainingId, @Param("filter") String filter);

	@ServiceMethod("4630")
	BarracksTrainingsEntity instantAll();

	@ServiceMethod("4630")
	BarracksTrainingsEntity instantAll(@Param("filter") String filter);

	@ServiceMethod("4631")
	BarracksTrainingsEntity cancelTraining(@Param("trainingId") int trainingId);

	@ServiceMethod("4631")
	BarracksTrainingsEntity cancelTraining(@Param("trainingId") int trainingId, @Param("filter") String filter);
}
