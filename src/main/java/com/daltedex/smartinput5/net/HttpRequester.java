package com.daltedex.smartinput5.net;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the server commands' requests over one shared client and counts the bytes they move.
 * A request in flight can be cancelled by the command that sent it.
 */
public class HttpRequester {
    private static final HttpRequester sInstance = new HttpRequester();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<Request, Call> calls = new ConcurrentHashMap<>();
    private final AtomicLong receivedBytes = new AtomicLong();
    private final AtomicLong sentBytes = new AtomicLong();

    public static HttpRequester getInstance() {
        return sInstance;
    }

    /**
     * Sends the request for the named command. A server whose certificate does not match its name
     * is reported as SSLPeerUnverifiedException, so that the command may retry over http; any other
     * failure gives null.
     */
    public Response execute(Request request, String cmdName) throws SSLPeerUnverifiedException {
        if (request == null) {
            return null;
        }
        Call call = client.newCall(request);
        calls.put(request, call);
        try {
            if (request.body() != null && request.body().contentLength() > 0) {
                sentBytes.addAndGet(request.body().contentLength());
            }
            Response response = call.execute();
            if (response.body() != null && response.body().contentLength() > 0) {
                receivedBytes.addAndGet(response.body().contentLength());
            }
            return response;
        } catch (SSLPeerUnverifiedException e) {
            throw e;
        } catch (IOException e) {
            return null;
        } finally {
            calls.remove(request);
        }
    }

    /** Cancels the request if it is still in flight. */
    public void cancel(Request request) {
        Call call = calls.remove(request);
        if (call != null) {
            call.cancel();
        }
    }

    /** Bytes received so far. */
    public long getReceivedBytes() {
        return receivedBytes.get();
    }

    /** Bytes sent so far. */
    public long getSentBytes() {
        return sentBytes.get();
    }
}
