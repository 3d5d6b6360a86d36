/*
 * Exposes a spy target's id, name, level, spy reports, spy count and active flag.
 */
package app.spy;

public interface SpyTarget {

	public int getId();

	public String getName();

	public int getLevel();

	public int getSpyReports();

	public boolean isActive();

	public int getSpyCount();

}
