package com.jh.biddingkit.http.client;

import java.util.Map;

/**
 * A bidding request: URL and headers; subclasses set the method and, with a body, its content type.
 */
public abstract class HttpRequest {

	private final String serverUrl;
	private final Map<String, String> headers;
	protected HttpMethod httpMethod;
	protected String contentType;
	protected byte[] content;

	public HttpRequest(String serverUrl, Map<String, String> headers) {
		this.serverUrl = serverUrl;
		this.headers = headers;
	}

}
