package org.pelrirel.android.v6.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Simple utility class for resolving generic types against
 * type variables at runtime.
 */
public final class GenericTypeResolver {

    /**
     * Classes are weak keys, and each map is held through a WeakReference, so both can be
     * collected. A cleared entry just causes the map to be rebuilt. If two threads build the same
     * class at once, they produce equal maps, and the last put wins.
     */
    public static final Map<Class<?>, Reference<Map<TypeVariable<?>, Type>>> typeVariableCache
            = Collections.synchronizedMap(new WeakHashMap<Class<?>, Reference<Map<TypeVariable<?>, Type>>>());

    public static final boolean cacheEnabled = true;

    /**
     * Collect the {@link TypeVariable TypeVariables} from all
     * {@link ParameterizedType ParameterizedTypes} (including inner/nested ones).
     *
     * @param type the {@link ParameterizedType}
     * @param map  the {@link Map} used to collect the resolved {@link TypeVariable TypeVariables}
     */
    public static void collectTypeArguments(ParameterizedType type, HashMap<TypeVariable<?>, Type> map) {
        // Raw types that are not a Class are skipped entirely.
        if (type.getRawType() instanceof Class) {
            TypeVariable<?>[] typeVariables = ((Class<?>) type.getRawType()).getTypeParameters();
            Type[] typeArguments = type.getActualTypeArguments();

            // The owner's arguments are collected first, so an inner argument that names an outer
            // variable can find it in the map.
            if (type.getOwnerType() != null) {
                Type ownerType = type.getOwnerType();
                if (ownerType instanceof ParameterizedType) {
                    collectTypeArguments((ParameterizedType) ownerType, map);
                }
            }

            // Wildcard arguments are not stored. A variable bound only by a wildcard later
            // resolves to its bound.
            for (int i = 0; i < typeArguments.length; i++) {
                TypeVariable<?> variable = typeVariables[i];
                Type typeArgument = typeArguments[i];

                if (typeArgument instanceof Class) {
                    map.put(variable, typeArgument);
                } else if (typeArgument instanceof GenericArrayType) {
                    map.put(variable, typeArgument);
                } else if (typeArgument instanceof ParameterizedType) {
                    map.put(variable, typeArgument);
                } else if (typeArgument instanceof TypeVariable) {
                    // Use the value already collected for that variable, or else its bound.
                    TypeVariable<?> typeVariableArgument = (TypeVariable<?>) typeArgument;
                    // A variable is found here only if it was collected earlier in the walk.
                    // Otherwise its bound is used.
                    Type resolvedType = map.get(typeVariableArgument);
                    if (resolvedType == null) {
                        resolvedType = resolveBound(typeVariableArgument);
                    }
                    map.put(variable, resolvedType);
                }
            }
        }
    }

    /**
     * Walk the given interface types and their super-interfaces, collecting
     * the type variables they bind into the given map.
     *
     * @param types   the interface types to inspect
     * @param typeMap the map for collecting resolved type variables
     */
    public static void collectInterfaceTypes(Type[] types, HashMap<TypeVariable<?>, Type> typeMap) {
        // The walk is depth first. A later put for the same variable overwrites an earlier one.
        // Raw interfaces add nothing themselves, but their super-interfaces are still walked.
        for (Type type : types) {
            if (type instanceof ParameterizedType) {
                ParameterizedType ptype = (ParameterizedType) type;
                GenericTypeResolver.collectTypeArguments(ptype, typeMap);

                Type rawType = ptype.getRawType();
                if (rawType instanceof Class) {
                    Type[] nextTypes = ((Class<?>) rawType).getGenericInterfaces();
                    if (nextTypes.length > 0) {
                        collectInterfaceTypes(nextTypes, typeMap);
                    }
                }

            } else if (type instanceof Class) {
                Type[] nextTypes = ((Class<?>) type).getGenericInterfaces();
                if (nextTypes.length > 0) {
                    collectInterfaceTypes(nextTypes, typeMap);
                }
            }
        }
    }

    /**
     * Resolve a type variable to its first bound.
     *
     * @param typeVariable the type variable to resolve
     * @return the bound, or {@link ObjectTypeFallback} when unbounded or bound to {@code Object}
     */
    public static Type resolveBound(TypeVariable<?> typeVariable) {
        // Bounds are followed through other variables. With <T extends U, U extends Number>, T
        // resolves to Number. An Object bound gives ObjectTypeFallback.
        Type[] bounds = typeVariable.getBounds();
        if (bounds.length == 0) {
            return ObjectTypeFallback.class;
        }
        Type bound = bounds[0];
        if (bound instanceof TypeVariable) {
            bound = resolveBound((TypeVariable<?>) bound);
        }

        return bound == Object.class ? ObjectTypeFallback.class : bound;
    }

    /**
     * Finds the generic {@link Type} of the supplied {@code clazz} that
     * {@code superClass} extends or implements.
     *
     * @param type   the type that extends or implements {@code superClass}; never {@code null}.
     * @param normalizedSuperClass the supertype; never {@code null}.
     * @return the generic type corresponding to the supertype, or {@code null}
     */
    public static Type findGenericSupertype(Class<?> normalizedSuperClass, Type type) {
        Class<?> clazz;

        // The type must be a Class or a ParameterizedType. Any other Type fails the cast.
        if (type instanceof ParameterizedType) {
            clazz = (Class<?>) ((ParameterizedType) type).getRawType();
        } else {
            clazz = (Class<?>) type;
        }

        if (normalizedSuperClass.equals(clazz)) {
            return type;
        }

        // Interfaces are searched only for an interface target. The superclass chain is always
        // searched, so interfaces inherited through it are found too.
        if (normalizedSuperClass.isInterface()) {
            for (Type interfaceType : clazz.getGenericInterfaces()) {
                if (interfaceType != null && !interfaceType.equals(Object.class)) {
                    Type genericType = findGenericSupertype(normalizedSuperClass, interfaceType);
                    if (genericType != null) {
                        return genericType;
                    }
                }
            }
        }

        Type genericSuperclass = clazz.getGenericSuperclass();
        if (genericSuperclass != null && !genericSuperclass.equals(Object.class)) {
            Type genericType = findGenericSupertype(normalizedSuperClass, genericSuperclass);
            if (genericType != null) {
                return genericType;
            }
        }
        return null;
    }

    /**
     * Resolve the type arguments of the given generic interface or superclass
     * against the given subclass.
     *
     * @param genericIfc the generic interface or superclass to resolve the type arguments from
     * @param clazz      the subclass to check
     * @return the resolved classes, or {@code null} if the supertype is not generic
     */
    public static <T, S extends T> Class<?>[] resolveTypeArguments(Class<T> genericIfc, Class<S> clazz) {
        // For class Foo implements Callback<String>, the result for Callback is [String.class].
        // Unresolvable arguments become ObjectTypeFallback. The result is null when the supertype
        // is reached only in raw form.
        Type superType = findGenericSupertype(genericIfc, clazz);
        if (superType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) superType;
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            Class<?>[] typeArguments = new Class<?>[actualTypeArguments.length];
            for (int i = 0; i < actualTypeArguments.length; i++) {
                typeArguments[i] = resolveRawClass(clazz, actualTypeArguments[i]);
            }
            return typeArguments;
        } else if (superType instanceof TypeVariable) {
            Class<?> resolvedType = resolveRawClass(clazz, superType);
            return new Class<?>[]{resolvedType};
        }

        return null;
    }

    /**
     * Resolve the given generic type against the given class to a raw class.
     * Type variables bound by the class hierarchy are cached per class.
     *
     * @return the Class that the type resolves to, or {@link ObjectTypeFallback}
     */
    public static Class<?> resolveRawClass(final Class<?> context, Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return resolveRawClass(context, ((ParameterizedType) type).getRawType());
        }

        if (type instanceof GenericArrayType) {
            final Class<?> componentType = resolveRawClass(context,
                    ((GenericArrayType) type).getGenericComponentType());
            // The array class is built from the resolved component, so T[] with T bound to String
            // gives String[].class.
            return Array.newInstance(componentType, 0).getClass();
        }

        if (type instanceof TypeVariable) {
            final TypeVariable<?> typeVariable = (TypeVariable<?>) type;
            Map<?, Type> resolvedTypes = null;
            // A cache miss and a cleared reference both lead to a rebuild.
            final Reference<Map<TypeVariable<?>, Type>> ref = typeVariableCache.get(context);
            if (ref != null) {
                resolvedTypes = ref.get();
            }

            if (resolvedTypes == null) {
                final HashMap<TypeVariable<?>, Type> map = new HashMap<TypeVariable<?>, Type>();
                resolvedTypes = map;

                // interfaces of the class itself
                collectInterfaceTypes(context.getGenericInterfaces(), map);

                // superclass chain up to Object
                Type genericType = context.getGenericSuperclass();
                // genericType trails superClass by one step, so each pass reads the generic form
                // of the current superclass. The walk stops before Object.
                Class<?> superClass = context.getSuperclass();
                while (superClass != null && !Object.class.equals(superClass)) {
                    if (genericType instanceof ParameterizedType) {
                        collectTypeArguments((ParameterizedType) genericType, map);
                    }

                    collectInterfaceTypes(superClass.getGenericInterfaces(), map);

                    genericType = superClass.getGenericSuperclass();
                    superClass = superClass.getSuperclass();
                }

                // enclosing classes of member classes
                Class<?> enclosureType = context;
                // For member classes, the generic superclasses of the enclosing classes are also
                // collected, so outer variables bound there can resolve.
                while (enclosureType.isMemberClass()) {
                    genericType = enclosureType.getGenericSuperclass();
                    if (genericType instanceof ParameterizedType) {
                        collectTypeArguments((ParameterizedType) genericType, map);
                    }

                    enclosureType = enclosureType.getEnclosingClass();
                }

                if (cacheEnabled) {
                    typeVariableCache.put(context, new WeakReference<Map<TypeVariable<?>, Type>>(map));
                }
            }

            // A mapped value may itself be a variable or a parameterized type, so it is resolved
            // again.
            type = resolvedTypes.get(typeVariable);
            if (type == null) {
                type = resolveBound(typeVariable);
            } else {
                type = resolveRawClass(context, type);
            }
            // A bound that is not a Class, such as Comparable<T>, ends in ObjectTypeFallback.
            if (type instanceof Class) {
                return (Class<?>) type;
            }
        }

        return ObjectTypeFallback.class;
    }

    /**
     * Stand-in for {@link Object}, returned for unbound type variables
     * and types that cannot be resolved to a class.
     */
    public static final class ObjectTypeFallback {
    }
}
