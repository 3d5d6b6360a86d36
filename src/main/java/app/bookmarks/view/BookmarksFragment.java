package app.bookmarks.view;

import app.bookmarks.BookmarksLoader;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BookmarksLoader.
 */
public abstract class BookmarksFragment extends AbstractView<Serializable, BookmarksLoader> {
}
