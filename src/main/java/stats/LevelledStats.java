/*
 * Read-only view of a leveled record: five long amounts and one integer level.
 */
package stats;

public interface LevelledStats {

    long getAmountA();

    long getAmountB();

    long getAmountC();

    long getAmountD();

    long getAmountE();

    int getLevel();
}
