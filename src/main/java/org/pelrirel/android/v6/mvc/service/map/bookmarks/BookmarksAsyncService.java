package org.pelrirel.android.v6.mvc.service.map.bookmarks;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the bookmarks screen; each method is one request.
 */
public interface BookmarksAsyncService extends AsyncService {

	@ServiceMethod("4192")
	RequestResultEntity loadPersonalBookmarks();

	@ServiceMethod("4193")
	RequestResultEntity loadSharedBookmarks();
}
