/*
 * A replacement for the app's servers, written for this project's tests (the real ones can't be had).
 * One HTTP server on 127.0.0.1:80 (stubs/hosts points every host the app names here), routing on
 * the Host header and the path. Every answer is computed from the files in stubs/data and from what
 * earlier requests stored (users, passports, chat lines, votes, goals). Text is UTF-8, the charset
 * NetHelper decodes; no body ends in a newline. Unknown query parameters (t=, ttt= cache busters)
 * are ignored.
 * Control URLs, on any host: /control/reset (all state back from the data files),
 * /control/goal?id=<match>&side=1|2, /control/event?id=<match>, /control/empty?path=<path> (that
 * path answers 200 with an empty body until reset).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ScoresServer {
    record Reply(int code, String type, byte[] body) {}

    static final class League { String id, name, color, flag; }

    /** A match of today, of the results or of the week. v: score, half-time, red, yellow, corners (home, away each). */
    static final class Match {
        String id, when, home, away, prog = "", state, remark = "", handicap = "", line = "";
        League lg;
        int[] v = new int[10], votes = new int[5];
    }

    static final String PLAIN = "text/plain", HTML = "text/html", XML = "text/xml";
    static final Pattern LSJS = Pattern.compile("/league/lsjs(.+)\\.htm"), PAGE = Pattern.compile("/goal2014/(\\d+)/app(\\d{3,})\\.htm"),
            LOGO = Pattern.compile("/teamlogo/(.+)\\.gif");
    static final Map<String, String> STATES = Map.of("上", "上半场", "半", "中场", "下", "下半场", "加", "加时", "点", "点球", "未", "未开赛", "完", "完场");

    private static HttpServer server;
    private static Path dir;
    private static String version;
    private static Map<String, League> leagues;
    private static List<Match> today, results, week;
    private static Map<String, String> companies, users, passports;
    private static Map<String, List<String[]>> odds, chats;
    private static Map<String, List<String[]>> tables;   // league id -> ranked rows: id,name,pts,played,w,d,l,gf,ga,gd
    private static Set<String> voted, empty;
    private static LinkedHashMap<String, Integer> events; // "<id>g" (last goal, flag 1|2) or "<id>e" (flag 3), latest last

    public static synchronized void start() throws IOException {
        if (server != null) return;
        dir = Paths.get(System.getProperty("stubs.data", "stubs/data"));
        if (!Files.isDirectory(dir)) {   // run from elsewhere: find stubs/data from the classes' location (target/test-classes)
            try { dir = Paths.get(ScoresServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("../../stubs/data").normalize(); }
            catch (Exception e) { throw new IOException("stubs/data not found", e); }
        }
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {   // another class loader of this JVM (or an earlier run) serves already
            System.err.println("ScoresServer: port 80 in use, assuming the replacement server answers there");
            return;
        }
        server.createContext("/", ScoresServer::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("ScoresServer answering on 127.0.0.1:80, data from " + dir);
        Thread.currentThread().join();
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            synchronized (ScoresServer.class) { r = route(host, ex.getRequestURI().getRawPath(), query(ex.getRequestURI().getRawQuery())); }
        } catch (Exception e) {
            r = new Reply(500, PLAIN, String.valueOf(e).getBytes(UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type.startsWith("text/") ? r.type + "; charset=utf-8" : r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
    }

    static Reply text(String type, String s) { return new Reply(200, type, s.getBytes(UTF_8)); }

    static Reply notFound() { return new Reply(404, PLAIN, "not found".getBytes(UTF_8)); }

    static Reply route(String host, String path, Map<String, String> q) throws IOException {
        if (path.startsWith("/control/")) return control(path.substring(9), q);
        if (empty.contains(path)) return new Reply(200, PLAIN, new byte[0]);
        switch (host + path) {
            case "www.acme.example/version.xml": return text(XML, "<?xml version=\"1.0\" encoding=\"utf-8\"?><app><v>" + version + "</v></app>");
            case "3.scores.example/today.aspx": return text(PLAIN, today());
            case "live.scores.example/xml/t.xml": return text(XML, events());
            case "3g.odds.example/f/o1app.aspx": return text(PLAIN, odds(q.get("x")));
            case "data.scores.example/sjj.js":
                return text(PLAIN, "var lid1=\"" + leagues.values().stream().map(l -> l.id + "," + l.name + "," + l.color).collect(Collectors.joining("|")) + "\";");
            case "3.livescore.example/result.htm":
                return text(PLAIN, "ok" + results.stream().map(m -> "|" + String.join(",", m.id, m.when, m.lg.name, m.lg.name, m.home, "", m.away,
                        nums(m, 0, 4), "", m.lg.color, nums(m, 4, 8), m.remark)).collect(Collectors.joining()));
            case "3.scores.example/week.htm":
                return text(PLAIN, "ok" + week.stream().map(m -> "|" + String.join(",", m.id, m.when, m.lg.name, m.home, m.away, m.handicap, m.line, m.lg.color))
                        .collect(Collectors.joining()));
            case "passport.matchvote.example/app/votei.aspx": return text(PLAIN, find(q.get("m")) == null ? "ok|没有这场比赛" : votes(find(q.get("m"))));
            case "passport.matchvote.example/app/vote_post.aspx": return text(PLAIN, vote(q));
            case "passport.acme.example/app/list.aspx":
                return text(PLAIN, "ok|" + chats.getOrDefault(q.get("m"), List.of()).stream().map(c -> String.join(",", c)).collect(Collectors.joining("^")));
            case "passport.acme.example/app/chat_post.aspx": return text(PLAIN, chat(q));
            case "passport.livescore.example/app/reg_post.aspx": return text(PLAIN, register(q.getOrDefault("u", ""), q.getOrDefault("p", "")));
            case "passport.example/app/login_post.aspx": return text(PLAIN, login(q.getOrDefault("u", ""), q.getOrDefault("p", "")));
            case "3.scoresite.example/url/a.aspx": return page(find(q.get("id")), "分析", MatchPage.ANALYSIS);
            case "3.scoresite.example/url/o.aspx": return page(find(q.get("id")), "指数", MatchPage.ODDS);
            default: break;
        }
        Matcher m;
        if (host.equals("data.scores.example") && (m = LSJS.matcher(path)).matches()) {
            List<String[]> t = tables.get(m.group(1));
            return t == null ? notFound() : text(PLAIN, leagues.get(m.group(1)).name + "," + leagues.get(m.group(1)).color + "|"
                    + t.stream().map(r -> String.join(",", r)).collect(Collectors.joining("|")));
        }
        if ((host.equals("www.livescore.example") || host.equals("www.scoresite.example")) && (m = PAGE.matcher(path)).matches()) {
            Match match = find(m.group(2));
            if (match == null || Integer.parseInt(m.group(1)) != Integer.parseInt(match.id.substring(match.id.length() - 3))) return notFound();
            return host.startsWith("www.live") ? page(match, "直播", MatchPage.LIVE)
                    : "1".equals(q.get("c")) ? page(match, "评论", MatchPage.COMMENTS) : page(match, "球队", MatchPage.TEAMS);
        }
        if (host.equals("www.livescore.example") && (m = LOGO.matcher(path)).matches()) {
            for (List<String[]> t : tables.values())
                for (String[] r : t)
                    if (r[0].equals(m.group(1))) return new Reply(200, "image/gif", Files.readAllBytes(dir.resolve("logo" + (Integer.parseInt(r[0]) % 2 + 1) + ".gif")));
        }
        return notFound();
    }

    static Reply control(String what, Map<String, String> q) throws IOException {
        Match m = today.stream().filter(x -> x.id.equals(q.get("id"))).findFirst().orElse(null);
        int side = "2".equals(q.get("side")) ? 2 : 1;
        switch (what) {
            case "reset": reset(); break;
            case "empty": empty.add(q.getOrDefault("path", "").replaceFirst("^/?", "/")); break;
            case "goal":
                if (m == null) return notFound();
                m.v[side - 1]++;
                if (m.state.equals("上")) m.v[side + 1]++;   // a first-half goal also raises the half-time score
                events.remove(m.id + "g");
                events.put(m.id + "g", side);
                break;
            case "event":
                if (m == null) return notFound();
                events.remove(m.id + "e");
                events.put(m.id + "e", 3);
                break;
            default: return notFound();
        }
        return text(PLAIN, "ok");
    }

    // ---- feeds ----

    /** today.aspx: line 1 "ok" and "|record" per match, line 2 the leagues of today's matches. */
    static String today() {
        List<League> used = leagues.values().stream().filter(l -> today.stream().anyMatch(m -> m.lg == l)).collect(Collectors.toList());
        StringBuilder b = new StringBuilder("ok");
        for (Match m : today) {
            String head = String.join(",", m.id, m.when, String.valueOf(used.indexOf(m.lg)), m.home, m.away, m.prog, m.state);
            String o = "";
            if (odds.containsKey(m.id)) {
                String[] r = odds.get(m.id).get(0), a = r[2].split(" "), x = r[3].split(" "), u = r[4].split(" ");
                o = String.join("^", a[3], a[4], a[5], x[3], x[4], x[5], u[3], u[4], u[5]);   // live values of the first company
            }
            b.append('|').append(head).append(',').append(m.state.equals("未") ? nums(m, 4, 6) + "," + o
                    : nums(m, 0, 6) + "," + o + "," + nums(m, 6, 10) + "," + rank(m.lg, m.home) + "," + rank(m.lg, m.away));
        }
        return b.append('\n').append(used.stream().map(l -> String.join(",", l.id, l.name, l.color, l.flag)).collect(Collectors.joining("|"))).toString();
    }

    static String events() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><c>");
        events.forEach((k, flag) -> {
            Match m = find(k.substring(0, k.length() - 1));
            b.append("<i>").append(String.join(",", m.id, String.valueOf(flag), nums(m, 0, 2), "", "", "", nums(m, 2, 4))).append("</i>");
        });
        return b.append("</c>").toString();
    }

    static String odds(String x) {
        int type = "1".equals(x) ? 1 : "2".equals(x) ? 2 : 0;
        StringBuilder b = new StringBuilder("ok^");
        b.append(companies.entrySet().stream().limit(4).map(e -> e.getKey() + "," + e.getValue()).collect(Collectors.joining("|")));
        for (Match m : today) {
            String blocks = odds.getOrDefault(m.id, List.of()).stream().map(r -> r[1] + "," + r[2 + type].replace(' ', ','))
                    .collect(Collectors.joining("/"));
            boolean on = !m.state.equals("未");
            b.append('^').append(String.join("|", m.id, m.when, m.home, m.lg.name, m.lg.color, m.away, on ? m.v[0] + "-" + m.v[1] : "",
                    on ? m.v[2] + "-" + m.v[3] : "", on ? m.v[8] + "-" + m.v[9] : "", m.state, blocks, nums(m, 0, 8)));
        }
        return b.toString();
    }

    // ---- users, votes, chat ----

    static String register(String u, String p) {
        if (u.isEmpty() || p.isEmpty()) return "用户名和密码不能为空";
        if ((u + p).contains("|")) return "用户名和密码不能包含|";
        if (users.containsKey(u)) return "该用户名已被注册";
        users.put(u, p);
        return "ok";
    }

    static String login(String u, String p) {
        if (u.isEmpty() || !p.equals(users.get(u))) return "用户名或密码错误";
        String passport = UUID.randomUUID().toString().replace("-", "");
        passports.put(passport, u);
        return "ok|" + passport + "|" + p;
    }

    /** The user name for passport i and password p, or null. */
    static String user(Map<String, String> q) {
        String u = passports.get(q.get("i"));
        return u != null && users.get(u).equals(q.get("p")) ? u : null;
    }

    static String votes(Match m) {
        List<String[]> o = odds.get(m.id);
        String handicap = o != null ? o.get(0)[2].split(" ")[4] : m.handicap;
        return "ok|" + handicap + "|" + Arrays.stream(m.votes).mapToObj(String::valueOf).collect(Collectors.joining(","));
    }

    static String vote(Map<String, String> q) {
        String u = user(q);
        Match m = find(q.get("m"));
        if (u == null) return "ok|请先登录";
        if (m == null || !q.getOrDefault("n", "").matches("[0-4]")) return "ok|投票参数错误";
        if (!voted.add(u + "|" + m.id)) return "ok|您已经投过票了";
        m.votes[Integer.parseInt(q.get("n"))]++;
        return votes(m);
    }

    static String chat(Map<String, String> q) {
        String u = user(q), msg = q.getOrDefault("msg", "").trim();
        if (u == null) return "请先登录";
        if (find(q.get("m")) == null) return "没有这场比赛";
        if (msg.isEmpty()) return "请输入内容!";
        chats.computeIfAbsent(q.get("m"), k -> new ArrayList<>()).add(new String[] {esc(u), esc(msg), LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))});
        return "ok";
    }

    /** Escapes the separators of list.aspx as HTML entities (the app shows the text through Html.fromHtml). */
    static String esc(String s) { return s.replace(",", "&#44;").replace("|", "&#124;").replace("^", "&#94;"); }

    // ---- match pages ----

    enum MatchPage { LIVE, TEAMS, COMMENTS, ANALYSIS, ODDS }

    static Reply page(Match m, String title, MatchPage kind) {
        if (m == null) return notFound();
        boolean on = !m.state.equals("未");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(h(m.home + " vs " + m.away + " " + title)).append("</title></head><body><h1>").append(h(m.lg.name + " " + m.when))
                .append("</h1><h2>").append(h(m.home)).append(on ? " " + m.v[0] + "-" + m.v[1] + " " : " vs ").append(h(m.away))
                .append("</h2><p>").append(h(STATES.getOrDefault(m.state, m.state))).append(on ? " 半场 " + m.v[2] + "-" + m.v[3] : "")
                .append(h(m.remark.isEmpty() ? "" : " " + m.remark)).append("</p><table>");
        switch (kind) {
            case LIVE:
                String[] names = {"红牌", "黄牌", "角球"};
                for (int i = 0; i < 3; i++) b.append(row(m.v[4 + 2 * i] + "", names[i], m.v[5 + 2 * i] + ""));
                break;
            case TEAMS:
                b.append(row("排名", "球队", "积分", "赛", "胜", "平", "负", "得", "失", "净"));
                for (String[] r : tables.getOrDefault(m.lg.id, List.of()))
                    if (r[1].equals(m.home) || r[1].equals(m.away)) b.append(row(rank(m.lg, r[1]) + "", r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9]));
                break;
            case COMMENTS:
                for (String[] c : chats.getOrDefault(m.id, List.of())) b.append("<tr><td>").append(c[0]).append("</td><td>").append(c[2]).append("</td><td>").append(c[1]).append("</td></tr>");
                break;
            case ANALYSIS:
                b.append(row("联赛排名", rank(m.lg, m.home) + "", rank(m.lg, m.away) + ""));
                b.append(row("球迷投票", Arrays.stream(m.votes).mapToObj(String::valueOf).collect(Collectors.joining(" / "))));
                break;
            case ODDS:
                String[] types = {"亚盘", "欧赔", "大小"};
                for (String[] r : odds.getOrDefault(m.id, List.of()))
                    for (int t = 0; t < 3; t++) b.append(row(companies.getOrDefault(r[1], r[1]), types[t], r[2 + t].replace(" ", " | ")));
                if (!odds.containsKey(m.id)) b.append(row("暂无指数"));
                break;
        }
        return text(HTML, b.append("</table></body></html>").toString());
    }

    static String row(String... cells) { return Arrays.stream(cells).map(c -> "<td>" + h(c) + "</td>").collect(Collectors.joining("", "<tr>", "</tr>")); }

    static String h(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    // ---- helpers ----

    static String nums(Match m, int from, int to) {
        return Arrays.stream(m.v, from, to).mapToObj(String::valueOf).collect(Collectors.joining(","));
    }

    static int rank(League lg, String team) {
        List<String[]> t = tables.getOrDefault(lg.id, List.of());
        for (int i = 0; i < t.size(); i++) if (t.get(i)[1].equals(team)) return i + 1;
        return 0;
    }

    static Match find(String id) {
        for (List<Match> l : List.of(today, results, week)) for (Match m : l) if (m.id.equals(id)) return m;
        return null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), kv.startsWith("msg=") ? unescape(kv.substring(i + 1)) : utf8(kv.substring(i + 1)));
        }
        return q;
    }

    /** Percent-decoding as UTF-8; '+' stays '+' (the app's raw and Uri.encode'd values then agree). */
    static String utf8(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** ChatActivity.urlEncode's form: %xx is the char xx, %uXXXX the char XXXX. */
    static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); ) {
            int at = s.startsWith("%u", i) ? i + 2 : i + 1, n = at == i + 2 ? 4 : 2;
            if (s.charAt(i) == '%' && at + n <= s.length() && s.substring(at, at + n).matches("[0-9a-fA-F]+")) {
                b.append((char) Integer.parseInt(s.substring(at, at + n), 16));
                i = at + n;
            } else b.append(s.charAt(i++));
        }
        return b.toString();
    }

    // ---- data ----

    static List<String[]> rows(String file, int limit) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String l : Files.readAllLines(dir.resolve(file), UTF_8)) if (!l.isBlank() && !l.startsWith("#")) out.add(l.split(",", limit));
        return out;
    }

    /** "<day offset> HH:mm" to "yyyy-MM-dd HH:mm". */
    static String when(String s) { return LocalDate.now().plusDays(Long.parseLong(s.split(" ")[0])) + " " + s.split(" ")[1]; }

    static Match match(String[] f, String state, int from, int count) {
        Match m = new Match();
        m.id = f[0];
        m.when = when(f[1]);
        m.lg = leagues.get(f[2]);
        m.home = f[3];
        m.away = f[4];
        m.state = state;
        for (int i = 0; i < count; i++) m.v[i] = Integer.parseInt(f[from + i]);
        return m;
    }

    static synchronized void reset() throws IOException {
        version = rows("version.txt", -1).get(0)[0];
        leagues = new LinkedHashMap<>();
        for (String[] f : rows("leagues.txt", -1)) {
            League l = new League();
            l.id = f[0]; l.name = f[1]; l.color = f[2]; l.flag = f[3];
            leagues.put(l.id, l);
        }
        tables = new HashMap<>();
        for (String[] f : rows("standings.txt", -1)) {
            int w = Integer.parseInt(f[3]), d = Integer.parseInt(f[4]), l = Integer.parseInt(f[5]), gf = Integer.parseInt(f[6]), ga = Integer.parseInt(f[7]);
            tables.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new String[] {f[1], f[2], "" + (3 * w + d), "" + (w + d + l), f[3], f[4], f[5], f[6], f[7], "" + (gf - ga)});
        }
        for (List<String[]> t : tables.values())   // points, then goal difference, then goals for
            t.sort(Comparator.<String[]>comparingInt(r -> -Integer.parseInt(r[2])).thenComparingInt(r -> -Integer.parseInt(r[9])).thenComparingInt(r -> -Integer.parseInt(r[7])));
        today = new ArrayList<>();
        for (String[] f : rows("today.txt", -1)) {
            Match m = match(f, f[6], 7, 10);
            m.prog = f[5];
            String[] v = f[17].split(" ");
            for (int i = 0; i < 5; i++) m.votes[i] = Integer.parseInt(v[i]);
            today.add(m);
        }
        results = new ArrayList<>();
        for (String[] f : rows("results.txt", -1)) {
            Match m = match(f, "完", 5, 8);
            m.remark = f[13];
            results.add(m);
        }
        week = new ArrayList<>();
        for (String[] f : rows("week.txt", -1)) {
            Match m = match(f, "未", 0, 0);
            m.handicap = f[5];
            m.line = f[6];
            week.add(m);
        }
        companies = new LinkedHashMap<>();
        for (String[] f : rows("companies.txt", -1)) companies.put(f[0], f[1]);
        odds = new HashMap<>();
        for (String[] f : rows("odds.txt", -1)) odds.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new String[] {f[0], f[1], f[2], f[3], f[4]});
        users = new HashMap<>();
        for (String[] f : rows("users.txt", 2)) users.put(f[0], f[1]);
        chats = new HashMap<>();
        for (String[] f : rows("chat.txt", 4)) chats.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new String[] {esc(f[1]), esc(f[3]), f[2]});
        passports = new HashMap<>();
        voted = new HashSet<>();
        empty = new HashSet<>();
        events = new LinkedHashMap<>();
    }
}
