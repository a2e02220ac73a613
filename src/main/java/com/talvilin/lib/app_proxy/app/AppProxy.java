/*
 * Gives access to the process's Application without the caller passing it in. On first use a
 * getter reflects on android.app.ActivityThread to fetch it, then caches it along with a single
 * AppProxy in static volatile fields. Each getter calls ensureInitialized first, so no separate
 * setup call is needed beforehand.
 */
package com.talvilin.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * 应用代理
 */
public class AppProxy implements IAppProxy {


    public static volatile AppProxy instance;
    public static volatile Application application;

    private AppProxy() {

    }

    /**
     * The lookup and the instance creation repeat on every call until an Application is found. If
     * reflection fails, a new instance is already stored by the time the RuntimeException is
     * thrown.
     */
    public static void ensureInitialized() {
        if (application == null) {
            application = fetchApplicationByReflection();
            instance = new AppProxy();
            if (application == null) {
                throw new RuntimeException("injection2App in app`s constructor");
            }
        }
    }

    public static final Application obtainApplication() {
        return getInstance().getApplication();
    }

    public static Application fetchApplicationByReflection() {
        try {
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = clz.getMethod("currentActivityThread").invoke(null);
            Object o = clz.getMethod("getApplication").invoke(currentActivityThread);

            // This NullPointerException is not among the caught types, so a null Application
            // escapes to the caller of ensureInitialized instead of reaching its RuntimeException.
            if (o == null) {
                throw new NullPointerException("you should init first");
            }
            return (Application) o;

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final IAppProxy getInstance() {
        ensureInitialized();
        return instance;
    }

    @Override
    public Application getApplication() {
        ensureInitialized();
        return application;
    }

    @Override
    public Context getContext() {
        ensureInitialized();
        return application.getApplicationContext();
    }

    /**
     * 扩展参数
     */
    private static HashMap<String, Object> expand = new HashMap();


}
