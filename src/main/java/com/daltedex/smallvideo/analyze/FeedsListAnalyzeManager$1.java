/*
 * An ArrayList of AnalyzeEntry that keeps the AnalyticsInit it was given and starts with one
 * entry, built from two zeros and an empty list.
 */
package com.daltedex.smallvideo.analyze;

import com.daltedex.smallvideo.analyze.model.AnalyzeEntry;

import java.util.ArrayList;

class FeedsListAnalyzeManager$1 extends ArrayList<AnalyzeEntry> {
  
  final AnalyticsInit adUnit;
  
  FeedsListAnalyzeManager$1(AnalyticsInit paramAdUnit)
  {
    super();
    this.adUnit = paramAdUnit;
    add(new AnalyzeEntry(0, 0, new ArrayList()));
  }
}
