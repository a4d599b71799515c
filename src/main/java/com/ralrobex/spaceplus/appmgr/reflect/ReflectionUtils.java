package com.ralrobex.spaceplus.appmgr.reflect;

import java.lang.reflect.Field;

/**
 * Reads fields that the platform does not expose, such as ApplicationInfo.enabledSetting.
 */
public class ReflectionUtils {

    /**
     * Value of the named field, declared on the object's class or any superclass, whatever its
     * visibility; null when the object is null or no such field can be read.
     */
    public static Object getFieldValue(Object target, String fieldName) {
        if (target == null || fieldName == null) {
            return null;
        }
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
