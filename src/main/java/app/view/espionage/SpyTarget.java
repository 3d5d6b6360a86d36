/*
 * Read-only contract for a spy target, exposing its id, name, points, level, spy count and
 * protection flag.
 */
package app.view.espionage;

public interface SpyTarget {
	public int getId();
	
	public String getName();

	public int getPoints();
	
	public int getLevel();
	
	public int getSpyCount();
	
	public boolean isProtected();

}
