/*
 * Both calls open a fresh HttpURLConnection through open and turn every exception into a plain
 * result. Callers therefore see only true or false, or lists left unchanged. Each call blocks the
 * calling thread for up to the connect and read timeouts.
 */
package com.talvovex.teemo.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Blocking highscore client shared by the desktop and Android platforms. The server address is the
 * system property highscore.url. A post sends the form fields name, score and desc to
 * <url><gameId> and the server answers OK; a get of <url><gameId> answers one line per entry, best
 * first: the score, a space, the URL-encoded name.
 */
public class HighscoreClient {

	public static final String URL_PROPERTY = "highscore.url";

	/**
	 * The property is read on each call. The game id is appended to the base as it is, so a base
	 * without a trailing slash joins the two directly.
	 */
	static HttpURLConnection open(String gameId) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(
				URL_PROPERTY, "http://127.0.0.1:18080/") + gameId).openConnection();
		// Five seconds each for connecting and reading, so a silent server fails each phase in
		// bounded time.
		c.setConnectTimeout(5000);
		c.setReadTimeout(5000);
		return c;
	}

	/**
	 * True only when the server kept the score; false on any failure.
	 */
	public static boolean postScore(String gameId, String userId, int score,
			String description) {
		try {
			HttpURLConnection c = open(gameId);
			// Enabling output makes the request a POST that carries the form body written below.
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			// Name and description are URL-encoded, so spaces or ampersands in them cannot split
			// the form; the score is a plain decimal.
			out.write(("name=" + URLEncoder.encode(userId, "UTF-8") + "&score=" + score
					+ "&desc=" + URLEncoder.encode(description, "UTF-8")).getBytes("UTF-8"));
			out.close();
			// Needs both a 200 status and a first line of exactly OK. Other statuses make
			// getInputStream throw, which also returns false.
			return c.getResponseCode() == 200 && "OK".equals(
					new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8")).readLine());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Appends the board's entries to both lists in rank order; on any failure leaves them unchanged.
	 */
	public static void getHighscores(String gameId, ArrayList<String> userIds,
			ArrayList<Integer> scores) {
		// Entries are gathered in local lists and copied only after the whole answer has parsed. A
		// bad line halfway through therefore leaves the caller's lists untouched.
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> values = new ArrayList<Integer>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(open(gameId)
					.getInputStream(), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				// Splits at the first space; e.g. the line "1200 a%20b" gives score 1200 and name
				// "a b". A line without a space makes substring throw, which fails the whole call.
				int space = line.indexOf(' ');
				values.add(Integer.valueOf(line.substring(0, space)));
				names.add(URLDecoder.decode(line.substring(space + 1), "UTF-8"));
			}
			in.close();
		} catch (Exception e) {
			return;
		}
		userIds.addAll(names);
		scores.addAll(values);
	}
}
