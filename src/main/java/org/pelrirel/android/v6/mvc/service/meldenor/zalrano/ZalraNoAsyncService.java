package org.pelrirel.android.v6.mvc.service.meldenor.zalrano;

import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the zalra no screen; each method is one request.
 */
public interface ZalraNoAsyncService extends AsyncService {

	@ServiceMethod("4473")
	ZalraNoEntity load(@Param("param0") int param0);
}
