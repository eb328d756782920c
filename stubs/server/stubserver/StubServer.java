/*
 * Stub backend: the app's servers (feeds.example, apphost.example, api.example, rewards.example)
 * as one small HTTP server on port 80 that answers every URL the app names from
 * stubs/server/data.json and serves stubs/server/images. While it runs it keeps its state: the
 * registered push ids, the users, their points and the activities each has completed.
 * stubs/hosts points the four host names at this machine.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	static final Path DIR = Paths.get("stubs", "server");
	static final int FEED_PAGE = 10;
	static final int MOVIE_PAGE = 5;
	private static HttpServer server;
	private static JSONObject data;
	/** Registration ids posted to push_register.php, in order. */
	public static final List<String> pushIds = new ArrayList<String>();
	/** Users by facebook id: name, email, points and the ids of completed activities. */
	private static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();

	/** Starts the server once, and brings its state back to the data file's. */
	public static synchronized void start() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8));
		pushIds.clear();
		users.clear();
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(80), 0);
			server.createContext("/", StubServer::handle);
			server.start();
		}
	}

	/** Stops answering, as a server that is down, until the next start. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/** Answers with these rows in place of the data file's under that name, until the next start. */
	public static synchronized void serve(String name, JSONArray rows) throws JSONException {
		data.put(name, rows);
	}

	/** A user's points, or -1 for an unknown user. */
	public static synchronized int points(String uid) {
		JSONObject user = users.get(uid);
		return user == null ? -1 : user.optInt("points");
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> in = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), in);
		readForm(exchange, in);
		String type = "application/json";
		byte[] body;
		try {
			if (path.startsWith("/images/")) {
				Path file = DIR.resolve(path.substring(1)).normalize();
				if (!file.startsWith(DIR.resolve("images")) || !Files.isRegularFile(file)) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
				body = Files.readAllBytes(file);
			} else {
				body = answer(path, in).getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, body == null ? 404 : 200, type, body == null ? new byte[0] : body);
	}

	private static String answer(String path, Map<String, String> in) throws JSONException {
		String action = in.get("action");
		switch (path) {
		case "/feed.php":
			return page(data.getJSONArray("feed"), intOf(in.get("p")) * FEED_PAGE, FEED_PAGE).toString();
		case "/push_register.php":
			pushIds.add(in.get("registration_id"));
			return new JSONObject().put("success", 1).toString();
		case "/albums.php":
			return data.getJSONArray("albums").toString();
		case "/awards.php":
			return data.getJSONArray("awards").toString();
		case "/gallery.php":
			JSONArray images = new JSONArray();
			JSONArray all = data.getJSONArray("gallery");
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).getString("aid").equals(in.get("aid"))) {
					images.put(all.getJSONObject(i));
				}
			}
			return images.toString();
		case "/movies.php":
			return page(data.getJSONArray("movies"), intOf(in.get("pid")), MOVIE_PAGE).toString();
		case "/game_rewards.php":
			return new JSONObject().put("data", data.getJSONArray("rewards")).toString();
		case "/game_activities.php":
			JSONObject user = users.get(in.get("uid"));
			JSONArray activities = new JSONArray(data.getJSONArray("activities").toString());
			for (int i = 0; i < activities.length(); i++) {
				boolean done = user != null && user.getJSONObject("completed").has(activities.getJSONObject(i).getString("id"));
				activities.getJSONObject(i).put("completed", done ? "1" : "0");
			}
			return new JSONObject().put("data", activities).toString();
		case "/users.php":
			if ("user_register".equals(action)) {
				if (!users.containsKey(in.get("fbid"))) {
					users.put(in.get("fbid"), new JSONObject().put("name", in.get("name")).put("email", in.get("email"))
							.put("points", 0).put("completed", new JSONObject()));
				}
				return new JSONObject().put("success", 1).put("uid", in.get("fbid")).toString();
			}
			if ("user_det".equals(action)) {
				JSONObject known = users.get(in.get("uid"));
				return known == null ? new JSONObject().toString()
						: new JSONObject().put("name", known.getString("name")).put("points", known.getInt("points")).toString();
			}
			if ("inc_reward".equals(action)) {
				return new JSONObject().put("success", credit(users.get(in.get("uid")), in.get("activity")) ? 1 : 0).toString();
			}
			return null;
		default:
			return null;
		}
	}

	/** Marks the activity completed for the user and adds its points, once. */
	private static boolean credit(JSONObject user, String activityId) throws JSONException {
		JSONArray activities = data.getJSONArray("activities");
		for (int i = 0; user != null && i < activities.length(); i++) {
			JSONObject activity = activities.getJSONObject(i);
			if (activity.getString("id").equals(activityId) && !user.getJSONObject("completed").has(activityId)) {
				user.getJSONObject("completed").put(activityId, true);
				user.put("points", user.getInt("points") + activity.getInt("points"));
				return true;
			}
		}
		return false;
	}

	private static JSONArray page(JSONArray rows, int offset, int size) throws JSONException {
		JSONArray page = new JSONArray();
		for (int i = Math.max(offset, 0); i < rows.length() && i < offset + size; i++) {
			page.put(rows.get(i));
		}
		return page;
	}

	private static int intOf(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void parse(String query, Map<String, String> into) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Reads the fields of a multipart/form-data body, as the app posts them. */
	private static void readForm(HttpExchange exchange, Map<String, String> into) throws IOException {
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] raw = exchange.getRequestBody().readAllBytes();
		if (contentType == null || !contentType.contains("boundary=")) {
			return;
		}
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0];
		for (String part : new String(raw, StandardCharsets.UTF_8).split(Pattern.quote("--" + boundary))) {
			int name = part.indexOf("name=\"");
			int value = part.indexOf("\r\n\r\n");
			if (name >= 0 && value > name) {
				into.put(part.substring(name + 6, part.indexOf('"', name + 6)),
						part.substring(value + 4, part.length() - 2));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
