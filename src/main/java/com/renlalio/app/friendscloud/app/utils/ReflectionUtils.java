package com.renlalio.app.friendscloud.app.utils;

import java.lang.reflect.Field;

/**
 * Reads fields that a class keeps to itself.
 */
public class ReflectionUtils {

    /**
     * The value of the named field of obj, looked up in its class and then in each superclass;
     * null when no class declares it.
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
