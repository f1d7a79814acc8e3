/*
 * Keeps a stack of reusable objects for subclasses. retrieve hands back the most recently saved
 * object, or a new one from newObject when the pool is empty. save returns objects to the pool.
 * Both methods lock on the same private monitor.
 */
package com.melvovex.showcases.util;

import java.util.Stack;

public abstract class ObjectPool<T> {

    private final Object[] mLock = new Object[0];
    Stack<T> mObjects;

    protected abstract T newObject();

    /**
     * Runs only for objects taken from the pool, never for ones just made by newObject, so per-use
     * reset belongs here.
     */
    protected void onRecycle(T object) {
    }

    public final T retrieve() {
        T object;
        synchronized (mLock) {
            if (mObjects == null || mObjects.isEmpty()) {
                object = newObject();
            } else {
                // Pop the last object out of the pool
                object = mObjects.pop();
                onRecycle(object);
            }
        }

        return object;
    }

    /**
     * There is no duplicate check: saving the same object twice lets two later retrieve calls
     * return the same instance.
     */
    public final void save(T object) {
        synchronized (mLock) {
            // The stack is created lazily on first save, which is why retrieve also treats null as
            // empty.
            if (mObjects == null) {
                mObjects = new Stack<T>();
            }
            mObjects.push(object);
        }
    }
}
