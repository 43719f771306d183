// Stand-in for UC's sid service (the sign-in server, not rebuilt here), on this machine at the settings' serverUrl:
// it checks the request's sign and answers state code 1 with a ucid made from the sid, or another code and no data.
package cn.uc.gamesdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvaren.shenqi.HttpRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SidService {
	private static HttpServer server;

	public static void start() throws IOException {
		URL url = new URL(HttpRequest.getServerUrl());
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), SidService::answer);
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
				.getAsJsonObject();
		String sid = request.getAsJsonObject("data").get("sid").getAsString();
		String sign = HttpRequest.getMD5Str(HttpRequest.getCpId() + "sid=" + sid + HttpRequest.getApiKey());
		boolean valid = !sid.isEmpty() && sign.equals(request.get("sign").getAsString());
		JsonObject state = new JsonObject();
		state.addProperty("code", valid ? 1 : 10);
		state.addProperty("msg", valid ? "ok" : "invalid sid or sign");
		JsonObject answer = new JsonObject();
		answer.add("id", request.get("id"));
		answer.add("state", state);
		if (valid) {
			JsonObject data = new JsonObject();
			data.addProperty("ucid", sid.hashCode() & Integer.MAX_VALUE);
			data.addProperty("nickName", "player " + sid);
			answer.add("data", data);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
