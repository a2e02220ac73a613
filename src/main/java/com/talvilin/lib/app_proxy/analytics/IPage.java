package com.talvilin.lib.app_proxy.analytics;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面标记
 */
@Keep
@Retention(RetentionPolicy.RUNTIME)
public @interface IPage {

    /**
     * 页面名称
     */
    String name() default "";

    /**
     * 是否忽略统计
     * Whether ignore statistical
     */
    boolean ignoreAuto() default false;
}
