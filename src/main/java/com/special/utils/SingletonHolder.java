/*
 * Holds one lazily built value per holder object, created under double-checked locking on the
 * holder itself.
 */
package com.special.utils;

/**
 * Lazily creates one instance on the first get(). Subclasses override create() or createInstance().
 */
public abstract class SingletonHolder<T> {
    /**
     * volatile, so a thread that sees a non-null value also sees the fully built object.
     */
    private volatile T instance;

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }

    protected T create() {
        return createInstance();
    }

    protected T createInstance() {
        // If a subclass overrides neither hook, this throws out of get() and the value stays null,
        // so every later get() throws again.
        throw new IllegalStateException("SingletonHolder needs create() or createInstance()");
    }
}
