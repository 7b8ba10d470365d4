/*
 * Converts the login response JSON object to and from LoginResponseDTO, reading the thirteen known
 * keys in any order and writing them back in one fixed order. Each incoming key is looked up in a
 * shared options table whose positions match the branches in fromJson. Values are decoded by
 * per-type delegate adapters obtained once from the Moshi instance. Only status is required; every
 * other field treats an absent key or a JSON null as null.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The delegate adapters are fetched from the given Moshi once, when this adapter is constructed,
 * and reused for every read and write.
 */
@Suppress("unused")
public class LoginResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginResponseDTO>() {
    /**
     * The position of each name is the index that selectName returns, so reordering this list
     * without reordering the when branches in fromJson puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "plan", "actDate", "expDate",
            "password", "preshared", "openvpn_config", "curTime", "clientIp", "geoIp",
            "last_version", "download_url", "demo")

    private val responseStatusAdapter: JsonAdapter<ResponseStatus>
            = moshi.adapter<ResponseStatus>(ResponseStatus::class.java, emptySet(), "status")

    private val nullableIntAdapter: JsonAdapter<Int?>
            = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "plan")

    /**
     * This one Long adapter serves actDate, expDate and curTime alike.
     */
    private val nullableLongAdapter: JsonAdapter<Long?>
            = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "actDate")

    private val nullableStringAdapter: JsonAdapter<String?>
            = moshi.adapter<String?>(String::class.java, emptySet(), "password")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?>
            = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "demo")

    /**
     * A capacity of 38 is the exact length of the result: 21 prefix characters, 16 for the class
     * name and one closing parenthesis.
     */
    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("LoginResponseDTO").append(')') }

    public override fun fromJson(reader: JsonReader): LoginResponseDTO {
        var status: ResponseStatus? = null
        var plan: Int? = null
        var actDate: Long? = null
        var expDate: Long? = null
        var password: String? = null
        var preshared: String? = null
        var openvpnConfig: String? = null
        var curTime: Long? = null
        var clientIp: String? = null
        var geoIp: String? = null
        var lastVersion: String? = null
        var downloadUrl: String? = null
        var demo: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that repeats in the object overwrites its earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for status fails at once with unexpectedNull, unlike the
                // other keys, where null is kept.
                0 ->
                    status = responseStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                1 -> plan = nullableIntAdapter.fromJson(reader)
                2 -> actDate = nullableLongAdapter.fromJson(reader)
                3 -> expDate = nullableLongAdapter.fromJson(reader)
                4 -> password = nullableStringAdapter.fromJson(reader)
                5 -> preshared = nullableStringAdapter.fromJson(reader)
                6 -> openvpnConfig = nullableStringAdapter.fromJson(reader)
                7 -> curTime = nullableLongAdapter.fromJson(reader)
                8 -> clientIp = nullableStringAdapter.fromJson(reader)
                9 -> geoIp = nullableStringAdapter.fromJson(reader)
                10 -> lastVersion = nullableStringAdapter.fromJson(reader)
                11 -> downloadUrl = nullableStringAdapter.fromJson(reader)
                12 -> demo = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, including any nested object or array, so
                    // that the next hasNext and selectName start at the following name.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace and leaves the reader after this object; a status
        // key that never appeared is caught only afterwards, through missingProperty.
        reader.endObject()
        return LoginResponseDTO(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            plan = plan,
            actDate = actDate,
            expDate = expDate,
            password = password,
            preshared = preshared,
            openvpn_config = openvpnConfig,
            curTime = curTime,
            clientIp = clientIp,
            geoIp = geoIp,
            last_version = lastVersion,
            download_url = downloadUrl,
            demo = demo
        )
    }

    /**
     * Writes every field in the options order; a null field is passed to its adapter as a null
     * value, which JsonWriter by default drops together with its name.
     */
    public override fun toJson(writer: JsonWriter, value_: LoginResponseDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        responseStatusAdapter.toJson(writer, value_.status)
        writer.name("plan")
        nullableIntAdapter.toJson(writer, value_.plan)
        writer.name("actDate")
        nullableLongAdapter.toJson(writer, value_.actDate)
        writer.name("expDate")
        nullableLongAdapter.toJson(writer, value_.expDate)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("preshared")
        nullableStringAdapter.toJson(writer, value_.preshared)
        writer.name("openvpn_config")
        nullableStringAdapter.toJson(writer, value_.openvpn_config)
        writer.name("curTime")
        nullableLongAdapter.toJson(writer, value_.curTime)
        writer.name("clientIp")
        nullableStringAdapter.toJson(writer, value_.clientIp)
        writer.name("geoIp")
        nullableStringAdapter.toJson(writer, value_.geoIp)
        writer.name("last_version")
        nullableStringAdapter.toJson(writer, value_.last_version)
        writer.name("download_url")
        nullableStringAdapter.toJson(writer, value_.download_url)
        writer.name("demo")
        nullableBooleanAdapter.toJson(writer, value_.demo)
        writer.endObject()
    }
}
