package com.fenravio.library;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenravio.library.api.model.RecommendationContext;
import com.fenravio.library.api.model.RecommendationRecipient;
import com.fenravio.library.api.model.RecommendationSubject;

import java.util.List;
import java.util.UUID;

/**
 * The user the sticker API knows this install as (made once, kept in preferences) and the
 * recommendation context built for that user.
 */
public final class ContextHelper {
  private static final String PREFERENCES = "fenravio";
  private static final String KEY_USER_ID = "user_id";
  private static ContextHelper instance;

  private final String userId;

  private ContextHelper(Context context) {
    SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    String id = preferences.getString(KEY_USER_ID, null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      preferences.edit().putString(KEY_USER_ID, id).apply();
    }
    this.userId = id;
  }

  static synchronized void init(Context context) {
    instance = new ContextHelper(context.getApplicationContext());
  }

  public static ContextHelper getInstance() {
    if (instance == null) {
      throw new IllegalStateException("StickerSdk not initialized");
    }
    return instance;
  }

  public String getUserId() {
    return userId;
  }

  public RecommendationContext createContext(List<String> recipientIds, String threadId) {
    RecommendationSubject subject = new RecommendationSubject(userId, LibraryContext.getInstance().getLocale().toString());
    return new RecommendationContext(subject, RecommendationRecipient.listOf(recipientIds), threadId);
  }
}
