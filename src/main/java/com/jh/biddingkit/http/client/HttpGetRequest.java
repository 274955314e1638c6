/*
 * A request holding just a URL and headers, with its method set to GET.
 */
package com.jh.biddingkit.http.client;

import java.util.Map;

public class HttpGetRequest extends HttpRequest {

	public HttpGetRequest(String serverUrl, Map<String, String> uriHeaders) {
		super(serverUrl, uriHeaders);
		httpMethod = HttpMethod.GET;
	}
	
}
