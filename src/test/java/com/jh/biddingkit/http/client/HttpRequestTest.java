package com.jh.biddingkit.http.client;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private final Map<String, String> headers = Collections.singletonMap("X-Id", "1");

    @Test
    public void getRequestCarriesMethodUrlAndHeaders() {
        HttpRequest r = new HttpGetRequest("http://127.0.0.1:18080/bid", headers);
        assertEquals(HttpMethod.GET, r.getHttpMethod());
        assertEquals("http://127.0.0.1:18080/bid", r.getServerUrl());
        assertEquals(headers, r.getHeaders());
        assertNull(r.getContent());
    }

    @Test
    public void postRequestCarriesContentTypeAndBody() {
        byte[] body = "{}".getBytes();
        HttpRequest r = new HttpPostRequest("http://127.0.0.1:18080/bid", headers, "application/json", body);
        assertEquals(HttpMethod.POST, r.getHttpMethod());
        assertEquals(headers, r.getHeaders());
        assertEquals("application/json", r.getContentType());
        assertArrayEquals(body, r.getContent());
    }

    @Test
    public void exceptionKeepsItsResponse() {
        HttpResponse response = new HttpResponse(500, new byte[0]);
        IOException cause = new IOException("down");
        HttpRequestException e = new HttpRequestException(cause, response);
        assertSame(response, e.getHttpResponse());
        assertSame(cause, e.getCause());
    }
}
