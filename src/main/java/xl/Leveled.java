package xl;

import app.template.NamedItem;

/**
 * A generic interface contract for an item that has a name and a level.
 */
public interface Leveled extends NamedItem {

    /**
     * Returns the current level of the item.
     *
     * @return the level
     */
    int getLevel();
}
