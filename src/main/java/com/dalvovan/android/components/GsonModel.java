/*
 * Contract for objects that can serialize themselves into a Gson JsonObject.
 */
package com.dalvovan.android.components;

import com.google.gson.JsonObject;

public interface GsonModel {
    JsonObject toJson();
}
