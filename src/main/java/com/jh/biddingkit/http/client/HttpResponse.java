package com.jh.biddingkit.http.client;

/**
 * Reply to a bidding request.
 */
public class HttpResponse {

}
