// Stand-in for the maker's com.elvano.android.framework library (not available): xUtils-2-like @Table of DbUtils.
package com.elvano.android.framework.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /** Table name ("" = the class name with '.' replaced by '_'). */
    String name() default "";
}
