/*
 * Stand-in for the game's highscore server, which is outside this project: a small HTTP server on
 * 127.0.0.1 that keeps each board's scores in memory (the best score per name) and answers them
 * ranked best first. POST /post or /poststory with the form fields name, score and desc answers
 * OK; GET /get or /getstory answers one line per entry: the score, a space, the URL-encoded name.
 * Start it by hand: java highscore.HighscoreServer [port]  (default 18080).
 */
package highscore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HighscoreServer implements HttpHandler {

	/** Board ("" for post/get, "story" for poststory/getstory) -> name -> best score. */
	final HashMap<String, LinkedHashMap<String, Integer>> boards = new HashMap<String, LinkedHashMap<String, Integer>>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HighscoreServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("Highscore stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		StringBuilder answer = new StringBuilder();
		if (ex.getRequestMethod().equals("POST") && path.startsWith("/post")) {
			HashMap<String, String> form = new HashMap<String, String>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			String name = form.get("name");
			try {
				int score = Integer.parseInt(form.get("score"));
				if (name == null || name.length() == 0) {
					throw new IllegalArgumentException();
				}
				LinkedHashMap<String, Integer> board = board(path.substring(5));
				Integer old = board.get(name);
				board.put(name, old == null ? score : Math.max(old, score));
				answer.append("OK");
			} catch (IllegalArgumentException e) {
				status = 400;
			}
		} else if (ex.getRequestMethod().equals("GET") && path.startsWith("/get")) {
			ArrayList<Map.Entry<String, Integer>> ranked = new ArrayList<Map.Entry<String, Integer>>(
					board(path.substring(4)).entrySet());
			// Stable sort: equal scores keep the order in which their names were first posted.
			Collections.sort(ranked, new Comparator<Map.Entry<String, Integer>>() {
				@Override
				public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
					return b.getValue().compareTo(a.getValue());
				}
			});
			for (Map.Entry<String, Integer> e : ranked) {
				answer.append(e.getValue()).append(' ').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('\n');
			}
		} else {
			status = 404;
		}
		byte[] bytes = answer.toString().getBytes("UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	LinkedHashMap<String, Integer> board(String id) {
		if (!boards.containsKey(id)) {
			boards.put(id, new LinkedHashMap<String, Integer>());
		}
		return boards.get(id);
	}
}
