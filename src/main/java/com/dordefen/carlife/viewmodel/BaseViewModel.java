/*
 * Abstract base for view models that load a T into their fields and build one back from them.
 */
package com.dordefen.carlife.viewmodel;

public abstract class BaseViewModel<T> {
    public abstract void transformerIn(T t);
    public abstract T transformerOut();
}
