// Stand-in for the maker's com.elvano.android.framework library (not available): fastjson-1-like @JSONField.
package com.elvano.android.framework.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JSONField {
    /** JSON key used instead of the Java property name ("" = property name). */
    String name() default "";

    /** false = left out by JsonUtils.toJSONString. */
    boolean serialize() default true;
}
