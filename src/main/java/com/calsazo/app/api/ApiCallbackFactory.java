/*
 * Builds Retrofit callbacks that report a request's progress and outcome into a MutableLiveData of
 * ApiData. Creating the callback posts PROGRESS at once, then onResponse posts SUCCESS, EMPTY or
 * ERROR and onFailure posts FAILED. Each state except a successful response carries over the data
 * already held, so observers keep what they showed.
 */
package com.calsazo.app.api;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallbackFactory {

    public static <T> Callback<T> liveDataCallback(MutableLiveData<ApiData<T>> output) {
        return liveDataCallback(output, null);
    }

    public static <T> Callback<T> liveDataCallback(MutableLiveData<ApiData<T>> output, Consumer<T> responseConsumer) {
        // setValue requires the main thread, so the factory must be called there; -1 marks that no
        // HTTP code exists yet.
        output.setValue(new ApiData<>(existingDataOrNull(output), ApiStatus.PROGRESS, -1, null));
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    // A null body or an empty collection counts as EMPTY and the consumer is
                    // skipped. For example, a 200 with an empty list gives EMPTY with code 200.
                    boolean empty = response.body() == null
                            || (response.body() instanceof Collection && ((Collection) response.body()).isEmpty());
                    if (!empty && responseConsumer != null) {
                        responseConsumer.accept(response.body());
                    }
                    output.setValue(new ApiData<>(
                            response.body(), empty ? ApiStatus.EMPTY : ApiStatus.SUCCESS, response.code(), null));
                } else {
                    output.setValue(new ApiData<>(existingDataOrNull(output), ApiStatus.ERROR, response.code(), null));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A transport failure has no HTTP code, so 0 is stored here, unlike the -1 used
                // for PROGRESS.
                output.setValue(new ApiData<>(existingDataOrNull(output), ApiStatus.FAILED, 0, null));
            }
        };
    }

    private static <T> T existingDataOrNull(MutableLiveData<ApiData<T>> liveData) {
        return liveData.getValue() != null ? liveData.getValue().getData() : null;
    }
}
