/*
 * Combines small stateless string and map helpers with single-method callback implementations that
 * each hand off to one other routine: a feature-flag forwarder, a cursor emptiness test, a
 * component factory for Firebase installations, a JSON reader that delegates to
 * EventEncoderHolder.parse, and an allocator of Matrix4 arrays. Unlike ConcatAndColorHelpers it
 * has no kind field, so each callback has exactly one behaviour.
 */
package androidx.concurrent.futures;

import android.database.Cursor;
import android.util.JsonReader;

import com.badlogic.gdx.math.Matrix4;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.internal.play_billing.VarintSizes;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

import java.util.HashMap;

import storage.EventStore;

public final class ConcatHelpers implements FeatureManager.Callback, serialization.EventEncoderHolder.JsonParserCallback, EventStore.EventListener, ComponentFactory, registry.ComponentRegistrar {
    /**
     * Works like the three-argument b in ConcatAndColorHelpers with one more addend, using the
     * same plain int addition.
     */
    public static int b(int value, int first, int second, int third) {
        return VarintSizes.unsignedVarintSize(value) + first + second + third;
    }

    public static String joinPair(int first, int second, String prefix, String separator) {
        // Argument order differs from output order: joinPair(3, 4, "x", ":") gives "x3:4".
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String prefixCanonicalName(Class cls, String prefix) {
        // String.valueOf turns a null canonical name, such as that of an anonymous or local class,
        // into "null" instead of failing; prefixCanonicalName(String.class, "type: ") gives "type:
        // java.lang.String".
        return prefix.concat(String.valueOf(cls.getCanonicalName()));
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static HashMap<Class<?>, com.google.firebase.encoders.ObjectEncoder<?>> singleEncoderMap(Class<?> cls, com.google.firebase.encoders.ObjectEncoder<?> encoder) {
        // Returns a mutable HashMap so the caller can register further encoders after this first
        // pair.
        HashMap<Class<?>, com.google.firebase.encoders.ObjectEncoder<?>> hashMap = new HashMap<>();
        hashMap.put(cls, encoder);
        return hashMap;
    }

    @Override
    public final void onCompleted(boolean enabled) {
        AppEventsManager$start$1.h(enabled);
    }

    @Override // storage.EventStore.EventListener
    public final Object apply(Object cursor) {
        // Answers whether the query returned any row, so a count of 0 gives false; the cursor is
        // only read here, not moved or closed.
        return ((Cursor) cursor).getCount() > 0;
    }

    @Override // components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return FirebaseInstallationsRegistrar.newInstallations(componentContainer);
    }

    @Override // serialization.EventEncoderHolder.JsonParserCallback
    public final Object readJson(JsonReader jsonReader) {
        return serialization.EventEncoderHolder.parse(jsonReader);
    }

    @Override
    public final Object get(int size) {
        return new Matrix4[size];
    }
}
