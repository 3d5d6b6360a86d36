package org.pelrirel.android.v6.mvc.service.politics.battlesoftheday;

import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the politics battles of the day screen; each method is one request.
 */
public interface PoliticsBattlesOfTheDayAsyncService extends AsyncService {

	@ServiceMethod("4500")
	PoliticsBattlesOfTheDayEntity showBattlesOfTheDay(@Param("param0") int param0);

	/**
	 * Loads the warrior of the day for the given date; null asks for today's.
	 */
	@ServiceMethod("4712")
	WarriorOfTheDayEntity showWarriorOfTheDay(@Param("date") String date);
}
