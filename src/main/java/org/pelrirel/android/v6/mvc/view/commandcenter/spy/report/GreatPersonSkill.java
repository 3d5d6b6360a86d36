/*
 * Data that one skill or talent row needs for display, namely its name, description, image id and
 * level.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public interface GreatPersonSkill {
    String getDescription();

    int getImageId();

    int getLevel();

    String getName();
}
