// Stand-in for the app's HTTP backend: all its state, in memory, seeded from stubs/backend/seed.json
// (the classpath resource /seed.json when present). Each top-level array of the seed becomes a Table
// of that name; areas keep their rows in table("...") and the account state (tokens, SMS codes) here.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, Integer> tokenUser = new HashMap<>();
    private final Map<Integer, String> userToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            Table t = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                t.insert(row.getAsJsonObject().deepCopy());
            }
        }
    }

    /** A store seeded from /seed.json on the classpath, else stubs/backend/seed.json or seed.json under the working directory. */
    public static Store seeded() {
        try {
            InputStream in = Store.class.getResourceAsStream("/seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new Store(new JsonParser().parse(r).getAsJsonObject());
                }
            }
            for (String path : new String[]{"stubs/backend/seed.json", "seed.json"}) {
                File f = new File(path);
                if (f.isFile()) {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    return new Store(new JsonParser().parse(text).getAsJsonObject());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read the backend seed", e);
        }
        throw new IllegalStateException("no backend seed: neither /seed.json on the classpath nor stubs/backend/seed.json");
    }

    /** The table of this name, created empty on first use. */
    public synchronized Table table(String name) {
        return tables.computeIfAbsent(name, k -> new Table());
    }

    /** Registered users: the rows carry the LoginInfo member names plus "password". */
    public Table users() {
        return table("users");
    }

    /** Starts a new session for the user; an earlier token of that user stops working. */
    public synchronized String issueToken(int userId) {
        String old = userToken.remove(userId);
        if (old != null) tokenUser.remove(old);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenUser.put(token, userId);
        userToken.put(userId, token);
        return token;
    }

    /** The current token of the user, or null when signed out. */
    public synchronized String tokenOf(int userId) {
        return userToken.get(userId);
    }

    public synchronized Integer userIdForToken(String token) {
        return token == null ? null : tokenUser.get(token);
    }

    public synchronized void revokeToken(String token) {
        Integer id = tokenUser.remove(token);
        if (id != null) userToken.remove(id);
    }

    /** Issues a new 6-digit SMS code for the phone (it replaces an unused earlier one). */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The code last issued to the phone and not yet used, or null. For tests. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one issued to the phone; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        if (issued == null || !issued.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** Records that the user bought the subject's course (type 1 theory, 2 practical) and marks its order paid. For tests only. */
    public synchronized JsonObject recordPurchase(int userId, int subjectId, int type) {
        return CourseArea.recordPurchase(this, userId, subjectId, type);
    }
}
