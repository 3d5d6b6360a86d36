/*
 * A mutable holder for a single FlashViewFactory.Options reference.
 */
package app.animation;

import app.animation2.FlashViewFactory;

public final class ViewHolder {
    public FlashViewFactory.Options target;
}
