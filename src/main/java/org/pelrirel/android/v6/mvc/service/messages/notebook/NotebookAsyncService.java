/*
 * Declares the notebook requests: loading the list or one page of it, opening an entry, and
 * creating, editing or deleting entries. Loads return NotebookListEntity or NotebookEntity, while
 * the three writes return a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.messages.notebook;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Server calls for the notebook screen; each method is one request.
 */
public interface NotebookAsyncService extends AsyncService {

	@ServiceMethod("4283")
	NotebookListEntity load();

	@ServiceMethod("4474")
	MessageEntity create(@Param("title") String title, @Param("text") String text);

	@ServiceMethod("4475")
	MessageEntity edit(@Param("id") int id, @Param("title") String title, @Param("text") String text);

	/**
	 * Takes an array, so several entries can be deleted in one request.
	 */
	@ServiceMethod("4476")
	MessageEntity delete(@Param("ids") Integer[] ids);

	@ServiceMethod("4477")
	NotebookEntity open(@Param("id") int id);

	@ServiceMethod("4478")
	NotebookListEntity loadPage(@Param("page") int page);
}
