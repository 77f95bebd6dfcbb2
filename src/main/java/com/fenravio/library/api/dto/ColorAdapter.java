/*
 * Converts a color int to and from a JSON object of the form {"hex":"RRGGBB"} for Gson.
 */
package com.fenravio.library.api.dto;

import com.fenravio.library.FenravioLog;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ColorAdapter extends TypeAdapter<Integer> {
  @Override public void write(JsonWriter jsonWriter, Integer color) throws IOException {
    // Alpha is dropped on write, so 0xFF336699 is written as "336699".
    jsonWriter.beginObject()
        .name("hex").value(String.format("%06X", color & 0xFFFFFF))
        .endObject();
  }

  @Override public Integer read(JsonReader jsonReader) throws IOException {
    int value = 0;
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      if ("hex".equals(jsonReader.nextName()) && jsonReader.peek() == JsonToken.STRING) {
        try {
          // Alpha is forced to opaque, so "336699" reads as 0xFF336699; a string that fails to
          // parse is logged and leaves the result at 0.
          value = 0xFF000000 | Integer.parseInt(jsonReader.nextString(), 16);
        } catch (Exception e) {
          FenravioLog.error("Can't parse color", e);
        }
      } else {
        // Other keys, and a "hex" value that is not a string, are skipped so the reader stays in
        // step with the object.
        jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    return value;
  }
}
