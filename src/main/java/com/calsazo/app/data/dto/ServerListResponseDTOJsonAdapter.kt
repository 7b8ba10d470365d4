/*
 * Converts ServerListResponseDTO to and from a JSON object through Moshi. The status key is
 * required and must not be null, while serverList may be absent or null. Each list element is
 * handed to whatever adapter Moshi holds for ServerInfoDTO, and unknown keys are skipped.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ServerListResponseDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServerListResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "serverList")

  private val responseStatusAdapter: JsonAdapter<ResponseStatus> =
      moshi.adapter(ResponseStatus::class.java, emptySet(), "status")

  /**
   * The parameterized type List<ServerInfoDTO> makes Moshi build a list adapter that delegates
   * each element to the ServerInfoDTO adapter.
   */
  private val nullableListOfServerInfoDTOAdapter: JsonAdapter<List<ServerInfoDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServerInfoDTO::class.java),
      emptySet(), "serverList")

  /**
   * 43 equals 21 characters of prefix, 21 of class name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ServerListResponseDTO").append(')')
  }

  public override fun fromJson(reader: JsonReader): ServerListResponseDTO {
    var status: ResponseStatus? = null
    var serverList: List<ServerInfoDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for status fails here at once through unexpectedNull.
        0 -> {
            // status
            status = responseStatusAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("status", "status", reader)
        }
        // An explicit null and a missing key both leave serverList null.
        1 -> {
            // serverList
            serverList = nullableListOfServerInfoDTOAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A status key that never appeared is reported only after the whole object has been read.
    return ServerListResponseDTO(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        serverList = serverList,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ServerListResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    responseStatusAdapter.toJson(writer, value_.status)
    writer.name("serverList")
    nullableListOfServerInfoDTOAdapter.toJson(writer, value_.serverList)
    writer.endObject()
  }
}
