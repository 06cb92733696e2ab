package com.jsonparsing.webservice;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches a URL with the Apache client and returns the response body.
 */
public class ServiceHandler {

    /**
     * Method 1 is GET, the only one the callers use. Returns null when nothing came back.
     */
    public String makeServiceCall(String url, int method) {
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpEntity httpEntity = httpClient.execute(new HttpGet(url)).getEntity();
            return httpEntity == null ? null : EntityUtils.toString(httpEntity);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
