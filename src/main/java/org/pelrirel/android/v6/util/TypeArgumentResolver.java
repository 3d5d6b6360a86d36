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
 * Resolves the actual type arguments that a subclass supplies to a generic
 * ancestor class or interface.
 */
public final class TypeArgumentResolver {

	/**
	 * Returned in place of a type argument that cannot be resolved to a concrete class. Examples
	 * are a wildcard, an Object bound, or a parameterized bound. Its private constructor means it
	 * serves only as a marker class and is never instantiated.
	 */
	public static final class FallbackType {

		private FallbackType() {}
	}

	/*
	 * Per-class cache of resolved type variables, weakly held.
	 */
	private static final Map<Class<?>, Reference<Map<TypeVariable<?>, Type>>> typeVariableCache //
	= Collections.synchronizedMap(new WeakHashMap<Class<?>, Reference<Map<TypeVariable<?>, Type>>>());

	/**
	 * Whether resolved type variable maps are cached.
	 */
	private static boolean cachingEnabled = true;

	/**
	 * Resolve the type arguments for the given interface or abstract base
	 * class. Will traverse the interface/class hierarchy and search for the
	 * specific argument types. Uses
	 * {@link #resolveGenericType(java.lang.Class, java.lang.reflect.Type)}
	 * 
	 * @param ancestorClass The interface or abstract class to resolve the
	 *            type arguments for
	 * @param childClass The leaf/child/bottom class of the ancestorClass
	 * @return Returns the resolved type arguments of the super type in the
	 *         order they appear inside the angle brackets, or null if none
	 *         can be found.
	 */
	public static <T, S extends T> Class<?>[] resolveTypeArguments(
			Class<T> ancestorClass, Class<S> childClass) {
		// This is null when childClass does not reach ancestorClass through a parameterized
		// supertype. That includes a raw "extends Base" and childClass equal to ancestorClass.
		Type type = resolveGenericType(ancestorClass, childClass);
		if (type instanceof ParameterizedType) {
			Type[] types = ((ParameterizedType) type)
					.getActualTypeArguments();
			Class<?>[] asClasses = new Class[types.length];
			for (int i = 0; i < types.length; i++) {
				// Each argument is resolved against childClass's own hierarchy, so a variable
				// bound further down is still found. Entries are never null; unresolved ones are
				// FallbackType.class.
				asClasses[i] = resolveRawClass(types[i], childClass);
			}
			return asClasses;
		} else if (type instanceof TypeVariable) {
			return new Class<?>[] { resolveRawClass(type, childClass) };
		} else {
			return null;
		}
	}

	/**
	 * Depth-first search that returns the first match. Interfaces are searched only when superType
	 * is an interface. The casts hold because getGenericSuperclass and getGenericInterfaces return
	 * only Class or ParameterizedType values.
	 */
	private static Type resolveGenericType(Class<?> superType, Type type) {
		Class<?> currentClass;
		if (type instanceof ParameterizedType) {
			currentClass = (Class<?>) ((ParameterizedType) type).getRawType();
		} else {
			currentClass = (Class<?>) type;
		}
		if (superType.equals(currentClass)) {
			return type;
		} else {
			if (superType.isInterface()) {
				// search the implemented interfaces recursively
				for (Type genericInterfaceType : currentClass
						.getGenericInterfaces()) {
					if (genericInterfaceType != null && !genericInterfaceType
							.equals(Object.class)//
							) {
						Type result = resolveGenericType(superType,
								genericInterfaceType);
						if (result != null) {
							return result;
						}
					}
				}
			}
			// recursive case
			Type genericSuperType = currentClass.getGenericSuperclass();
			if (genericSuperType != null && !genericSuperType
					.equals(Object.class)//
					) {
				Type result = resolveGenericType(superType, genericSuperType);
				if (result != null) {
					return result;
				}
			}
			// base case
			return null;
		}
	}

	private static Class<?> resolveRawClass(//
			Type genericType, //
			Class<?> subType) {

		if (genericType instanceof Class) {
			return (Class<?>) genericType;
		} else if (genericType instanceof ParameterizedType) {
			return resolveRawClass(((ParameterizedType) genericType).getRawType(), subType);
		} else if (genericType instanceof GenericArrayType) {
			GenericArrayType gat = (GenericArrayType) genericType;
			/*
			 * The array class is obtained reflectively from its component
			 * class.
			 */
			Type component = gat.getGenericComponentType();
			Class<?> componentClass = resolveRawClass(component, subType);
			// A zero-length array is created only to obtain its class, e.g. String gives
			// String[].class.
			Class<?> arrayClass = Array.newInstance(componentClass, 0).getClass();
			return arrayClass;
		} else if (genericType instanceof TypeVariable) {
			TypeVariable<?> tv = (TypeVariable<?>) genericType;

			// The map is held only through a weak reference, so it can be collected after any call
			// and is then rebuilt below.
			Reference<Map<TypeVariable<?>, Type>> typeVariablesRef = typeVariableCache.get(subType);
			Map<TypeVariable<?>, Type> typeVariables = null;
			if (typeVariablesRef != null) {
				typeVariables = typeVariablesRef.get();
			}

			if (typeVariables == null) {
				typeVariables = new HashMap<TypeVariable<?>, Type>();
				collectInterfaceTypes(subType.getGenericInterfaces(), typeVariables);
				// The walk runs from subType upward. A variable passed up as another variable, as
				// in "B<T> extends A<T>", then finds the type already recorded for it lower down.
				Type type = subType.getGenericSuperclass();
				Class<?> cls = subType.getSuperclass();
				while (cls != null && !Object.class.equals(cls)) {
					if (type instanceof ParameterizedType) {
						collectTypeArguments((ParameterizedType) type, typeVariables);
					}
					collectInterfaceTypes(cls.getGenericInterfaces(), typeVariables);

					type = cls.getGenericSuperclass();
					cls = cls.getSuperclass();
				}
				// If subType is a member class, also collect the type
				// arguments of its enclosing classes
				cls = subType;
				while (cls.isMemberClass()) {
					type = cls.getGenericSuperclass();
					if (type instanceof ParameterizedType) {
						collectTypeArguments((ParameterizedType) type, typeVariables);
					}
					cls = cls.getEnclosingClass();
				}
				if (cachingEnabled) {
					typeVariableCache.put(subType, new WeakReference<Map<TypeVariable<?>, Type>>(typeVariables));
				}
			}
			// Variables not bound anywhere in subType's hierarchy fall back to their first bound.
			Type resolvedType = typeVariables.get(tv);
			if (resolvedType == null) {
				resolvedType = resolveTypeVariableBound(tv);
			} else {
				// Found in the map, so resolve it to a raw class
				resolvedType = resolveRawClass(resolvedType, subType);
			}
			// A bound like List<String> is a ParameterizedType rather than a Class, so it also
			// ends as FallbackType.
			if (resolvedType instanceof Class) {
				return (Class<?>) resolvedType;
			}
		}
		return FallbackType.class;
	}

	private static void collectInterfaceTypes(Type[] ifaces, Map<TypeVariable<?>, Type> typeVariables) {
		for (Type iface : ifaces) {
			if (iface instanceof ParameterizedType) {
				ParameterizedType pt = (ParameterizedType) iface;
				collectTypeArguments(pt, typeVariables);
				Type rawType = pt.getRawType();
				if (rawType instanceof Class) {
					// Add types of super interfaces
					Class<?> interfaceType = (Class<?>) rawType;
					collectInterfaceTypes(interfaceType.getGenericInterfaces(), typeVariables);
				}
			} else if (iface instanceof Class) {
				Class<?> interfaceType = (Class<?>) iface;
				collectInterfaceTypes(interfaceType.getGenericInterfaces(), typeVariables);
			}
		}
	}

	private static void collectTypeArguments(ParameterizedType pt, Map<TypeVariable<?>, Type> typeVariables) {
		if (pt.getRawType() instanceof Class) {
			TypeVariable<?>[] seekFor = ((Class<?>) pt.getRawType()).getTypeParameters();
			Type[] argument = pt.getActualTypeArguments();
			// The owner's arguments are recorded first, so variables of an enclosing class are
			// present when the inner type's arguments refer to them.
			if (pt.getOwnerType() != null) {
				Type ownerType = pt.getOwnerType();
				if (ownerType instanceof ParameterizedType) {
					collectTypeArguments((ParameterizedType) ownerType, typeVariables);
				}
			}
			for (int i = 0; i < argument.length; i++) {
				TypeVariable<?> seek = seekFor[i];
				Type value = argument[i];

				if (value instanceof Class) {
					typeVariables.put(seek, value);
				} else if (value instanceof GenericArrayType) {
					typeVariables.put(seek, value);
				} else if (value instanceof ParameterizedType) {
					ParameterizedType ptv = (ParameterizedType) value;
					typeVariables.put(seek, ptv);
				} else if (value instanceof TypeVariable) {
					// Use the type already mapped for this variable, else its
					// bound
					TypeVariable<?> typeVariable = (TypeVariable<?>) value;
					// This lookup depends on the bottom-up collection order. A variable not yet
					// mapped falls back to its bound.
					Type replType = typeVariables.get(typeVariable);
					if (replType == null) {
						replType = resolveTypeVariableBound(typeVariable);
					}
					typeVariables.put(seek, replType);
				}
			}
		}
	}

	/**
	 * Uses the first bound only, following chains of variables. For example, <T extends U, U
	 * extends Number> gives Number. An Object bound gives FallbackType.
	 */
	private static Type resolveTypeVariableBound(TypeVariable<?> typeVariable) {
		Type replType;
		Type[] bounds = typeVariable.getBounds();
		if (bounds.length == 0) {
			replType = FallbackType.class;
		} else {
			replType = bounds[0];
			if (replType instanceof TypeVariable) {
				replType = resolveTypeVariableBound((TypeVariable<?>) replType);
			}
			if (replType == Object.class) {
				replType = FallbackType.class;
			}
		}
		return replType;
	}
}
