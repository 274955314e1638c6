/*
 * A POST request: the base URL and headers, plus a content type and a byte body stored in
 * inherited fields.
 */
package com.jh.biddingkit.http.client;

import java.util.Map;

public class HttpPostRequest extends HttpRequest {

	public HttpPostRequest(String serverUrl, Map<String, String> uriHeaders, String contentType, byte[] content) {
		super(serverUrl, uriHeaders);
		httpMethod = HttpMethod.POST;
		this.contentType = contentType;
		this.content = content;
	}
	
}
