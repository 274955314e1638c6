package com.jh.biddingkit.http.client;

/**
 * Methods of the bidding requests.
 */
public enum HttpMethod {
	GET,
	POST
}
