package org.prinolor.android.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the type arguments a class gives its generic superclasses.
 */
public class ClassUtil {

    /**
     * Type argument index of clazz's direct generic superclass (A extends B<String, Integer>, 0
     * gives String); Object when it is not a plain class.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClassTpye(Class<?> clazz, int index) {
        Type superClass = clazz.getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) superClass).getActualTypeArguments();
            if (index < args.length && args[index] instanceof Class) {
                return (Class<T>) args[index];
            }
        }
        return (Class<T>) Object.class;
    }

    /**
     * The class that clazz (a subclass of base, at any depth) binds to base's type parameter index;
     * the parameter's bound when clazz leaves it open.
     */
    public static Class<?> resolve(Class<?> clazz, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = clazz; c != null && c != base; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] params = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type arg = args[i];
                    bound.put(params[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            }
        }
        Type type = bound.get(base.getTypeParameters()[index]);
        if (type == null) {
            type = base.getTypeParameters()[index];
        }
        while (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            } else if (type instanceof TypeVariable) {
                type = ((TypeVariable<?>) type).getBounds()[0];
            } else {
                return Object.class;
            }
        }
        return (Class<?>) type;
    }
}
