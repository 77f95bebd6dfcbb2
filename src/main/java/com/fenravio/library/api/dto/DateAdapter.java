/*
 * Serializes dates for Gson as ISO-8601 style text with milliseconds and a colon-separated zone
 * offset.
 */
package com.fenravio.library.api.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateAdapter extends TypeAdapter<Date> {
  DateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

  @Override public void write(JsonWriter jsonWriter, Date date) throws IOException {
    StringBuffer buf = new StringBuffer();
    parser.format(date, buf, new FieldPosition(0));
    // The Z pattern yields an offset such as +0200, and inserting ':' two characters from the end
    // turns it into +02:00.
    buf.insert(buf.length() - 2, ':');
    jsonWriter.value(buf.toString());
  }

  @Override public Date read(JsonReader jsonReader) throws IOException {
    throw new IllegalStateException("Not implemented yet");
  }
}
