/*
 * Class-level annotation holding one int, kept at runtime so AnnotationParser can read it through
 * reflection.
 */
package com.dalvovan.android.components;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentLayout {
    int value();
}
