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

	public String getServerUrl() {
		return serverUrl;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public String getContentType() {
		return contentType;
	}

	public byte[] getContent() {
		return content;
	}

}
