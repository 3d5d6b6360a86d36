/*
 * Lazily creates one shared holder whose two untyped slots, first and second, callers fill.
 */
package app.ui2;

public final class SingletonHolder {
    public static SingletonHolder instance = null;
    public Object first;
    public Object second;

    public static SingletonHolder getInstance(){
            if (instance == null)
                instance = new SingletonHolder();
            return instance;
    }

}
