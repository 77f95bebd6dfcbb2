/*
 * Base for HTTP commands: subclasses supply the method, URL, command name, headers and body
 * through overridable hooks, and execute() runs the exchange. execute checks an optional run
 * condition, builds a body for POST or PUT, sends it through HttpRequester, looks for an
 * auth_token cookie, reads error_code from the JSON reply and passes the reply to onResponseJson,
 * then logs network statistics. Host and base-URL strings are static and shared by every command;
 * initHosts refreshes them and each constructor calls it. Auth tokens go both ways: read from
 * TPActivateManager or settings into a Cookie header, and written back from Set-Cookie or cleared
 * on error 1001.
 */
package com.daltedex.smartinput5.net.cmd;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.configuration.ConfigurationType;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.removeads.AESUtils;
import com.daltedex.smartinput5.net.HttpRequester;
import com.daltedex.smartinput5.net.NetworkManager;
import com.daltedex.smartinput5.net.Utils;
import com.daltedex.smartinput5.net.activate.Activator;
import com.daltedex.smartinput5.net.activate.TPActivateManager;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command instance keeps its own result fields, so each concurrent request needs its own
 * instance.
 */
public class HttpCmdBase {
    private static final String TAG = "HttpCmdBase";

    /**
     * The static host fields are shared by all instances and stay null until initHosts finds an
     * application context.
     */
    protected static String host = null;
    private static String baseUrl = null;
    private static String overseasBaseUrl = null;
    private static String backupHost = null;

    /**
     * Written as "host:port", using 443 when the configuration allows HTTPS and 80 otherwise.
     */
    protected static String primaryAddress = null;
    protected static String secondaryAddress = null;

    /**
     * Region code from Utils.getRegion. It picks the hosts, is stored with a new token, and is
     * compared with 2 in selectBaseUrl.
     */
    protected static int region;

    /**
     * Kept so cancel() can pass the same Request object back to HttpRequester.
     */
    private Request lastRequest = null;

    /**
     * Without a context this returns before changing anything, so earlier values (or nulls)
     * remain.
     */
    public static void initHosts() {
        final Context context = TPApplication.getAppContext();
        if (context == null) {
            return;
        }

        final boolean supportHTTPS = ConfigurationManager.getInstance(context).getBooleanValue(ConfigurationType.SERVER_SUPPORT_HTTPS, true);
        final int cookieType = Utils.getRegion(context, true);

        region = cookieType;
        backupHost = Utils.getBackupHttpHost(context, cookieType);
        host = Utils.getHttpHost(context, cookieType);
        if (supportHTTPS) {
            primaryAddress = Utils.getHttpsHost(context, cookieType) + ":" + 443;
            secondaryAddress = Utils.getBackupHttpsHost(context, cookieType) + ":" + 443;
        } else {
            primaryAddress = host + ":" + 80;
            secondaryAddress = backupHost + ":" + 80;
        }

        // The region template becomes baseUrl, and the template for region 4 becomes
        // overseasBaseUrl; selectBaseUrl chooses between them.
        baseUrl = toSslTemplate(Utils.getUrlTemplate(context, cookieType));
        overseasBaseUrl = toSslTemplate(Utils.getUrlTemplate(context, 4));
    }

    private static String toSslTemplate(String template) {
        return template.substring(0, template.indexOf("%s") - 1) + ":443/%s";
    }

    private static final String tokenSeed = "TOKEN_SEED_PLACEHOLDER";

    /**
     * Reset to 0 before each request. It stays 0 when building the body fails or no response
     * arrives, and then holds the HTTP status.
     */
    public int responseCode;
    public String responseMessage;
    public int errorCode;
    /**
     * A subclass sets this inside buildRequestBody to stop execute before anything is sent.
     */
    public boolean aborted;

    private static final String errorCodeKey = "error_code";

    /**
     * Holds only the time spent in sendRequest, in milliseconds, for the most recent execute.
     */
    private long elapsedTime = 0;

    private ConditionRunnable condition;
    private boolean gzipEnabled = true;

    protected HttpCmdBase() {
        initHosts();
    }

    /**
     * && binds tighter than ||, so with no condition the command always runs; otherwise both the
     * condition and activation must hold.
     */
    private boolean canRunCommand(Context context) {
        return condition == null
                || condition.canRun(context) && Activator.isActivated(context);
    }

    public void setCondition(ConditionRunnable condition) {
        this.condition = condition;
    }

    /**
     * Returns the HTTP status, or 0 when no response arrives. Network statistics are reported only
     * when a response arrives.
     */
    public int execute() {
        Context context = FuncManager.getContext();

        if (!canRunCommand(context)) {
            //response 200: nothing has done
            errorCode = 0;
            // Skipping reports success without touching responseCode, so that field keeps its
            // earlier value.
            return 200;
        }

        // reset the result code
        responseCode = 0;

        Object requestBody = null;
        JSONObject requestJson = null;
        // Only POST and PUT build a body here, so a DELETE sent through execute never carries one.
        if ("POST".equals(getMethod()) || "PUT".equals(getMethod())) {
            try {
                requestJson = new JSONObject();

                aborted = false;
                requestBody = buildRequestBody(requestJson);
                if (aborted)
                    return responseCode;

                // A null from buildRequestBody means the subclass filled requestJson in place, and
                // that object becomes the body.
                if (requestBody == null) {
                    requestBody = requestJson;
                }
            } catch (JSONException e) {
                return responseCode;
            }
        }
        elapsedTime = System.currentTimeMillis();
        Response resp = sendRequest(requestBody);
        elapsedTime = System.currentTimeMillis() - elapsedTime;

        if (resp == null) {
            return responseCode;
        }

        responseCode = resp.code();
        responseMessage = resp.message();

        // saveAuthCookie returns false on every path in this class, so the body is always read
        // unless a subclass overrides it.
        if (!saveAuthCookie(resp)) {
            ResponseBody responseBody = resp.body();
            String respContent = null;
            if (responseBody != null) {
                // In raw mode the ResponseBody object itself is put under "entity" and left unread
                // for the subclass to consume. error_code is not parsed and statistics are not
                // reported.
                if (wantsRawBody()) {
                    try {
                        JSONObject resultContent = new JSONObject();
                        resultContent.put("entity", responseBody);
                        onResponseJson(resultContent);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    return responseCode;
                } else {
                    try {
                        respContent = responseBody.string();
                    } catch (Throwable t) {
                        ThrowableExtension.printStackTrace(t);
                        errorCode = 0;
                    }
                }
            }
            JSONObject resultContent = null;
            // Empty or blank bodies and bodies that are not JSON skip both parseErrorCode and
            // onResponseJson.
            if (respContent != null && !respContent.trim().equals("")) {
                try {
                    resultContent = new JSONObject(respContent);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (resultContent != null) {
                try {
                    parseErrorCode(resultContent);
                    onResponseJson(resultContent);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        reportNetwork();

        return responseCode;
    }

    /**
     * The full URL is plain concatenation of url, cmd and suffix, with no separator added. It
     * returns null when url is empty.
     */
    private Request buildRequest(String method, Object jsonObject, String url, String cmd, String urlSuffix,
                                 Map<String, String> headers, boolean storeToken) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(cmd);
        if (!TextUtils.isEmpty(urlSuffix)) {
            sb.append(urlSuffix);
        }
        url = sb.toString();

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // header() replaces any earlier User-Agent; the Cookie and extra headers below use
        // addHeader and add to it.
        builder.header("User-Agent", String.format(Locale.US, "%s (%s %s)", "TouchPalv5", Build.DEVICE, Build.ID));

        String authToken = TPActivateManager.getInstance().getAuthToken();
        // The stored setting is consulted only when the live token is empty, the subclass opts in,
        // and Settings is ready.
        if (TextUtils.isEmpty(authToken) && storeToken && Settings.isInitialized()) {
            // fall back to the auth token kept in the settings
            authToken = Settings.getInstance().getStringSetting(399);
        }

        if (!TextUtils.isEmpty(authToken)) {
            builder.addHeader("Cookie", "auth_token=" + authToken);
        }

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                // Extra headers with an empty name or value are silently dropped.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    builder.addHeader(name, value);
                }
            }
        }

        RequestBody requestBody = null;
        if ((method.equals("POST") || method.equals("PUT") || method.equals("DELETE")) && jsonObject != null) {
            // A byte[] body is sent as given with a gzip Content-Encoding, so callers must pass
            // bytes that are already compressed. File bodies go out uncompressed as an octet
            // stream.
            if (jsonObject instanceof byte[]) {
                builder.header("Content-Encoding", "gzip");
                requestBody = RequestBody.create(plainTextType, (byte[]) jsonObject);
            } else if (jsonObject instanceof File) {
                requestBody = RequestBody.create(octetStreamType, (File) jsonObject);
            } else if (gzipEnabled) {
                builder.header("Content-Encoding", "gzip");

                // gzip returns null for short strings, and then the plain string is sent instead.
                final byte[] data = gzip(jsonObject.toString());
                if (data != null) {
                    requestBody = RequestBody.create(plainTextType, data);
                } else {
                    requestBody = RequestBody.create(plainTextType, jsonObject.toString());
                }
            } else {
                requestBody = RequestBody.create(plainTextType, jsonObject.toString());
            }
        }

        // A POST or PUT with no body is not set, so the builder keeps its default method, GET.
        if (method.equals("POST") && requestBody != null) {
            builder.post(requestBody);
        } else if (method.equals("PUT") && requestBody != null) {
            builder.put(requestBody);
        } else if (method.equals("DELETE")) {
            if (requestBody != null) {
                builder.delete(requestBody);
            } else {
                builder.delete();
            }
        }

        return builder.build();
    }

    /**
     * Compared with the character count of the string, not its UTF-8 byte length.
     */
    private static final int compressThreshold = 64;

    /**
     * Returns null when the string has 64 characters or fewer, or when compression fails with
     * nothing written. finish() runs before toByteArray so the gzip trailer is included.
     */
    private byte[] gzip(final String data) {
        byte[] ret = null;
        final int origLen = data.length();
        if (origLen > compressThreshold) {
            GZIPOutputStream gzip = null;
            ByteArrayOutputStream bos = null;
            try {
                byte[] bytes = data.getBytes("UTF-8");
                bos = new ByteArrayOutputStream();
                gzip = new GZIPOutputStream(bos);
                gzip.write(bytes);
                gzip.finish();
                bos.flush();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (bos != null && bos.size() > 0) {
                ret = bos.toByteArray();
            }
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return ret;
    }

    private static final MediaType markdownType = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType plainTextType = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType octetStreamType = MediaType.parse("application/octet-stream");

    /**
     * Any exception in building or sending is printed and turned into a null result, which execute
     * treats as no response.
     */
    private final Response sendRequest(Object jsonObject) {
        Response result = null;

        try {
            final boolean storeToken = useStoredToken();
            lastRequest = buildRequest(getMethod(), jsonObject, getUrl(), getCmdName(), getUrlSuffix(), getExtraHeaders(), storeToken);
            result = HttpRequester.getInstance().execute(lastRequest, getCmdName());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

    // region Response Parser

    protected void parseErrorCode(JSONObject entity) {
        // Runs before onResponseJson, so subclasses see errorCode already set and a 1001 token
        // already cleared.
        errorCode = readErrorCode(entity);
        onTokenExpired(errorCode);
    }

    /**
     * Returns 0 both when the key is missing and when its value is not an integer.
     */
    private int readErrorCode(JSONObject entity) {
        if (entity != null && entity.has(errorCodeKey)) {
            try {
                return entity.getInt(errorCodeKey);
            } catch (JSONException e) {
            }
        }
        return 0;
    }

    //endregion

    private void onTokenExpired(int errorCode) {
        // 1001: the auth token has expired
        if (errorCode == 1001) {
            // Remove stored auth Session.
            TPActivateManager.getInstance().setAuthToken("");
            reportToken("");
        }
    }

    /**
     * After cancelling, the reference is dropped, so a second call does nothing until the next
     * request.
     */
    public void cancel() {
        if (lastRequest != null) {
            HttpRequester.getInstance().cancel(lastRequest);
            lastRequest = null;
        }
    }

    public void setGzipEnabled(boolean enabled) {
        gzipEnabled = enabled;
    }

    /**
     * "auth_token=" is 11 characters. For the single part "auth_token=abc", substring(10 + 1)
     * gives "abc". For "auth_token=abc; Path=/", the split parts are "auth_token=abc" and "
     * Path=/", and the first gives "abc" through substring(11).
     */
    private String extractAuthToken(String cookie) {
        String[] splits = cookie.split(";");
        String remoteAuth = null;

        if (splits.length == 1) {
            if (cookie.startsWith("auth_token")) {
                remoteAuth = cookie.substring("auth_token".length() + 1, cookie.length());
            }
        } else if (splits.length > 1) {
            for (int s = 0; s < splits.length; s++) {
                if (splits[s].startsWith("auth_token")
                        && splits[s].length() > 11) {
                    remoteAuth = splits[s].substring(11, splits[s].length());
                    break;
                }
            }
        }

        return remoteAuth;
    }

    protected boolean saveAuthCookie(Response response) {
        // Uses the responseCode field, which execute sets before calling this, so a cookie is
        // taken only from a 200 reply.
        if (response != null && responseCode == 200) {
            List<String> cookies = response.headers("Set-Cookie");
            if (cookies.size() == 0) {
                return false;
            }

            for (String cookie : cookies) {
                if (cookie.contains("auth_token") && extractAuthToken(cookie) != null) {
                    String remoteAuth = extractAuthToken(cookie);
                    if (!TextUtils.isEmpty(remoteAuth)) {
                        // Setting 205 is written with the current app version whenever a non-empty
                        // token arrives.
                        Settings.getInstance().setIntSetting(205, Utils.getAppVersion(), false);
                        // remember the server region the token was issued for
                        if (Settings.getInstance().getIntSetting(365) == 0)
                            Settings.getInstance().setIntSetting(365, region, false);
                        // Store Auth Token
                        TPActivateManager.getInstance().setAuthToken(remoteAuth);
                        reportToken(remoteAuth);
                    }
                    // The loop stops at the first cookie containing auth_token, whether or not the
                    // extracted token was empty.
                    return false;
                }
            }
        }

        return false;
    }

    protected String selectBaseUrl(String cookie) {
        // Regions other than 2 always use baseUrl. Region 2 uses the overseas URL unless the
        // cookie is exactly "zh-cn".
        return (region == 2 && !"zh-cn".equals(cookie)) ? overseasBaseUrl : baseUrl;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public String getCommandName() {
        return getClass().getSimpleName();
    }

    private void reportToken(String token) {
        Context ctx = FuncManager.getContext();
        if (ctx != null) {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("token", token);
            dataMap.put("url", getUrl());
            dataMap.put("cmd", getCmdName());
            UserDataCollect.getInstance(ctx).setItem("CMD_SET_TOKEN", dataMap, "/STATISTIC/");
        }
    }

    private void reportNetwork() {
        Context ctx = FuncManager.getContext();
        if (ctx != null) {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("url", getUrl());
            dataMap.put("cmd", getCmdName());
            dataMap.put("time", elapsedTime);
            dataMap.put("stcd", responseCode);
            dataMap.put("ercd", errorCode);
            // Timestamp in whole seconds; "time" above is the request duration in milliseconds.
            dataMap.put("ts", System.currentTimeMillis() / 1000);
            // Byte counts come from the shared HttpRequester, not from this request alone.
            final long rxBytes = HttpRequester.getInstance().getReceivedBytes();
            final long txBytes = HttpRequester.getInstance().getSentBytes();

            final String reg = Utils.regionOf(region).getDisplayName(ctx);
            final String nwop = Utils.getNetworkOperator(ctx);
            final String loc = Utils.getLocale(ctx);
            final String ip = Utils.getIpAddress();
            final String nwtp = NetworkManager.getInstance().getNetworkType();

            dataMap.put("rxbs", rxBytes);
            dataMap.put("txbs", txBytes);
            dataMap.put("reg", reg);
            dataMap.put("nwop", nwop);
            dataMap.put("loc", loc);
            dataMap.put("ip", ip);
            dataMap.put("nwtp", nwtp);
            UserDataCollect.getInstance(ctx).setItem("NETWORK/CMD_REQUEST", dataMap, "/STATISTIC/");
        }
    }

    /**
     * The AES key is the 32-byte SHA-256 digest of getSignKey's UTF-8 bytes. The data is
     * Base64-encoded by AESUtils before encryption, and null is returned if UTF-8 or SHA-256 is
     * unavailable.
     */
    protected String signData(final String data) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(getSignKey().getBytes("UTF-8"));

            final String base64 = AESUtils.toBase64(data);
            final byte[] in = base64.getBytes("UTF-8");
            final byte[] key = digest.digest();
            return AESUtils.encrypt(in, key);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Derived from the constant tokenSeed on each call, so every instance gets the same key unless
     * a subclass overrides this.
     */
    protected String getSignKey() {
        String key = tokenSeed;
        key = AESUtils.a(key, 8);
        key = AESUtils.b(key, 14);

        return key;
    }

    //region Subclass Should Override These Methods

    protected String getCmdName() {
        // A subclass must return the path segment appended to getUrl() and also passed to
        // HttpRequester; null here leaves only the bare URL.
        return null;
    }

    protected String getMethod() {
        return "POST";
    }

    /**
     * Must return a non-empty base ending where getCmdName continues, or buildRequest returns
     * null.
     */
    protected String getUrl() {
        return null;
    }

    protected boolean useStoredToken() {
        return false;
    }

    protected String getUrlSuffix() {
        return null;
    }

    protected boolean wantsRawBody() {
        return false;
    }

    protected Map<String, String> getExtraHeaders() {
        return null;
    }

    protected void onResponseJson(JSONObject entity) throws JSONException {

    }

    /**
     * Return null to send the filled jsonObject, or return a byte[], a File or any other object
     * whose toString() is the body.
     */
    protected Object buildRequestBody(JSONObject jsonObject) throws JSONException {
        return null;
    }

    public boolean isCacheable() {
        return false;
    }

    public String getReportName() {
        return null;
    }


    /**
     * Checked before each execute together with Activator.isActivated; a false result makes
     * execute return 200 without sending.
     */
    public interface ConditionRunnable {
        boolean canRun(Context context);
    }

    //endregion
}
