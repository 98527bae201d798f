/*
 * Mutable description of one request, filled by RequestManager.post and read by HttpClient. The
 * headers keep their insertion order, and params is the finished body string.
 */
package com.dramevex.gamesdk.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes one HTTP request; HttpClient makes it.
 */
public class RequestBase<T> {

    /**
     * Insertion order is kept, and adding a name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Null means no body is written.
     */
    private String params;
    private String method = "GET";
    /**
     * Milliseconds, used for both the connect and the read timeout; post lowers it to 5000.
     */
    private int timeOut = 10000;
    /**
     * Read by RequestManager, which logs a failure through the dev logger when this is true.
     */
    private boolean reportFailed;
    private String dataType;
    private String urlString;

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setReportFailed(boolean reportFailed) {
        this.reportFailed = reportFailed;
    }

    public boolean isReportFailed() {
        return reportFailed;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public String getUrlString() {
        return urlString;
    }
}
