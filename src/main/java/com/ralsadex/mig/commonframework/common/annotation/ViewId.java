package com.ralsadex.mig.commonframework.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field to be filled by ViewInjector with the view of this id. The id is given
 * either as the value ({@code @ViewId(R.id.x)}) or as {@code id}; value wins when both are set.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {

    int value() default 0;

    int id() default 0;
}
