package com.fenravio.library.api.model.serialization;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class AnnotationExclusionStrategy implements ExclusionStrategy {
  @Override public boolean shouldSkipField(FieldAttributes field) {
    // Ignore fields marked with the @Exclude annotation
    return field.getAnnotation(Exclude.class) != null;
  }

  @Override public boolean shouldSkipClass(Class<?> clazz) {
    // Parse all classes
    return false;
  }
}
