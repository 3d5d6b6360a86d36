/*
 * Contract for a skill with a readable id and description, plus a settable level, name and
 * level-up flag.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.profile;

public interface SkillItem {

    int getId();
    void setLevel(int level);
    void setName(String name);
    void setLevelUp(boolean levelUp);
    String getName();
    String getDescription();
    int getLevel();
    boolean isLevelUp();
}
