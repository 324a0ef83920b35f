/*
 * Stand-in for ARouter's launcher. The application hands it its route classes at start; a path
 * resolves to the class whose @Route names it: an Activity is started with the extras (for a
 * result when a request code is given), an IProvider is created once, initialised and returned.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<String, IProvider> providers = new HashMap<>();

    public static void init(Application application) {
        appContext = application;
    }

    /**
     * Returns the instance even before init, unlike ARouter, which throws until init has run; here
     * providers then get a null context.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            Route route = clazz.getAnnotation(Route.class);
            if (route != null) {
                routes.put(route.path(), clazz);
            }
        }
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    private synchronized Object navigate(Postcard postcard, Context context, int requestCode) {
        Class<?> target = routes.get(postcard.path);
        if (target == null) {
            Log.w(TAG, "no route for " + postcard.path);
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            IProvider provider = providers.get(postcard.path);
            if (provider == null) {
                try {
                    provider = (IProvider) target.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + target, e);
                }
                provider.init(appContext);
                providers.put(postcard.path, provider);
            }
            return provider;
        }
        Context from = context != null ? context : appContext;
        Intent intent = new Intent(from, target).putExtras(postcard.extras);
        if (from instanceof Activity && requestCode >= 0) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }
        return null;
    }

    public static final class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withInt(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Postcard withByte(String key, byte value) {
            extras.putByte(key, value);
            return this;
        }

        public Object navigation() {
            return INSTANCE.navigate(this, null, -1);
        }

        public Object navigation(Context context) {
            return INSTANCE.navigate(this, context, -1);
        }

        public void navigation(Activity activity, int requestCode) {
            INSTANCE.navigate(this, activity, requestCode);
        }
    }
}
