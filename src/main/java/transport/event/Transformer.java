/*
 * Maps one input of type T to a result of type U.
 */
package transport.event;

public interface Transformer<T, U> {

    U apply(T input);

}
