/*
 * Reads the game's UC settings once, when the class loads, and parses them on each getter call. It
 * also gives an MD5 hex helper for signs and Gson helpers for the sid check's JSON. As an
 * AsyncTask, it posts the JSON body to a URL off the main thread and returns the answer text, or
 * null on any IOException. The result, null included, then goes to ShenQi.verifySidResult on the
 * main thread.
 */
package com.talvaren.shenqi;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Properties;

// Posts the sid check's JSON to the sid service and hands its answer to ShenQi; holds the game's UC settings.
public class HttpRequest extends AsyncTask<String, Void, String> {
	private static final Properties settings = new Properties();
	private static final Gson gson = new Gson();

	static {
		// The name is relative, so the file is looked up beside this class in its package; any
		// IOException while reading stops the class from loading.
		try (InputStream in = HttpRequest.class.getResourceAsStream("uc.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Each getter parses on every call, so a missing integer key throws NumberFormatException;
	 * getDebugMode gives false for a missing key or any text but "true", in any case.
	 */
	public static int getCpId() { return Integer.parseInt(settings.getProperty("cpId")); }
	public static int getGameId() { return Integer.parseInt(settings.getProperty("gameId")); }
	public static int getServerId() { return Integer.parseInt(settings.getProperty("serverId")); }
	public static int getChannelId() { return Integer.parseInt(settings.getProperty("channelId")); }
	public static String getApiKey() { return settings.getProperty("apiKey"); }
	public static boolean getDebugMode() { return Boolean.parseBoolean(settings.getProperty("debugMode")); }
	public static String getPayUrl() { return settings.getProperty("payUrl"); }
	public static String getServerUrl() { return settings.getProperty("serverUrl"); }

	public static String getMD5Str(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// Signum 1 keeps the digest positive, and %032x restores leading zeros: MD5("a")
			// begins with byte 0x0c, which plain toString(16) would shorten to 31 digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encodeJson(Map<String, Object> params) {
		return gson.toJson(params);
	}

	public static Object decodeJson(String json, Class<?> type) {
		return gson.fromJson(json, type);
	}

	@Override
	protected String doInBackground(String... urlAndJson) {
		try {
			// Index 0 is the URL and index 1 the JSON body; setDoOutput makes this a POST.
			HttpURLConnection connection = (HttpURLConnection) new URL(urlAndJson[0]).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(urlAndJson[1].getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws IOException on an HTTP error status, so such answers also end
			// as null.
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			Log.e("HttpRequest", "sid check failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the main thread after doInBackground, so result may be null.
		ShenQi.Instance().verifySidResult(result);
	}
}
