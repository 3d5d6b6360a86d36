package org.pelrirel.android.v6.mvc.service.map.annex;

import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the annex province screen; each method is one request.
 */
public interface AnnexProvinceService extends AsyncService {

	@ServiceMethod("4190")
	AnnexProvinceEntity loadAnnexNPCActions(@Param("x") int x, @Param("y") int y);

	@ServiceMethod("4191")
	AnnexProvinceEntity loadAnnexDormelixActions(@Param("x") int x, @Param("y") int y);
}
