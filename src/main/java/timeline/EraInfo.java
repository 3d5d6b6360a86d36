/*
 * Read-only description of one era exposed through plain getters.
 */
package timeline;

public interface EraInfo {

	String getName();

	int getIndex();

	int getDuration();
}
