/*
 * Stand-in for the dictionary server: answers wordquery and wordadd on 127.0.0.1 from
 * stubs/server/dict-data.json, keeps the vocabulary of each device listed in the bound devices file
 * (system property dictserver.bound.devices, default stubs/server/bound-devices.txt, read at each
 * wordadd) in memory, and serves a short silent pinyin clip for every
 * reading at <base>/mp3/<yin>.mp3. Paths are read relative to the working directory (the project
 * root under Maven).
 */
package dictserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DictServer {
    private static final String PATH = "/watchservice/dictionary";
    private static final String DATA_DIR = "stubs/server/";
    // Kept in a system property, so the server is started once per JVM even when the class is
    // loaded by several class loaders (one per Robolectric sandbox).
    private static final String RUNNING_KEY = "dictserver.running";
    private static final String ZAOJU_SUFFIX = "造句";
    private static final String ZAOJU_PREFIX = "用";
    private static final int ERRNO_NO_RESULT = 1;
    private static final int ERRNO_BAD_OP = 2;
    private static final int ERRNO_DEL_FAIL = 110003;
    private static final int ERRNO_UNBOUND = 110004;
    private static final int ERRNO_ADD_FAIL = 110005;

    private final List<JSONObject> mEntries = new ArrayList<JSONObject>();
    private final Set<String> mYins = new HashSet<String>();
    private final Map<String, Set<String>> mVocab = new ConcurrentHashMap<String, Set<String>>();
    private final byte[] mClip = silentMp3(20);
    private int mPort;

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free port) and returns its base URL. Later
     * calls in the same JVM return the running server's base URL and ignore the port.
     */
    public static synchronized String start(int port) {
        String running = System.getProperty(RUNNING_KEY);
        if (running != null) {
            return running;
        }
        try {
            final DictServer dict = new DictServer();
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext(PATH + "/", dict::handle);
            server.start();
            dict.mPort = server.getAddress().getPort();
            String base = "http://127.0.0.1:" + dict.mPort + PATH;
            System.setProperty(RUNNING_KEY, base);
            return base;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("dictionary server did not start", e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8100;
        System.out.println(start(port));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals(PATH + "/wordquery")) {
                replyJson(ex, query(readBody(ex), host(ex)));
            } else if (path.equals(PATH + "/wordadd")) {
                replyJson(ex, addWord(readBody(ex)));
            } else if (path.startsWith(PATH + "/mp3/")) {
                replyClip(ex, path.substring((PATH + "/mp3/").length()));
            } else {
                reply(ex, 404, new byte[0]);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private DictServer() throws IOException, JSONException {
        String text = new String(Files.readAllBytes(Paths.get(DATA_DIR + "dict-data.json")),
                StandardCharsets.UTF_8);
        JSONArray entries = new JSONObject(text).getJSONArray("entries");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            mEntries.add(entry);
            JSONArray means = entry.optJSONArray("add_mean");
            for (int j = 0; means != null && j < means.length(); j++) {
                mYins.add(means.getJSONObject(j).optString("yin"));
            }
        }
    }

    /** The ids listed in the bound devices file, one a line; none when there is no file. */
    private static Set<String> boundDevices() throws IOException {
        Set<String> devices = new HashSet<String>();
        Path file = Paths.get(System.getProperty("dictserver.bound.devices", DATA_DIR + "bound-devices.txt"));
        for (String line : Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8)
                : new ArrayList<String>()) {
            if (!line.trim().isEmpty()) {
                devices.add(line.trim());
            }
        }
        return devices;
    }

    /**
     * "X造句" or "用X造句": the sentences of entry X (ret_type zaoju). Otherwise the entry named
     * exactly by the query (zici-single), or, when the query is made of several entry names one
     * after another ("你好美丽"), those entries in order (zici-multi). Spaces and punctuation in
     * the query are ignored.
     */
    private JSONObject query(JSONObject request, String host) throws JSONException {
        String q = request.optString("source_query").replaceAll("[\\s\\p{P}]", "");
        Set<String> vocab = vocabOf(request.optString("device_id"));
        JSONArray found = new JSONArray();
        String retType;
        if (q.endsWith(ZAOJU_SUFFIX)) {
            retType = "zaoju";
            String word = q.substring(0, q.length() - ZAOJU_SUFFIX.length());
            JSONObject entry = byName(word);
            if (entry == null && word.startsWith(ZAOJU_PREFIX)) {
                entry = byName(word.substring(ZAOJU_PREFIX.length()));
            }
            if (entry != null && entry.has("zaoju")) {
                found = entry.getJSONArray("zaoju");
            }
        } else {
            List<JSONObject> parts = split(q);
            retType = parts.size() > 1 ? "zici-multi" : "zici-single";
            for (JSONObject entry : parts) {
                found.put(answerEntry(entry, vocab, host));
            }
        }
        JSONObject answer = new JSONObject();
        if (found.length() == 0) {
            answer.put("errno", ERRNO_NO_RESULT);
            answer.put("err_msg", "no result");
            return answer;
        }
        JSONObject data = new JSONObject();
        data.put("ret_type", retType);
        data.put("ret_num", found.length());
        data.put("ret_array", found);
        answer.put("errno", 0);
        answer.put("err_msg", "");
        answer.put("data", data);
        return answer;
    }

    /** Splits the query into entry names, longest name first; empty when any part is unknown. */
    private List<JSONObject> split(String q) {
        List<JSONObject> parts = new ArrayList<JSONObject>();
        int pos = 0;
        while (pos < q.length()) {
            JSONObject part = null;
            for (int end = q.length(); end > pos && part == null; end--) {
                part = byName(q.substring(pos, end));
            }
            if (part == null) {
                return new ArrayList<JSONObject>();
            }
            parts.add(part);
            pos += part.optString("name").length();
        }
        return parts;
    }

    private JSONObject byName(String name) {
        for (JSONObject entry : mEntries) {
            if (entry.optString("name").equals(name)) {
                return entry;
            }
        }
        return null;
    }

    /** A copy of the entry with the device's vocab_tag and a clip URL for every reading. */
    private JSONObject answerEntry(JSONObject entry, Set<String> vocab, String host)
            throws JSONException {
        JSONObject copy = new JSONObject(entry.toString());
        copy.put("vocab_tag", vocab.contains(copy.optString("sid")) ? "1" : "0");
        JSONArray means = copy.optJSONArray("add_mean");
        for (int i = 0; means != null && i < means.length(); i++) {
            JSONObject mean = means.getJSONObject(i);
            mean.put("mp3", "http://" + host + PATH + "/mp3/" + mean.optString("yin") + ".mp3");
        }
        return copy;
    }

    /** op 1 adds the sid to the device's vocabulary, op 0 removes it. */
    private JSONObject addWord(JSONObject request) throws JSONException, IOException {
        String device = request.optString("device_id");
        String sid = request.optString("sid");
        int op = request.optInt("op", -1);
        int errno = 0;
        String info = "success";
        if (!boundDevices().contains(device)) {
            errno = ERRNO_UNBOUND;
            info = "device not bound";
        } else if (op == 1) {
            Set<String> words = mVocab.computeIfAbsent(device,
                    k -> ConcurrentHashMap.<String>newKeySet());
            if (!words.add(sid)) {
                errno = ERRNO_ADD_FAIL;
                info = "word already added";
            }
        } else if (op == 0) {
            if (!vocabOf(device).remove(sid)) {
                errno = ERRNO_DEL_FAIL;
                info = "word not in vocabulary";
            }
        } else {
            errno = ERRNO_BAD_OP;
            info = "unknown op";
        }
        JSONObject answer = new JSONObject();
        answer.put("errno", errno);
        answer.put("info", info);
        return answer;
    }

    private Set<String> vocabOf(String device) {
        Set<String> words = mVocab.get(device);
        return words != null ? words : new HashSet<String>();
    }

    /** Non-ASCII characters go out as \\uXXXX, so the answer reads the same in any charset. */
    private void replyJson(HttpExchange ex, JSONObject answer) throws IOException {
        StringBuilder out = new StringBuilder();
        for (char c : answer.toString().toCharArray()) {
            out.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(ex, 200, out.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private void replyClip(HttpExchange ex, String file) throws IOException {
        if (file.endsWith(".mp3") && mYins.contains(file.substring(0, file.length() - 4))) {
            ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
            reply(ex, 200, mClip);
        } else {
            reply(ex, 404, new byte[0]);
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** The request's JSON body; an empty object when it is not JSON. */
    private static JSONObject readBody(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + mPort;
    }

    /**
     * MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono) whose side information and main data
     * are all zero, which decodes as silence; each frame is 1152 samples (about 26 ms).
     */
    private static byte[] silentMp3(int frames) {
        int frameLength = 144 * 128000 / 44100;
        byte[] clip = new byte[frames * frameLength];
        for (int i = 0; i < frames; i++) {
            int at = i * frameLength;
            clip[at] = (byte) 0xFF;
            clip[at + 1] = (byte) 0xFB;
            clip[at + 2] = (byte) 0x90;
            clip[at + 3] = (byte) 0xC0;
        }
        return clip;
    }
}
