/*
 * Getter-only contract for something spanning an integer start and end.
 */
package app.model.contracts;

public interface Ranged {
	int getEnd();
	int getStart();
}
