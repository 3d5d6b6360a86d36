/*
 * Contract for objects that report soft keyboard changes to a callback.
 */
package keyboard;

public interface KeyboardHandler {
	void setListener(KeyboardCallback listener);

	void close();

	void start();
}
