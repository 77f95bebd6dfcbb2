/*
 * Stand-in for the ad servers that receive VAST tracking pixels and the SDK's event reports (not
 * reachable here): a small HTTP server on 127.0.0.1 with an ephemeral port. A GET is recorded
 * (its path with query) and answered 204 No Content, as a tracker does; any other method gets 405.
 */
package com.garsalix.sdk.mobileads.server;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LocalTrackingServer implements Closeable {

    private final ServerSocket mServerSocket;
    private final BlockingQueue<String> mRequests = new LinkedBlockingQueue<>();

    public LocalTrackingServer() throws IOException {
        mServerSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mServerSocket.isClosed()) {
                    try (Socket socket = mServerSocket.accept()) {
                        answer(socket);
                    } catch (IOException e) {
                        // closed, or the client went away
                    }
                }
            }
        }, "LocalTrackingServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The absolute URL of a path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + mServerSocket.getLocalPort() + path;
    }

    /** The next recorded request's path, or null when none comes within the timeout. */
    public String takeRequest(long timeoutMillis) throws InterruptedException {
        return mRequests.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = reader.readLine();
        if (requestLine == null) {
            return;
        }
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            // headers: nothing the answer depends on
        }
        String[] parts = requestLine.split(" ");
        String status;
        if (parts.length >= 2 && "GET".equals(parts[0])) {
            mRequests.add(parts[1]);
            status = "204 No Content";
        } else {
            status = "405 Method Not Allowed";
        }
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        mServerSocket.close();
    }
}
