/*
 * Stand-in for ARouter's @Route annotation (the served ARouter needs the unserved support library
 * and finds routes by scanning dex files). Kept at run time so the stand-in router can read it.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    /**
     * Only path; ARouter's also offers group, name, extras, priority.
     */
    String path();
}
