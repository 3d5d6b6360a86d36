/*
 * Data for one general skill or talent as shown in the spy report's skill list.
 */
package app.bonus;

public interface SpyGovernorSkill {
    int getId();

    int getLevel();

    String getName();

    String getDescription();
}
