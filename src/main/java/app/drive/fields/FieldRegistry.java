/*
 * Fills two process-wide lookup tables once, when the class loads: fields keyed by name and
 * cleaners keyed by their key. The static block registers a fixed list of fields and then two
 * cleaners. Both register methods throw on a repeated key, so a clash makes class initialisation
 * fail instead of quietly replacing an entry. The maps are plain public HashMaps with no
 * synchronisation.
 */
package app.drive.fields;

import com.google.android.gms.internal.drive.b1_2;
import com.google.android.gms.internal.drive.j1_2;
import com.google.android.gms.internal.drive.o0;
import com.google.android.gms.internal.drive.r0_2;

import java.util.HashMap;

import fields.Field;

public final class FieldRegistry {
    /**
     * Maps a field name to its Field and is filled only through registerField, which rejects a
     * name that is already present.
     */
    public static final HashMap fieldsByName = new HashMap();
    public static final HashMap cleanersByKey = new HashMap();

    static {
        // Order does not change lookups, but a field whose name is already registered throws
        // IllegalArgumentException here and stops this class from loading.
        registerField(o0.a);
        registerField(o0.G);
        registerField(o0.x);
        registerField(o0.E);
        registerField(o0.H);
        registerField(o0.n);
        registerField(o0.m);
        registerField(o0.o);
        registerField(o0.p);
        registerField(o0.q);
        registerField(o0.k);
        registerField(o0.s);
        registerField(o0.t);
        registerField(o0.u);
        registerField(o0.C);
        registerField(o0.b);
        registerField(o0.z);
        registerField(o0.d);
        registerField(o0.l);
        registerField(o0.e);
        registerField(o0.f);
        registerField(o0.g);
        registerField(o0.h);
        registerField(o0.w);
        registerField(o0.r);
        registerField(o0.y);
        registerField(o0.A);
        registerField(o0.B);
        registerField(o0.D);
        registerField(o0.I);
        registerField(o0.J);
        registerField(o0.j);
        registerField(o0.i);
        registerField(o0.F);
        registerField(o0.v);
        registerField(o0.c);
        registerField(o0.K);
        registerField(o0.L);
        registerField(o0.M);
        registerField(o0.N);
        registerField(o0.O);
        registerField(o0.P);
        registerField(o0.Q);
        registerField(b1_2.a);

        registerField(b1_2.c);
        registerField(b1_2.d);
        registerField(b1_2.e);

        registerField(b1_2.b);
        registerField(b1_2.f);
        registerField(j1_2.a);
        registerField(j1_2.b);

        registerCleaner(DriveIdListField.converter);
        registerCleaner(r0_2.b);
    }

    public static void registerCleaner(FieldCleaner cleaner) {
        // put has already replaced the earlier cleaner when the duplicate is detected, so the map
        // holds the new cleaner at the moment the exception is thrown.
        if (cleanersByKey.put(cleaner.getKey(), cleaner) != null) {
            String key = cleaner.getKey();

            // The capacity is the key length plus the 46 characters of fixed text (18 before the
            // key, 28 after), which gives the exact final length.
            StringBuilder sb = new StringBuilder(key.length() + 46);

            sb.append("A cleaner for key ").append(key).append(" has already been registered");

            throw new IllegalStateException(sb.toString());
        }
    }

    public static void registerField(Field<?> field) {
        // Unlike registerCleaner, this checks before putting, so the field registered first stays
        // in the map when this throws.
        if (fieldsByName.containsKey(field.getName())) {
            String str = "Duplicate field name registered: ";

            String str2 = String.valueOf(field.getName());

            // Both branches give the prefix followed by the name; an empty name leaves just the
            // prefix, and a null name shows as "null".
            throw new IllegalArgumentException((str2.length() != 0) ? str.concat(str2) : new String(str));
        }

        fieldsByName.put(field.getName(), field);
    }
}
