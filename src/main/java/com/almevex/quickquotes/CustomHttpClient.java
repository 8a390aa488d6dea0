package com.almevex.quickquotes;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends the app's GET requests to the quotes server.
 */
public class CustomHttpClient {

    /** Returns the whole text of the answer to a GET request. */
    public static String executeHttpGet1(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            connection.disconnect();
        }
    }

    /** Returns the value of the answer's HTTP header of the given name (AppUtils' *_HEADER), or null. */
    public static String executeHttpGet(String url, String header) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.getResponseCode();
            return connection.getHeaderField(header);
        } finally {
            connection.disconnect();
        }
    }
}
