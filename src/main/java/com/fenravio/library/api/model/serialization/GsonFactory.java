/*
 * Builds the Gson instance that reads and writes API models. AssetSize travels as a two-number
 * JSON array and AssetType as a plain string. Fields carrying the Exclude annotation are skipped
 * in both directions through AnnotationExclusionStrategy. Each create call configures a fresh
 * builder, so the returned instances share no adapter state.
 */
package com.fenravio.library.api.model.serialization;

import com.fenravio.library.api.model.AssetSize;
import com.fenravio.library.api.model.AssetType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Factory which creates the JSON instance used internally to serialize and deserialize objects.
 */
public class GsonFactory {

  public static Gson create() {
    GsonBuilder gsonBuilder = new GsonBuilder();

    /* Size deserialization */
    gsonBuilder.registerTypeAdapter(AssetSize.class, new AssetSizeAdapter());
    gsonBuilder.registerTypeAdapter(AssetType.class, new AssetTypeAdapter());
    // The strategy applies to serialization and deserialization alike, so an excluded field is
    // neither written nor filled from JSON.
    gsonBuilder.setExclusionStrategies(new AnnotationExclusionStrategy());

    return gsonBuilder.create();
  }

  /**
   * This code allow direct serialization of AssetSize to a tuple.
   */
  private static class AssetSizeAdapter implements JsonDeserializer<AssetSize>, JsonSerializer<AssetSize> {
    @Override public AssetSize deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      // The cast throws ClassCastException when the value is not an array, and an array shorter
      // than two elements fails on get. Extra elements are ignored. For example, [640, 480]
      // becomes width 640 and height 480.
      JsonArray array = (JsonArray) json;
      return new AssetSize(array.get(0).getAsInt(), array.get(1).getAsInt());
    }

    @Override public JsonElement serialize(AssetSize size, Type typeOfSrc, JsonSerializationContext context) {
      // Writes width then height, the same index order deserialize reads, so a size survives a
      // round trip unchanged.
      JsonArray array = new JsonArray();
      array.add(size.getWidth());
      array.add(size.getHeight());
      return array;
    }
  }

  /**
   * This code allow direct serialization of asset type to a string.
   */
  private static class AssetTypeAdapter implements JsonDeserializer<AssetType>, JsonSerializer<AssetType> {
    @Override public AssetType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      // The JSON string is taken as the MIME type, the same value serialize writes, so "image/png"
      // maps to itself in both directions.
      return new AssetType(json.getAsString());
    }

    @Override public JsonElement serialize(AssetType type, Type typeOfSrc, JsonSerializationContext context) {
      return new JsonPrimitive(type.getMimeType());
    }
  }
}
