/*
 * Collects the data for a recommendation: thread id, subject, recipients, current input and a
 * short history of recent messages. The history is a sorted set capped at five messages, and this
 * class changes it only inside synchronized methods.
 */
package com.fenravio.library.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.TreeSet;

public class RecommendationContext {
  private static final int HISTORY_SIZE = 5;
  @SerializedName("tid") String threadId;
  RecommendationSubject subject;
  List<RecommendationRecipient> recipients;
  String input;
  TreeSet<RecommendationMessage> history = null;

  public RecommendationContext(@NonNull RecommendationSubject subject, @Nullable List<RecommendationRecipient> recipients, @Nullable String threadId) {
    this.threadId = threadId;
    this.subject = subject;
    this.recipients = recipients;
  }

  public RecommendationContext setRecipientIds(@Nullable List<String> mobileIds) {
    this.recipients = RecommendationRecipient.listOf(mobileIds);
    return this;
  }

  public synchronized RecommendationContext setHistory(List<RecommendationMessage> messages) {
    initHistory();
    this.history.addAll(messages);
    trimHistory();
    return this;
  }

  public synchronized RecommendationContext initHistory() {
    // Replaces any existing history, so setHistory discards earlier messages before adding the new
    // ones.
    this.history = new TreeSet<>(RecommendationMessage.COMPARATOR);
    return this;
  }

  public synchronized RecommendationContext addMessage(RecommendationMessage message) {
    if (history == null) initHistory();
    // A message that compares equal to one already held is not added again.
    history.add(message);
    trimHistory();
    return this;
  }

  private synchronized RecommendationContext trimHistory() {
    while (history.size() > HISTORY_SIZE) history.pollFirst();
    return this;
  }

  public RecommendationContext setInput(String input) {
    this.input = input;
    // subject must not be null here because it is dereferenced.
    subject.update();
    return this;
  }
}
