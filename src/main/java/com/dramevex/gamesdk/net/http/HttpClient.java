/*
 * Opens an HttpURLConnection for the request and sets the method, timeouts and headers. It writes
 * params as the body when present and sorts the answer into one of the two Response callbacks. It
 * blocks the calling thread and always disconnects.
 */
package com.dramevex.gamesdk.net.http;

import com.dramevex.gamesdk.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Makes the HTTP exchange that a RequestBase describes, on the calling thread.
 */
public class HttpClient {

    public void execute(RequestBase<?> request, Response response) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrlString()).openConnection();
            conn.setRequestMethod(request.getMethod());
            conn.setConnectTimeout(request.getTimeOut());
            conn.setReadTimeout(request.getTimeOut());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // A request without params sends no body and no Content-Type.
            if (request.getParams() != null) {
                conn.setDoOutput(true);
                // Set after the custom headers, so it replaces any Content-Type that was added as
                // a header.
                conn.setRequestProperty("Content-Type", request.getDataType());
                OutputStream out = conn.getOutputStream();
                out.write(request.getParams().getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = conn.getResponseCode();
            // Statuses of 400 and above keep their body in the error stream, which can be null;
            // the code below then uses "".
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : IOUtils.readText(in);
            // Only exactly 200 counts as success; 201 or 204, for example, go to onFailure with
            // the status and body.
            if (code == 200) {
                response.onSuccess(code, request.getMethod(), body);
            } else {
                response.onFailure(code, body);
            }
        } catch (IOException e) {
            // Timeouts, refused connections and stream errors all end here, as status -1 with the
            // exception text.
            response.onFailure(-1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
