/*
 * Wraps a recommendation context in an object whose only field is named context.
 */
package com.fenravio.library.api.dto;

import com.fenravio.library.api.model.RecommendationContext;

public class RecommendationObject {
  Object context;
  public RecommendationObject(RecommendationContext context) {
    this.context = context;
  }
}
