/*
 * Bundles several callback roles behind one class whose kind field, set once in the constructor,
 * picks what create and get produce, alongside stateless string, varint-size and colour helpers.
 * readJson turns a JSON object into a RegionModel and rejects it when required fields are absent.
 * create builds either a transport factory or version information backed by one process-wide
 * VersionRegistry. get allocates empty typed arrays of the requested length.
 */
package androidx.concurrent.futures;

import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.math.Matrix4;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.internal.play_billing.VarintSizes;
import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

import java.io.IOException;
import java.util.Set;

import app.version.LibraryVersionBase;
import app.version.VersionInfo;
import app.version.VersionRegistry;

import pool.PoolEntry;

import report.CharsetHolder;
import report.RegionModel;

public final class ConcatAndColorHelpers implements ComponentFactory, registry.ComponentRegistrar, FeatureManager.Callback, serialization.EventEncoderHolder.JsonParserCallback {
    /**
     * Only 2 (in create) and 3 and 8 (in get) change behaviour; any other value takes the default
     * branch of both switches, so one instance can yield both a VersionInfo and PoolEntry arrays.
     */
    public final int kind;

    public ConcatAndColorHelpers(int kind) {
        this.kind = kind;
    }

    /**
     * Adds first and second to the size that VarintSizes.unsignedVarintSize reports for value;
     * this is plain int addition, so very large inputs wrap around.
     */
    public static int b(int value, int first, int second) {
        return VarintSizes.unsignedVarintSize(value) + first + second;
    }

    /** A colour matrix of the given saturation (see androidx.print.ColorMatrices.withSaturation): 1 keeps colours, 0 makes them grey. */
    public static android.graphics.ColorMatrix saturationMatrix(float saturation) {
        return androidx.print.ColorMatrices.withSaturation(saturation);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String part1, String part2, String part3, String part4, String part5) {
        // A null part after the first appends the text "null", but a null part1 throws
        // NullPointerException from the StringBuilder constructor.
        return new StringBuilder(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static void setBackgroundColorRes(int colorRes, View view) {
        // Resolves the resource against the view's own context before applying it, so an unknown
        // id throws inside ContextCompat.getColor and the background is left unchanged.
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    @Override
    public final void onCompleted(boolean enabled) {
        AppEventsManager$start$1.i(enabled);
    }

    @Override // serialization.EventEncoderHolder.JsonParserCallback
    public final Object readJson(android.util.JsonReader jsonReader) throws IOException {
        // Expects the reader to be at the start of an object, and leaves it just past that
        // object's end.
        jsonReader.beginObject();
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        // A repeated key overwrites the earlier value, and any key other than the four known ones
        // is skipped together with its whole value, nested objects included.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            switch (nextName) {
                case "size":
                    size = Long.valueOf(jsonReader.nextLong());
                    break;
                case "uuid":
                    // The uuid is Base64 text without line breaks, decoded to bytes and read back
                    // as a String in CharsetHolder.CHARSET; it is optional and stays null when
                    // absent.
                    uuid = new String(Base64.decode(jsonReader.nextString(), Base64.NO_WRAP), CharsetHolder.CHARSET);
                    break;
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "baseAddress":
                    baseAddress = Long.valueOf(jsonReader.nextLong());
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Collects every missing required field before failing, so one error names all of them: an
        // object with only size gives " baseAddress name" and the message "Missing required
        // properties: baseAddress name".
        String missing = baseAddress == null ? concat("", " baseAddress") : "";
        if (size == null) {
            missing = missing.concat(" size");
        }
        if (name == null) {
            missing = concat(missing, " name");
        }
        if (missing.isEmpty()) {
            return new RegionModel(baseAddress, size, name, uuid);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    @Override // components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Kind 2 builds a transport factory from the container; every other kind returns a
        // VersionInfo pairing all registered LibraryVersionBase components with the shared
        // registry.
        switch (this.kind) {
            case 2:
                return TransportRegistrar.newTransportFactory(componentContainer);
            default:
                Set versions = componentContainer.setOf(LibraryVersionBase.class);
                // Lazily creates the shared registrar with double-checked locking.
                VersionRegistry registrar = VersionRegistry.instance;
                if (registrar == null) {
                    synchronized (VersionRegistry.class) {
                        // Reading the field again inside the lock keeps two racing threads from
                        // each installing a registry of their own.
                        registrar = VersionRegistry.instance;
                        if (registrar == null) {
                            registrar = new VersionRegistry();
                            VersionRegistry.instance = registrar;
                        }
                    }
                }
                return new VersionInfo(versions, registrar);
        }
    }

    @Override
    public final Object get(int size) {
        // Kind 3 yields LifecycleListener arrays (those of AndroidApplication), kind 8 Matrix4 arrays,
        // any other kind PoolEntry arrays.
        switch (this.kind) {
            case 3:
                return new LifecycleListener[size];
            case 8:
                return new Matrix4[size];
            default:
                return new PoolEntry[size];
        }
    }
}
