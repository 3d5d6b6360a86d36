/*
 * A final BaseScreenController subtype that declares no members of its own.
 */
package app.bookmarks;

import app.controller.BaseScreenController;

public final class BookmarksCallbackHolder extends BaseScreenController {
}
