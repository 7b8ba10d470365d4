package com.dalvovan.android.api;

/**
 * The API surface the ApiManager hands to each call block. The CalsaZo calls themselves live in
 * com.calsazo.app.api.CalsaZoApi, so this interface declares none.
 */
public interface DalvoVanRetrofit {
}
