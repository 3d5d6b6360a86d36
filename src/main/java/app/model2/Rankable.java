/*
 * Read-only contract for an item with an id, a title, a subtitle and a set of boolean state flags.
 */
package app.model2;

public interface Rankable {

	boolean isAvailable();

	int getId();

	String getTitle();

	String getSubtitle();

	boolean isEnabledFlag();

	boolean isVisibleFlag();

	boolean isLocal();

	boolean isOwned();

	boolean isHidden();

	boolean isReady();

	boolean isMarked();

	boolean isPinned();
}
