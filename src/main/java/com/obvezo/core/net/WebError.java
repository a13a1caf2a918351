/*
 * Throwable reporting a WebView load error, with the description as its message and the numeric
 * error code kept.
 */
package com.obvezo.core.net;

/**
 * Web端出错异常
 */
public class WebError extends Throwable {
    private int statusCode;
    private String description;

    public WebError(String description, int statusCode, String failingUrl) {
        super(description);
        this.statusCode = statusCode;
        this.description = failingUrl;
      }
  }
