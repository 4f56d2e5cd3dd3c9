package com.shemaroo.pelsatix;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the app's backend: each web method is a POST to BASE_URL followed by its name.
 */
public class webservice {

	/** The backend's base address. */
	public static String BASE_URL = "http://localhost:8080/";

	/**
	 * Posts json as the form field paramName to the method webMethName and returns the response
	 * body; throws on any failure, an error status included.
	 */
	public static String invokeWebMethod(String json, String webMethName, String paramName) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + webMethName).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write((paramName + "=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			}
		} finally {
			connection.disconnect();
		}
	}
}
