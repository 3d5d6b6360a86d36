/*
 * Declares a single size() query for objects that report an integer size.
 */
package app.encoding;

public interface SizedEncodable {
    int size();
}
