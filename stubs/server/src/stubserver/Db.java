package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend: the seed catalogue (seed/stubserver/seed.json, read at start) and
 * the id and time helpers. Everything else lives in memory in the area files.
 */
final class Db {
    private static final AtomicLong IDS = new AtomicLong(1000);
    static Map<String, Object> seed;

    static void load() throws IOException {
        InputStream in = Db.class.getClassLoader().getResourceAsStream("stubserver/seed.json");
        if (in == null) in = Files.newInputStream(Path.of("stubs/server/seed/stubserver/seed.json"));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = Http.GSON.fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
        }
    }

    /** A seeded list (its records can be changed in place, e.g. stock). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String key) {
        Object v = seed.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String key) {
        return (Map<String, Object>) seed.get(key);
    }

    /** The seeded record whose idKey equals id, or null. */
    static Map<String, Object> find(String key, String idKey, String id) {
        for (Map<String, Object> r : list(key)) if (Http.s(r, idKey).equals(id)) return r;
        return null;
    }

    static String nextId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private Db() {
    }
}
