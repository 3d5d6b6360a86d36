/*
 * Declares the news requests: loading the current news and the archive list, opening one archived
 * item by newsId, and marking news as read. markAsReadNews takes no argument and names no item.
 */
package org.pelrirel.android.v6.mvc.service.news;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsArchiveListEntity;
import org.pelrirel.android.v6.mvc.entity.news.NewsCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the news screen; each method is one request.
 */
public interface NewsAsyncService extends AsyncService {

	@ServiceMethod("4304")
	NewsCurrentEntity loadCurrentNews();

	@ServiceMethod("4305")
	NewsArchiveListEntity loadArchiveNews();

	@ServiceMethod("4493")
	MarkAsReadEntity markAsReadNews();

	@ServiceMethod("4494")
	NewsArchiveEntity openArchiveNews(@Param("newsId") int newsId);
}
