/*
 * Reads and writes ResponseStatusDTO as a JSON object holding one status key. The status is
 * decoded by whichever ResponseStatus adapter the Moshi instance provides, and other keys are
 * skipped.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class ResponseStatusDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseStatusDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val responseStatusAdapter: JsonAdapter<ResponseStatus>
            = moshi.adapter<ResponseStatus>(ResponseStatus::class.java, emptySet(), "status")

    /**
     * A capacity of 39 is 21 prefix characters, 17 for the class name and one parenthesis.
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ResponseStatusDTO").append(')') }

    public override fun fromJson(reader: JsonReader): ResponseStatusDTO {
        var status: ResponseStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit null status fails here with unexpectedNull, while a missing key fails
            // after endObject with missingProperty; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> status = responseStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseStatusDTO(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    /**
     * Writes exactly one key; a null DTO is rejected rather than written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: ResponseStatusDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        responseStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
