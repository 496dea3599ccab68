/*
 * Marker type that every view in the presenter contract extends.
 */
package com.dordefen.base.mvp;

public interface IView {
}
