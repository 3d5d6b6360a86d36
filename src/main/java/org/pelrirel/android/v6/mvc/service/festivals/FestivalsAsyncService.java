/*
 * Declares festival requests of four kinds: small or big, and instant or gradual. Each kind has
 * load and start calls, and big gradual festivals also take subscribe and unsubscribe by id. Every
 * call answers with a FestivalsEntity.
 */
package org.pelrirel.android.v6.mvc.service.festivals;

import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the festivals screen; each method is one request.
 */
public interface FestivalsAsyncService extends AsyncService {

	/**
	 * Java picks the overload by argument count, so loadSmallInstant() goes out as 4148 and
	 * loadSmallInstant(3) as 4604. The other three kinds pair their load calls the same way.
	 */
	@ServiceMethod("4148")
	FestivalsEntity loadSmallInstant();

	@ServiceMethod("4604")
	FestivalsEntity loadSmallInstant(@Param("param0") int param0);

	@ServiceMethod("4395")
	FestivalsEntity loadSmallGradual(@Param("param0") int param0);

	@ServiceMethod("4396")
	FestivalsEntity loadBigInstant(@Param("param0") int param0);

	@ServiceMethod("4397")
	FestivalsEntity loadBigGradual(@Param("param0") int param0);

	@ServiceMethod("4398")
	FestivalsEntity loadSmallGradual();

	@ServiceMethod("4399")
	FestivalsEntity loadBigInstant();

	@ServiceMethod("4400")
	FestivalsEntity loadBigGradual();

	@ServiceMethod("4594")
	FestivalsEntity startSmallInstantStartAll();

	@ServiceMethod("4595")
	FestivalsEntity startSmallGradualStartAll();

	/**
	 * The single start calls take the festival id and a selectedAmount, and the start-all calls
	 * take neither.
	 */
	@ServiceMethod("4596")
	FestivalsEntity startSmallInstantSingle(@Param("id") int id, @Param("selectedAmount") int selectedAmount);

	@ServiceMethod("4597")
	FestivalsEntity startSmallGradualSingle(@Param("id") int id, @Param("selectedAmount") int selectedAmount);

	@ServiceMethod("4598")
	FestivalsEntity startAllBigInstant();

	@ServiceMethod("4599")
	FestivalsEntity startSingleBigInstant(@Param("id") int id, @Param("selectedAmount") int selectedAmount);

	@ServiceMethod("4600")
	FestivalsEntity startBigGradualSingle(@Param("id") int id, @Param("selectedAmount") int selectedAmount);

	@ServiceMethod("4601")
	FestivalsEntity startAllBigGradual();

	/**
	 * Subscribe and unSubscribe send the same id key, under codes 4602 and 4603.
	 */
	@ServiceMethod("4602")
	FestivalsEntity subscribeBigGradual(@Param("id") int id);

	@ServiceMethod("4603")
	FestivalsEntity unSubscribeBigGradual(@Param("id") int id);
}
