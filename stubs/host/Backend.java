/*
 * Stand-in for the app's backend, which can't be had here: a JDK HTTP server on loopback that
 * answers the web methods UtilFunctions posts to, computed from the data in stubs/songs.json.
 * Runs in-process (url()) or alone on a given port (main).
 */
package host;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
	private static final String[] FIELDS = {"songId", "songName", "artistName", "songPath", "ringtonePath", "picturePath"};
	private static String url;

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
		System.out.println("Backend serving on 127.0.0.1:" + args[0]);
	}

	/** Starts one backend on a free loopback port, the first time, and returns its base address. */
	public static synchronized String url() throws Exception {
		if (url == null)
			url = "http://127.0.0.1:" + start(0).getAddress().getPort() + "/";
		return url;
	}

	static HttpServer start(int port) throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/songs.json")), UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				JSONArray result = answer(data, exchange.getRequestURI().getPath().substring(1), request(exchange));
				byte[] body = result == null ? new byte[0] : new JSONObject().put("Result", result).toString().getBytes(UTF_8);
				exchange.sendResponseHeaders(result == null ? 404 : 200, result == null ? -1 : body.length);
				exchange.getResponseBody().write(body);
			} catch (JSONException e) {
				exchange.sendResponseHeaders(400, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	// The form field "json" of a POST body.
	private static JSONObject request(HttpExchange exchange) throws IOException, JSONException {
		for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			if (field.startsWith("json="))
				return new JSONObject(URLDecoder.decode(field.substring(5), UTF_8));
		}
		return new JSONObject();
	}

	// The songs a method answers for the request, or null for an unknown method.
	private static JSONArray answer(JSONObject data, String method, JSONObject request) throws JSONException {
		List<String> ids = new ArrayList<>();
		JSONArray songs = data.getJSONArray("songs");
		switch (method) {
		case "wsAppCategoryWiseSongListNew":
			for (int i = 0; i < songs.length(); i++) {
				JSONObject song = songs.getJSONObject(i);
				if (request.isNull("categoryId") || song.getString("categoryId").equals(request.getString("categoryId")))
					ids.add(song.getString("songId"));
			}
			break;
		case "wsAppRecommendationList":
			addAll(ids, data.getJSONObject("recommended").optJSONArray(request.getString("appDevId")));
			break;
		case "wsUserFavouriteList":
			addAll(ids, data.getJSONObject("favourites").optJSONArray(request.getString("userId")));
			break;
		case "wsUserRecentHistory":
			List<JSONObject> plays = new ArrayList<>();
			JSONArray all = data.getJSONArray("plays");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("userId").equals(request.getString("userId")))
					plays.add(all.getJSONObject(i));
			}
			plays.sort((a, b) -> b.optString("at").compareTo(a.optString("at")));
			for (JSONObject play : plays)
				ids.add(play.getString("songId"));
			break;
		default:
			return null;
		}
		JSONArray result = new JSONArray();
		for (String id : ids) {
			for (int i = 0; i < songs.length(); i++) {
				if (songs.getJSONObject(i).getString("songId").equals(id))
					result.put(new JSONObject(songs.getJSONObject(i), FIELDS));
			}
		}
		return result;
	}

	private static void addAll(List<String> ids, JSONArray list) throws JSONException {
		for (int i = 0; list != null && i < list.length(); i++)
			ids.add(list.getString(i));
	}
}
