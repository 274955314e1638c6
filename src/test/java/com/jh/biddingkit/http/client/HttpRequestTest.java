/*
 * Checks that the two request kinds fill the shared HttpRequest fields. A GET leaves the content
 * type and body null, while a POST keeps both as passed.
 */
package com.jh.biddingkit.http.client;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private final Map<String, String> headers = Collections.singletonMap("X-Id", "1");

    @Test
    public void getRequestHasNoBody() {
        HttpRequest r = new HttpGetRequest("http://127.0.0.1:18080/bid", headers);
        assertEquals(HttpMethod.GET, r.httpMethod);
        assertNull(r.contentType);
        assertNull(r.content);
    }

    @Test
    public void postRequestCarriesContentTypeAndBody() {
        byte[] body = "{}".getBytes();
        HttpRequest r = new HttpPostRequest("http://127.0.0.1:18080/bid", headers, "application/json", body);
        assertEquals(HttpMethod.POST, r.httpMethod);
        assertEquals("application/json", r.contentType);
        // assertArrayEquals compares contents, so this passes whether the request keeps the given
        // array or a copy of it.
        assertArrayEquals(body, r.content);
    }
}
