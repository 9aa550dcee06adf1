// Stand-in for the game's ranking server (http://ranking-server.example/, not available): a plain
// HTTP server on this machine (the JDK's com.sun.net.httpserver) that keeps the rows posted to it in
// memory, per kindGames, and answers the ranking client's queries from them. Its own rows, those
// the game reads but never posts, are in rows.txt beside this class: start() adds them as posts
// with process 0; all other rows come from POSTs. Point the client at it with the system property
// ranking.server.url (see ScoreFetchTask.serverUrl()).
//
//   POST /            form kindGames, process, name, data_1..data_4:
//                     process 0 adds a row, 1 updates the rows of that name (adding one if there is
//                     none), 2 removes the rows of that name; the row's date is the time of the post.
//   GET  /scorerank   kindGames, format=json, rank=N (at most N rows), check_name&check_str=S (rows
//                     named S), period=daily (rows posted today), get_time (dates are the server's
//                     current time; with no rows, one row carrying just the time),
//                     sort_by_data=1..4, sort_data=0 descending / 1 ascending, sort_time=0 older first
//                     / 1 newer first among equal values (default: data_1 descending, older first).
//                     Answer: {"HighScore":[{"kindGames","process","name","date","data_1".."data_4"}]}
//                     with dates as yyyy/MM/dd HH:mm:ss (what new Date(String) parses).
// Any other path answers 404; a malformed request answers 400.
package jp.co.selnovex.satbox.rankingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RankingServer implements HttpHandler {

    static final class Row {
        int kindGames;
        int process;
        String name;
        long time;
        long[] data = new long[4];
    }

    private final Map<Integer, List<Row>> rows = new HashMap<Integer, List<Row>>();
    private HttpServer server;

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static RankingServer start(int port) throws IOException {
        RankingServer handler = new RankingServer();
        handler.load();
        handler.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        handler.server.createContext("/", handler);
        handler.server.start();
        return handler;
    }

    /** Posts the rows of rows.txt (kindGames, name, data_1..data_4 a line; # starts a comment line). */
    private void load() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(RankingServer.class.getResourceAsStream("rows.txt"), "UTF-8"));
        try {
            for (String line; (line = reader.readLine()) != null;) {
                String[] fields = line.trim().split("\\s+");
                if (fields[0].length() == 0 || fields[0].startsWith("#")) {
                    continue;
                }
                Map<String, String> form = new HashMap<String, String>();
                form.put("kindGames", fields[0]);
                form.put("process", "0");
                form.put("name", fields[1]);
                for (int i = 0; i < 4; i++) {
                    form.put("data_" + (i + 1), fields[i + 2]);
                }
                post(form);
            }
        } finally {
            reader.close();
        }
    }

    /** The base URL to give the client, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RankingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("ranking server stand-in at " + s.url() + " (-Dranking.server.url=" + s.url() + ")");
    }

    public void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && "/".equals(path)) {
                post(parse(readBody(exchange.getRequestBody())));
                status = 200;
                body = "OK";
            } else if ("GET".equals(exchange.getRequestMethod()) && "/scorerank".equals(path)) {
                body = query(parse(exchange.getRequestURI().getRawQuery()));
                status = 200;
            } else {
                status = 404;
                body = "not found";
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "bad request";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", status == 200 && body.startsWith("{") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized void post(Map<String, String> form) {
        Row row = new Row();
        row.kindGames = Integer.parseInt(form.get("kindGames"));
        row.process = Integer.parseInt(form.get("process"));
        row.name = form.get("name") == null ? "" : form.get("name");
        row.time = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            String value = form.get("data_" + (i + 1));
            row.data[i] = value == null ? 0L : Long.parseLong(value);
        }
        List<Row> kind = rows.get(row.kindGames);
        if (kind == null) {
            kind = new ArrayList<Row>();
            rows.put(row.kindGames, kind);
        }
        if (row.process == 2) {
            for (Iterator<Row> it = kind.iterator(); it.hasNext();) {
                if (it.next().name.equals(row.name)) {
                    it.remove();
                }
            }
            return;
        }
        if (row.process == 1) {
            boolean updated = false;
            for (Row old : kind) {
                if (old.name.equals(row.name)) {
                    old.process = row.process;
                    old.time = row.time;
                    old.data = row.data.clone();
                    updated = true;
                }
            }
            if (updated) {
                return;
            }
        }
        kind.add(row);
    }

    private synchronized String query(Map<String, String> q) {
        int kindGames = Integer.parseInt(q.get("kindGames"));
        int limit = Integer.parseInt(q.get("rank"));
        List<Row> found = new ArrayList<Row>();
        List<Row> kind = rows.get(kindGames);
        if (kind != null) {
            found.addAll(kind);
        }
        if (q.containsKey("check_name")) {
            String name = q.get("check_str") == null ? "" : q.get("check_str");
            for (Iterator<Row> it = found.iterator(); it.hasNext();) {
                if (!it.next().name.equals(name)) {
                    it.remove();
                }
            }
        }
        if ("daily".equals(q.get("period"))) {
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            for (Iterator<Row> it = found.iterator(); it.hasNext();) {
                if (it.next().time < start.getTimeInMillis()) {
                    it.remove();
                }
            }
        }
        final int column = q.containsKey("sort_by_data") ? Integer.parseInt(q.get("sort_by_data")) - 1 : 0;
        final boolean ascending = "1".equals(q.get("sort_data"));
        final boolean newerFirst = "1".equals(q.get("sort_time"));
        Collections.sort(found, new Comparator<Row>() {
            public int compare(Row a, Row b) {
                int byData = Long.compare(a.data[column], b.data[column]);
                if (byData != 0) {
                    return ascending ? byData : -byData;
                }
                int byTime = Long.compare(a.time, b.time);
                return newerFirst ? -byTime : byTime;
            }
        });
        long now = System.currentTimeMillis();
        boolean getTime = q.containsKey("get_time");
        if (getTime && found.isEmpty() && limit > 0) {
            Row timeRow = new Row();
            timeRow.kindGames = kindGames;
            timeRow.name = "";
            found.add(timeRow);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        StringBuilder sb = new StringBuilder("{\"HighScore\":[");
        for (int i = 0; i < found.size() && i < limit; i++) {
            Row row = found.get(i);
            if (i > 0) {
                sb.append(',');
            }
            sb.append("{\"kindGames\":").append(row.kindGames)
                    .append(",\"process\":").append(row.process)
                    .append(",\"name\":").append(quote(row.name))
                    .append(",\"date\":").append(quote(format.format(new Date(getTime ? now : row.time))));
            for (int d = 0; d < 4; d++) {
                sb.append(",\"data_").append(d + 1).append("\":").append(row.data[d]);
            }
            sb.append('}');
        }
        return sb.append("]}").toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Splits a form or query string; a bare key maps to "". */
    private static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null) {
            return map;
        }
        try {
            for (String pair : text.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(key, value);
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
