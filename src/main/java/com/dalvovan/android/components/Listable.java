/*
 * Contract for objects that produce a display label, given an Android Context.
 */
package com.dalvovan.android.components;

import android.content.Context;

public interface Listable {
    String getLabel(Context context);
}
