/*
 * Exposes a Context to callers through the single getContext method.
 */
package com.ixvoro.android.yolexi.ui.base;

import android.content.Context;

public interface ContextProvider<T> {
    /**
     * @return 上下文信息
     */
    Context getContext();
}
