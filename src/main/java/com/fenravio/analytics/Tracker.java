package com.fenravio.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.MainThread;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import com.fenravio.analytics.store.PendingEventStore;
import com.fenravio.util.HashUtils;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 Builds analytics events and hands them to a shared background queue for upload.
 */
public class Tracker {

    /**
     * Users are split into this many groups, numbered 1 to GROUP_COUNT.
     */
    private static final int GROUP_COUNT = 4;
    public static final String TAG = Tracker.class.getSimpleName();
    private final String communityHostname;
    private final String userRemoteId;
    private final String project;
    private final RequestDecorator requestDecorator;

    private final int userGroupNumber;

    /**
     * The context, token and default domain are taken from the first Tracker built. Later
     * constructors never overwrite them, and reset() clears only token and domain.
     */
    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    static String token = null;
    static String defaultDomain = null;

    private String sessionId;
    private final AtomicInteger sessionIndex = new AtomicInteger(0);
    String locale;

    // shared by all Tracker instances
    static EventQueue eventQueue = new EventQueue();
    static UploadWorker uploadWorker = new UploadWorker();

    private static final Logger logger = Logger.getInstance();

    /** This will hook @InsertionOrigin.valid(String) if it exists */
    static Method validateOriginMethod = null;
    static {
        logger.configure(LogConfig.DEFAULT);
        try {
            // Looked up by name so tracking still works without InsertionOrigin. If the class is
            // missing, origins are not checked.
            Class validate = Class.forName("com.fenravio.library.InsertionOrigin");
            validateOriginMethod = validate.getDeclaredMethod("valid", String.class);
        } catch (Exception e) {
            // not available
            logger.debug(Tracker.TAG, "InsertionOrigin missing");
        }
    }

    @MainThread
    public Tracker(@NonNull Context context, @NonNull String domain, @NonNull String userId, @NonNull String token, @Nullable String project) {
        // TextUtils.isEmpty also covers null, so both null and "" are rejected.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("domain and userId can not be null or empty");
        }
        if (appContext == null)
            {appContext = context.getApplicationContext();}
        if (Tracker.token == null)
            {Tracker.token = token;}
        if (Tracker.defaultDomain == null)
            {Tracker.defaultDomain = domain;}
        this.communityHostname = domain;
        this.userRemoteId = userId;
        this.project = project;
        this.sessionId = UUID.randomUUID().toString();
        this.userGroupNumber = computeGroupNumber(userId);
        // start the shared workers if not already started
        if (eventQueue.getState() == Thread.State.NEW) {
            // A Thread can be started only once. The NEW checks let every Tracker share the same
            // workers without an IllegalThreadStateException.
            eventQueue.start();
        }
        if (uploadWorker.getState() == Thread.State.NEW) {
            uploadWorker.start();
        }
        requestDecorator = new RequestDecorator(context);
        setLocale(Locale.getDefault());
    }

    @MainThread
    public Tracker(@NonNull Context context, @NonNull String domain, @NonNull String userId, @NonNull String token) {
        this(context, domain, userId, token, null);
    }

    @VisibleForTesting
    static int computeGroupNumber(String userId) {
        // The last hex digit (0-15) picks the group. A digest ending in "b" gives 11 % 4 + 1 = 4,
        // so results run from 1 to 4 and the same user id always lands in the same group.
        String hash = HashUtils.hexDigest(userId);
        // take the last hex digit of the hash
        String lastDigit = hash.substring(hash.length() - 1);
        int lastDigitValue = Integer.parseInt(lastDigit, 16);
        return lastDigitValue % GROUP_COUNT + 1;
    }

    /**
     Set the locale sent with each event, so it can change multiple times within a session.
     Default is set by the constructor to {@link Locale#getDefault()}
     */
    public void setLocale(@NonNull Locale locale) {
        // Locale.US ("en_US") becomes "en-us".
        this.locale = locale.toString().toLowerCase().replace("_", "-");
    }

    /**
     Queue a tracking event

     @param collection name of the event collection, can not be null or empty
     @param data arbitrary data relevant for the event
     */
    public Tracker track(@NonNull String collection, @Nullable Map<String, Object> data) {
        return trackEvent(null, collection, data);
    }

    Tracker trackEvent(@Nullable String project, @NonNull String collection, @Nullable Map<String, Object> data) {
        // The map's entries are copied into a new JSONObject, so later changes to the caller's map
        // do not reach the event.
        return trackEvent(project, collection, data == null ? null : new JSONObject(data));
    }

    /**
     Queue a tracking event

     @param collection name of the event collection, can not be null or empty
     @param data arbitrary data relevant for the event
     */
    public Tracker track(@NonNull String collection, @Nullable JSONObject data) {
        return trackEvent(null, collection, data);
    }

    Tracker trackEvent(@Nullable String project, @NonNull String collection, @Nullable JSONObject data) {
        // A non-empty project argument wins over the constructor's project. With neither, the
        // event is rejected.
        if (this.project == null && TextUtils.isEmpty(project)) {
            throw new IllegalArgumentException("To avoid providing the project name with each event you need to init the Tracker with a project");
        }
        if (TextUtils.isEmpty(collection)) {
            throw new IllegalArgumentException("collection can not be null or empty");
        }
        try {
            // Putting a null value removes the key in org.json, so null data leaves the event
            // without a "data" field.
            JSONObject event = new JSONObject()
                    .put("id", UUID.randomUUID().toString())
                    .put("project", TextUtils.isEmpty(project) ? this.project : project)
                    .put("collection", collection)
                    .put("created_at", new Date())
                    .put("data", data);
            if (logger.isLoggable(Log.DEBUG)) {
                logger.debug(TAG, "Adding event " + event);
            }
            eventQueue.enqueue(event);
        } catch (JSONException e) {
            // JSON errors are logged and swallowed; the caller gets this Tracker back either way.
            logger.error(TAG, "Couldn't create event", e);
        }
        return this;
    }

    static void scheduleUpload() {
        if (uploadWorker.isScheduled()) {
            // nothing to do
            return;
        }
        // Relies on appContext set by the first Tracker constructor. With 100 or more stored
        // events the upload starts now, with 1 to 99 it waits UPLOAD_DELAY, and with none nothing
        // is scheduled.
        long pending = PendingEventStore.getInstance(appContext).count();
        if (pending >= 100) {
            uploadWorker.uploadNow();
        } else if (pending > 0) {
            uploadWorker.uploadDelayed(AnalyticsConfig.UPLOAD_DELAY);
        }
    }

    /**
     Starts a new session with the given id and resets the session index.
     */
    public void setSessionId(@NonNull String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            throw new IllegalArgumentException("sessionId can not be null or empty");
        }
        this.sessionId = sessionId;
        // The index counts events within this session from 0; newSession() and setSessionId() both
        // restart it.
        sessionIndex.set(0);
    }

    /**
     Starts a new session with a random id.
     */
    public void newSession() {
        setSessionId(UUID.randomUUID().toString());
    }

    /**
     @param data any extra data, can be null
     */
    public void trackInitialization(@Nullable Map<String, Object> data) {
        track("initializations", withDefaults(data));
    }

    /**
     Track the insertion of a sticker into a text field

     @param stickerId required
     @param data any extra data, can be null
     */
    public void trackInsertion(int stickerId, String origin, @Nullable Map<String, Object> data) {
        validateOrigin(origin);
        data = withDefaults(data);
        putUnique(data, "item_id", stickerId);
        track("insertions", data);
    }

    /**
     @param data any extra data, can be null
     */
    public void trackPackAdd(int packId, String origin, @Nullable Map<String, Object> data) {
        validateOrigin(origin);
        data = withDefaults(data);
        putUnique(data, "pack_id", packId);
        track("pack_adds", data);
    }

    /**
     @param data any extra data, can be null
     */
    public void trackPackRemove(int packId, String origin, @Nullable Map<String, Object> data) {
        validateOrigin(origin);
        data = withDefaults(data);
        putUnique(data, "pack_id", packId);
        track("pack_removes", data);
    }

    /**
     @param data any extra data, can be null
     */
    public void trackPackView(int packId, String origin, @Nullable Map<String, Object> data) {
        validateOrigin(origin);
        data = withDefaults(data);
        putUnique(data, "pack_id", packId);
        track("pack_views", data);
    }

    private @NonNull Map<String, Object> withDefaults(Map<String, Object> data) {
        // The caller's map is copied, not modified. If the caller's data already holds any key
        // below with a non-null value, putUnique throws.
        Map<String, Object> values = data == null ? new HashMap<String, Object>() : new HashMap<>(data);
        putUnique(values, "community_hostname", communityHostname);
        putUnique(values, "user_remote_id", userRemoteId);
        putUnique(values, "user_group_number", userGroupNumber);
        putUnique(values, "session_id", sessionId);
        // Each call takes the next index, so events built here get 0, 1, 2 ... within a session.
        // Plain track() calls do not use one.
        putUnique(values, "session_index", sessionIndex.getAndIncrement());
        putUnique(values, "user_locale", locale);
        return requestDecorator.decorate(values);
    }

    /**
     No support for overwriting previous values.
     */
    public static void putUnique(Map<String, Object> values, String key, Object data) {
        // Only a previous non-null value counts as taken; a key mapped to null is replaced without
        // error.
        if (values.put(key, data) != null) {throw new IllegalArgumentException("The key " + key + " is reserved");}
    }

    /** Creates a new EventQueue and UploadWorker and sets the data to the default values, ie nulls */
    @VisibleForTesting
    static void reset() {
        // Fresh worker threads are created because a running or finished thread cannot be started
        // again. appContext is left as it is.
        eventQueue = new EventQueue();
        eventQueue.start();
        uploadWorker = new UploadWorker();
        uploadWorker.start();
        defaultDomain = null;
        token = null;
    }

    /**
     Checks that an origin string is valid, when InsertionOrigin is available.
     @throws IllegalArgumentException
     */
    private void validateOrigin(String origin) throws IllegalArgumentException {
        // Without the hook, every origin, including null, is accepted.
        if (validateOriginMethod != null) {
            try {
                // The hooked method is static, so it is invoked with a null receiver. Only a false
                // result rejects the origin; if the call itself fails, the origin is accepted
                // after logging.
                if ((boolean) validateOriginMethod.invoke(null, origin)) {return;}
            } catch (Exception e) {
                logger.debug(Tracker.TAG, "Can't validate", e);
                return;
            }
            throw new IllegalArgumentException("Incorrect origin value; use InsertionOrigin.forPack() or InsertionOrigin.Name.XXXX.name()");
        }
    }

    @Keep
    public int groupNumber() {
        return userGroupNumber;
    }

    public void setEnabled(boolean enable) {
        requestDecorator.setEnabled(enable);
    }
}
