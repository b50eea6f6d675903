// A stand-in for the account service that UtilCase's testHttpAccesser calls, not the service itself:
// it keeps each user's lock flag in memory and answers the commands lockuser and querybalance.
// Started with: java stubs/AccountServer.java 8088
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {
	public static void main(String[] args) throws Exception {
		Map<String, String> locked = Collections.synchronizedMap(new HashMap<String, String>());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for( String pair : raw == null ? new String[0] : raw.split("&") ) {
				String[] nameValue = pair.split("=", 2);
				query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
			}
			String cmd = query.get("cmd");
			String answer = "525\ne_r_serviceNotAvailable(unknown command)";
			if( "lockuser".equals(cmd) ) {
				locked.put(query.get("uid"), query.get("locked"));
				answer = "0\nok";
			} else if( "querybalance".equals(cmd) ) {
				answer = "0\nbalance=0&locked=" + locked.getOrDefault(query.get("uid"), "0");
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try( OutputStream out = exchange.getResponseBody() ) {
				out.write(body);
			}
		});
		server.start();
	}
}
