/*
 * Each factory returns a new Bundle built by one of three base methods: withBoolean, withInt or
 * withIntAndBoolean. Every other method forwards its arguments to one of them unchanged.
 * withIntAndBoolean starts from withInt and then adds the boolean, so when both keys are equal the
 * boolean replaces the int under that key.
 */
package app.util;

import android.os.Bundle;

/**
 * Builds small argument bundles of one or two values for views and dialogs.
 */
public final class BundleFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private BundleFactory() {
    }

    /**
     * A bundle holding one boolean under key.
     */
    public static Bundle withBoolean(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }

    /**
     * A bundle holding one int under key.
     */
    public static Bundle withInt(int value, String key) {
        // Takes value before key, unlike the boolean methods; swapped arguments fail to compile
        // since int and String differ.
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    /**
     * A bundle holding an int under intKey and a boolean under booleanKey.
     */
    public static Bundle withIntAndBoolean(String intKey, int intValue, String booleanKey, boolean booleanValue) {
        Bundle bundle = withInt(intValue, intKey);
        bundle.putBoolean(booleanKey, booleanValue);
        return bundle;
    }

    public static Bundle createBundle(String key, boolean value) {
        return withBoolean(key, value);
    }

    /**
     * Example: ("count", 3, "flag", true) gives a bundle whose getInt("count") is 3 and
     * getBoolean("flag") is true.
     */
    public static Bundle createBundle(String intKey, int intValue, String booleanKey, boolean booleanValue) {
        return withIntAndBoolean(intKey, intValue, booleanKey, booleanValue);
    }

    public static Bundle create(String key, boolean value) {
        return withBoolean(key, value);
    }

    public static Bundle create(String intKey, int intValue, String booleanKey, boolean booleanValue) {
        return withIntAndBoolean(intKey, intValue, booleanKey, booleanValue);
    }

    public static Bundle createButtonBundle(String intKey, int intValue, String booleanKey, boolean booleanValue) {
        return withIntAndBoolean(intKey, intValue, booleanKey, booleanValue);
    }

    /**
     * Keeps withInt's value-then-key order, as ofInt does.
     */
    public static Bundle createIntBundle(int value, String key) {
        return withInt(value, key);
    }

    public static Bundle ofInt(int value, String key) {
        return withInt(value, key);
    }

    public static Bundle ofBoolean(String key, boolean value) {
        return withBoolean(key, value);
    }

    public static Bundle booleanBundle(String key, boolean value) {
        return withBoolean(key, value);
    }

    public static Bundle createBooleanBundle(String key, boolean value) {
        return withBoolean(key, value);
    }

    public static Bundle createWithBoolean(String key, boolean value) {
        return withBoolean(key, value);
    }

    public static Bundle createWithFlag(String key, boolean value) {
        return withBoolean(key, value);
    }

    /**
     * Like every boolean alias above, returns a fresh bundle with one boolean entry.
     */
    public static Bundle createBoolean(String key, boolean value) {
        return withBoolean(key, value);
    }
}
