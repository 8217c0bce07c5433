/*
 * Stand-in server's state (see ApiServer): what the app creates is kept here for as long as the
 * server runs; the catalogue is read from stubs/data/seed.json at start.
 */
package apiserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

public class Db {

    public static final long CODE_LIFE = 5 * 60 * 1000L;

    public Map<Integer, User> users = new LinkedHashMap<>();
    public transient Map<String, Code> codes = new LinkedHashMap<>();
    public transient LongSupplier clock = System::currentTimeMillis;
    /** Orders handed to a payment SDK, by order number, with what paying them does. */
    public transient Map<String, Runnable> pendingPays = new LinkedHashMap<>();
    /** Every wallet movement: user_id, money (+/-), title, addtime. */
    public List<Map<String, Object>> walletRecords = new ArrayList<>();
    /** Each endpoint group's own state, read from its data file on first use. */
    private transient Map<Class<?>, Object> parts = new HashMap<>();
    int nextId = 1;

    public static class User {
        public int id;
        public String tel;
        public String password;
        public String nickname;
        public String head_img;
        public String token;
        public String wx_openid;
        public String qq_openid;
        public String trueName;
        public String weixin;
        public String zhifubao;
        public int open_message = 1;
        /** Balance in yuan; it moves only through Pay.wallet. */
        public double wallet;
        public int jifen;
        /** Membership: its plan and when it ends (0: none). */
        public int vip_id;
        public long vip_end;
    }

    /** An SMS code: good once, until it expires. */
    public static class Code {
        public String code;
        public long expires;
    }

    public static Db seeded() {
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("jibu.data", "stubs/data"), "seed.json"), StandardCharsets.UTF_8)) {
            Db db = ApiServer.GSON.fromJson(r, Db.class);
            db.codes = new LinkedHashMap<>();
            db.pendingPays = new LinkedHashMap<>();
            db.parts = new HashMap<>();
            db.clock = System::currentTimeMillis;
            for (User u : db.users.values()) {
                db.nextId = Math.max(db.nextId, u.id + 1);
            }
            return db;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A group's state, read from stubs/data/FILE the first time this Db asks for it. */
    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type, String file) {
        return (T) parts.computeIfAbsent(type, t -> {
            try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("jibu.data", "stubs/data"), file), StandardCharsets.UTF_8)) {
                return ApiServer.GSON.fromJson(r, type);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public long now() {
        return clock.getAsLong();
    }

    public int nextId() {
        return nextId++;
    }

    public User userByTel(String tel) {
        for (User u : users.values()) {
            if (tel.equals(u.tel)) {
                return u;
            }
        }
        return null;
    }
}
