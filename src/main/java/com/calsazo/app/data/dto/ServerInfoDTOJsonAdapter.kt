/*
 * Converts ServerInfoDTO to and from a JSON object through Moshi. fromJson reads keys in any
 * order, keeps each value in a local variable, skips keys it does not know, and then builds the
 * DTO. Every property is nullable, so a missing key leaves that property null and no key is
 * required. toJson sends every property, null or not, to its delegate adapter in a fixed order.
 * The three delegate adapters come from the Moshi instance given to the constructor.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ServerInfoDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerInfoDTO>() {
  /**
   * The index of each name here must match the number of its when branch in fromJson; for example
   * "oc-domain" is index 7, which fills ocDomain, so reordering this list alone would put values
   * into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "name_ru", "ip", "country", "country_ru", "cc", "domain",
      "oc-domain", "online", "gpsLatitude", "gpsLongitude")

  /**
   * All eight String properties share this one adapter; the "name" argument only labels Moshi
   * error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * javaObjectType asks for the boxed Integer type, so a JSON null can become a Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "online")

  /**
   * Latitude and longitude both use this boxed Double adapter.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "gpsLatitude")

  /**
   * The capacity 35 is the exact length of the result: 21 characters for the prefix with its
   * opening parenthesis, 13 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ServerInfoDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): ServerInfoDTO {
    // The locals start as null, so an absent key yields a null property; if a key appears twice,
    // the later value wins.
    var name: String? = null
    var name_ru: String? = null
    var ip: String? = null
    var country: String? = null
    var country_ru: String? = null
    var cc: String? = null
    var domain: String? = null
    var ocDomain: String? = null
    var online: Int? = null
    var gpsLatitude: Double? = null
    var gpsLongitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name that is not in the list.
      when (reader.selectName(options)) {
        0 -> {
            // name
            name = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
            // name_ru
            name_ru = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
            // ip
            ip = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
            // country
            country = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
            // country_ru
            country_ru = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
            // cc
            cc = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
            // domain
            domain = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
            // ocDomain
            ocDomain = nullableStringAdapter.fromJson(reader)
        }
        // Moshi's int adapter rejects a non-integral number such as 1.5 instead of rounding it.
        8 -> {
            // online
            online = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
            // gpsLatitude
            gpsLatitude = nullableDoubleAdapter.fromJson(reader)
        }
        10 -> {
            // gpsLongitude
            gpsLongitude = nullableDoubleAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace lets an enclosing reader, such as a list adapter, continue with
    // the next element.
    reader.endObject()
    return ServerInfoDTO(
        name = name,
        name_ru = name_ru,
        ip = ip,
        country = country,
        country_ru = country_ru,
        cc = cc,
        domain = domain,
        ocDomain = ocDomain,
        online = online,
        gpsLatitude = gpsLatitude,
        gpsLongitude = gpsLongitude,
    )
  }

  /**
   * A null top-level value is refused; nullSafe() wraps this adapter when nulls must be written.
   */
  public override fun toJson(writer: JsonWriter, value_: ServerInfoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The order of the name calls below sets the key order in the output.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("name_ru")
    nullableStringAdapter.toJson(writer, value_.name_ru)
    writer.name("ip")
    nullableStringAdapter.toJson(writer, value_.ip)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("country_ru")
    nullableStringAdapter.toJson(writer, value_.country_ru)
    writer.name("cc")
    nullableStringAdapter.toJson(writer, value_.cc)
    writer.name("domain")
    nullableStringAdapter.toJson(writer, value_.domain)
    // The hyphenated key matches the name that fromJson looks for at index 7.
    writer.name("oc-domain")
    nullableStringAdapter.toJson(writer, value_.ocDomain)
    writer.name("online")
    nullableIntAdapter.toJson(writer, value_.online)
    writer.name("gpsLatitude")
    nullableDoubleAdapter.toJson(writer, value_.gpsLatitude)
    writer.name("gpsLongitude")
    nullableDoubleAdapter.toJson(writer, value_.gpsLongitude)
    writer.endObject()
  }
}
