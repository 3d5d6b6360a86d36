/*
 * Current and next era plus start and end as strings.
 */
package timeline;

public interface EraSchedule {

	EraInfo getCurrent();

	EraInfo getNext();

	String getStart();

	String getEnd();
}
