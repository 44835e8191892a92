/*
 * Declares ViewBinderBase, an empty generic abstract class with no members or behaviour.
 */
package com.ixvoro.android.yolexi.ui.first.base;

public abstract class ViewBinderBase<T> { }
