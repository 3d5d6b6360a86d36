package app.bookmarks.view;

import app.bookmarks.BookmarksCallbackHolder;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BookmarksCallbackHolder.
 */
public abstract class BookmarksViewFragment extends AbstractView<Serializable, BookmarksCallbackHolder> {
}
