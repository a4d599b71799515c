package com.ralsadex.mig.commonframework.common.inject;

import android.app.Activity;
import android.view.View;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills the fields annotated with {@link ViewId} with the views of those ids, looked up in an
 * activity's content or under a root view. Fields of the target's class and of its superclasses
 * (up to the platform and library classes) are filled; a field whose view is missing stays as it
 * is.
 */
public final class ViewInjector {

    private static final String TAG = "ViewInjector";

    private ViewInjector() {
    }

    public static void inject(Activity activity) {
        if (activity == null) {
            return;
        }
        injectFields(activity, null, activity);
    }

    public static void inject(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        injectFields(target, root, null);
    }

    private static void injectFields(Object target, View root, Activity activity) {
        for (Class<?> type = target.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                int id = viewId.value() != 0 ? viewId.value() : viewId.id();
                if (id == 0) {
                    continue;
                }
                View view = activity != null ? activity.findViewById(id) : root.findViewById(id);
                if (view == null) {
                    continue;
                }
                if (!field.getType().isInstance(view)) {
                    NLog.e(TAG, "%s.%s is a %s, the view of id 0x%x is a %s", type.getSimpleName(), field.getName(),
                            field.getType().getSimpleName(), id, view.getClass().getSimpleName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    NLog.printStackTrace(e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("com.android.");
    }
}
