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

	@ServiceMethod("4426")
	RequestResultEntity loadPersonalSharedBookmarks(@Param("bookmarkId") String bookmarkId, @Param("isShared") boolean isShared);

	@ServiceMethod("4427")
	RequestResultEntity loadRenamePersonalBookmarks(@Param("bookmarkId") String bookmarkId, @Param("newName") String newName);

	@ServiceMethod("4428")
	RequestResultEntity loadDeletePersonalBookmarks(@Param("bookmarkId") String bookmarkId);
}
