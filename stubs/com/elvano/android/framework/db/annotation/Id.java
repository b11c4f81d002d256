// Stand-in for the maker's com.elvano.android.framework library (not available): xUtils-2-like @Id of DbUtils.
package com.elvano.android.framework.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The primary-key field; an int or long id is auto-incremented when it is 0 on save. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
