/*
 * Reads and writes MyIpResponseDTO as a JSON object with the keys ip, country and cc, all through
 * one shared String adapter. Each key must be present and non-null: an explicit null fails inside
 * the read loop, and an absent key fails after the object is closed. Unknown keys are skipped.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class MyIpResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyIpResponseDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ip", "country", "cc")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "ip")

    /**
     * A capacity of 37 equals 21 prefix characters, 15 for the class name and one parenthesis.
     */
    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("MyIpResponseDTO").append(')') }

    public override fun fromJson(reader: JsonReader): MyIpResponseDTO {
        var ip: String? = null
        var country: String? = null
        var cc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices 0 to 2 follow the order of options; a repeated key overwrites its earlier
            // value.
            when (reader.selectName(options)) {
                0 -> ip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ip", "ip",
                        reader)
                1 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                        "country", reader)
                2 -> cc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cc", "cc",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so an object that lacks both ip and cc
        // reports ip.
        return MyIpResponseDTO(
            ip = ip ?: throw Util.missingProperty("ip", "ip", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            cc = cc ?: throw Util.missingProperty("cc", "cc", reader)
        )
    }

    /**
     * Always writes all three keys in the fixed order ip, country, cc.
     */
    public override fun toJson(writer: JsonWriter, value_: MyIpResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("cc")
        stringAdapter.toJson(writer, value_.cc)
        writer.endObject()
    }
}
