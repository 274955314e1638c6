/*
 * A checked exception that carries the underlying cause together with the HttpResponse, so callers
 * can read both through getCause and getHttpResponse.
 */
package com.jh.biddingkit.http.client;

public class HttpRequestException extends Exception {

	private static final long serialVersionUID = -2413629666163901633L;
	private HttpResponse httpResponse;

	public HttpRequestException(Exception e, HttpResponse httpResponse) {
		super(e);
		this.httpResponse = httpResponse;
	}

	public HttpResponse getHttpResponse() {
		return httpResponse;
	}

}
