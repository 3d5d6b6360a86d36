/*
 * Declares five bookmark requests, each tied by @ServiceMethod to its own id string, with every
 * argument labelled by @Param. The two list loads take no arguments, while the three calls that
 * act on one bookmark take its id as a String.
 */
package org.pelrirel.android.v6.mvc.service.map.bookmarks;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.PersonalBookmarksEntity;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the bookmarks screen; each method is one request.
 */
public interface BookmarksAsyncService extends AsyncService {

	@ServiceMethod("4192")
	PersonalBookmarksEntity loadPersonalBookmarks();

	@ServiceMethod("4193")
	SharedBookmarksEntity loadSharedBookmarks();

	/**
	 * Unlike the other bookmark-id calls, this one replies with a SharedBookmarksEntity, and it
	 * sends isShared as a boolean flag alongside the id.
	 */
	@ServiceMethod("4426")
	SharedBookmarksEntity loadPersonalSharedBookmarks(@Param("bookmarkId") String bookmarkId, @Param("isShared") boolean isShared);

	@ServiceMethod("4427")
	PersonalBookmarksEntity loadRenamePersonalBookmarks(@Param("bookmarkId") String bookmarkId, @Param("newName") String newName);

	@ServiceMethod("4428")
	PersonalBookmarksEntity loadDeletePersonalBookmarks(@Param("bookmarkId") String bookmarkId);
}
