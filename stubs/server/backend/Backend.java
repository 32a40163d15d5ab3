// Stand-in for the app's PHP backend (the moveonapp/*.php endpoints), which can't be had here.
// One small server on 127.0.0.1, port 80 for http and 443 for https (key in stubs/backend.p12);
// stubs/hosts points the app's fixed hosts at this machine. It routes by the path's last part,
// whatever the host, keeps its data in memory, loaded at start from stubs/seed.json, and does the
// work: checks passwords, stores users, comments, likes and premiums, counts likes.
// new_premium.php stands in for a billing service: it answers unpaid (success 2) unless a test's
// own call to setPaid(true) in the same JVM switched it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and the constructor is private, so one server and one data set serve the
 * whole JVM.
 */
public final class Backend {

    /**
     * The same password opens the PKCS12 file and unlocks the key inside it, so both must have
     * been saved with it.
     */
    private static final char[] KEY_PASSWORD = "changeit".toCharArray();
    /**
     * Set only after both servers have started, so a start call that throws part way leaves it
     * false.
     */
    private static boolean started;
    /**
     * Read in answer and written in setPaid, both static synchronized, so both hold the class
     * lock.
     */
    private static boolean paid;
    /**
     * The whole store: the tables users, posts, comments, likes, songs, premiums and diary, read
     * by key and changed in place by register, new_comment, new_likes and new_premium; nothing is
     * written back to the seed file.
     */
    private static JSONObject data;

    private Backend() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        // A later call returns before the seed is reread, so data added by earlier tests stays
        // visible to later ones in the same JVM.
        if (started) {
            return;
        }
        // The path is relative to the working directory, so the JVM must run from the folder that
        // holds stubs; a missing file throws before any port is bound.
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/backend.p12")) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and random source make SSLContext use the defaults; only the server
        // key matters here.
        tls.init(keys.getKeyManagers(), null, null);

        // A backlog of 0 lets the system pick the queue length.
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{http, https}) {
            // One context at the root catches every path; answer does the routing by the last path
            // segment.
            server.createContext("/", Backend::handle);
            server.start();
        }
        started = true;
    }

    /** The billing stand-in's answer: only a test's own call makes it paid. */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // The body is read even for GET, where it is empty, so form posts and query strings are
        // handled alike.
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        // Query pairs come first and form pairs after, so a name in both takes the form's value: a
        // query a=1 with body a=2 gives a=2; an empty query only adds an empty piece, which the
        // check below drops.
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            // A piece with no '=' or an empty name (eq 0) is skipped.
            if (eq > 0) {
                // URLDecoder turns '+' into a space and decodes %xx sequences as UTF-8.
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            // The last segment picks the endpoint whatever the folders before it:
            // /x/moveonapp/login.php gives login.php, and a bare / gives an empty name, which
            // answer doesn't know.
            reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
        } catch (JSONException e) {
            // A JSONException, such as a record or table lacking a key, gets the same 404 reply as
            // an unknown endpoint.
            reply = null;
        }
        // The not-found body carries success 1, the same code answer uses for refused requests.
        byte[] body = (reply == null ? "{\"success\":1,\"message\":\"Not found\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The http and https servers each dispatch on their own thread; the class lock keeps a
     * count-then-append, such as the new id in register, from interleaving with another request.
     */
    private static synchronized JSONObject answer(String endpoint, Map<String, String> p) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        switch (endpoint) {
            case "login.php": {
                // find compares with String.equals, so usernames match case-sensitively and a
                // missing username param never matches.
                JSONObject user = find(users, "aUsername", p.get("username"));
                if (user == null || !user.getString("password").equals(p.get("password"))) {
                    return result(1, "Incorrect username or password");
                }
                // The stored password is left out; only the listed fields go back to the app.
                JSONObject details = copy(user, "nId", "nUserid", "aEmail", "aUsername", "aStatement", "aProfilepic", "nAge");
                JSONObject premium = null;
                // The loop keeps the last match, which is the latest premium, since new_premium
                // appends; with none, the three premium fields are empty strings.
                for (JSONObject each : where("premiums", "nId", user.getString("nId"))) {
                    premium = each;
                }
                for (String key : new String[]{"premium_id", "premium_start", "premium_end"}) {
                    details.put(key, premium == null ? "" : premium.getString(key));
                }
                return result(0, "Signed in").put("userdetails", new JSONArray().put(details));
            }
            case "register.php": {
                for (String key : new String[]{"username", "email", "password", "age"}) {
                    // getOrDefault makes a missing field count as empty.
                    if (p.getOrDefault(key, "").isEmpty()) {
                        return result(1, "Fill in every field");
                    }
                }
                if (find(users, "aUsername", p.get("username")) != null) {
                    return result(1, "Username is already taken");
                }
                // The new nId is the user count plus one and nUserid adds 1000 to it: with six
                // users the new one gets nId 7 and nUserid 1007.
                String nid = String.valueOf(users.length() + 1);
                // The password is stored as sent; statement and profile picture start empty.
                users.put(new JSONObject().put("nId", nid).put("nUserid", String.valueOf(1000 + Integer.parseInt(nid)))
                        .put("aEmail", p.get("email")).put("aUsername", p.get("username")).put("password", p.get("password"))
                        .put("aStatement", "").put("aProfilepic", "").put("nAge", p.get("age")));
                return result(0, "Registered successfully");
            }
            case "fetch_posts.php": {
                JSONArray list = new JSONArray();
                // Posts come out in stored order, each joined to its author by nId for the
                // username and picture.
                for (JSONObject post : where("posts", null, null)) {
                    JSONObject author = find(users, "nId", post.getString("nId"));
                    list.put(copy(post, "postID", "postText", "postDate", "postImage")
                            .put("aUsername", author.getString("aUsername")).put("aImagename", author.getString("aProfilepic")));
                }
                return result(0, "Posts").put("postlist", list);
            }
            case "fetch_comments.php": {
                JSONArray list = new JSONArray();
                // Comments are matched to the request's postID by string equality; with no postID
                // the list is empty.
                for (JSONObject comment : where("comments", "postID", p.get("postID"))) {
                    JSONObject author = find(users, "nId", comment.getString("nId"));
                    list.put(copy(comment, "commentID", "commentPost", "commentDate")
                            .put("aUsername", author.getString("aUsername")).put("aImagename", author.getString("aProfilepic")));
                }
                return result(0, "Comments").put("commentlist", list);
            }
            case "new_comment.php": {
                JSONArray comments = data.getJSONArray("comments");
                // The user, the post and a non-empty comment are all checked before anything is
                // appended; commentID is the count plus one and the date is now.
                if (find(users, "nId", p.get("userID")) == null || find(data.getJSONArray("posts"), "postID", p.get("postID")) == null
                        || p.getOrDefault("comment", "").isEmpty()) {
                    return result(1, "No such user or post, or an empty comment");
                }
                comments.put(new JSONObject().put("commentID", String.valueOf(comments.length() + 1)).put("postID", p.get("postID"))
                        .put("nId", p.get("userID")).put("commentPost", p.get("comment")).put("commentDate", date(0)));
                return result(0, "Comment added");
            }
            case "fetch_likes.php":
            case "new_likes.php": {
                int count = 0;
                boolean liked = false;
                // One pass counts every like of the photo and notes whether this userID is among
                // them; both endpoints share it.
                for (JSONObject like : where("likes", "photoID", p.get("photoID"))) {
                    count++;
                    liked |= like.getString("userID").equals(p.get("userID"));
                }
                // fetch answers the count as a string inside a one-element getLikes array.
                if (endpoint.equals("fetch_likes.php")) {
                    // success 0: this user liked the photo already
                    return result(liked ? 0 : 1, "Likes").put("getLikes", new JSONArray().put(new JSONObject().put("likes", String.valueOf(count))));
                }
                // Each user can like a photo once, and an unknown userID is refused; the photoID
                // is not checked against the posts.
                if (liked || find(users, "nId", p.get("userID")) == null) {
                    return result(1, "Liked already, or no such user");
                }
                data.getJSONArray("likes").put(new JSONObject().put("userID", p.get("userID")).put("photoID", p.get("photoID")));
                return result(0, "Liked");
            }
            case "fetch_song.php":
            case "fetch_songpremium.php": {
                JSONArray list = new JSONArray();
                for (JSONObject song : where("songs", null, null)) {
                    // fetch_song lists only songs whose premium flag is false, while
                    // fetch_songpremium lists them all; a song lacking the flag makes getBoolean
                    // throw, which ends in a 404.
                    if (endpoint.equals("fetch_songpremium.php") || !song.getBoolean("premium")) {
                        list.put(copy(song, "song_id", "song_title", "song_artist", "song_path", "song_lyrics", "song_category"));
                    }
                }
                return result(0, "Songs").put("songlist", list);
            }
            case "new_premium.php": {
                // This is checked before the user, so an unpaid request with an unknown nid still
                // gets 2, not 1.
                if (!paid) {
                    return result(2, "Payment declined");
                }
                if (find(users, "nId", p.get("nid")) == null) {
                    return result(1, "No such user");
                }
                JSONArray premiums = data.getJSONArray("premiums");
                // The id is the count plus one and the end is 30 days after the start; it is
                // stored under nId so login finds it, but the reply copy leaves nId out.
                JSONObject premium = new JSONObject().put("premium_id", String.valueOf(premiums.length() + 1)).put("nId", p.get("nid"))
                        .put("premium_start", date(0)).put("premium_end", date(30));
                premiums.put(premium);
                return result(0, "Upgraded").put("getpremium", new JSONArray().put(copy(premium, "premium_id", "premium_start", "premium_end")));
            }
            case "fetch_diary.php": {
                JSONArray list = new JSONArray();
                // The request names the user as nid, while diary records hold the key nId.
                for (JSONObject entry : where("diary", "nId", p.get("nid"))) {
                    list.put(copy(entry, "diary_id", "diary_date", "diary_title", "diary_description", "diary_image"));
                }
                return result(0, "Diary").put("diarylist", list);
            }
            default:
                // null makes handle send the 404 not-found reply.
                return null;
        }
    }

    private static JSONObject result(int success, String message) throws JSONException {
        return new JSONObject().put("success", success).put("message", message);
    }

    /**
     * Returns the first match in array order; a null value never matches, and a record without the
     * key makes getString throw.
     */
    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** The records of a table whose key holds the value; all of them when key is null. */
    private static Iterable<JSONObject> where(String table, String key, String value) throws JSONException {
        JSONArray array = data.getJSONArray(table);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // A null key takes every record; otherwise the match is by String.equals, as in find.
            if (key == null || array.getJSONObject(i).getString(key).equals(value)) {
                found.add(array.getJSONObject(i));
            }
        }
        return found;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            // get throws when the source lacks a key, so one incomplete record fails the whole
            // request.
            to.put(key, from.get(key));
        }
        return to;
    }

    /** Now plus the given days, as the app's dates are written. */
    private static String date(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        // The date is formatted in the JVM's default time zone, and Calendar.add carries days over
        // month and year ends.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }
}
