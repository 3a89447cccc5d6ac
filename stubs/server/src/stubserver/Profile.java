package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Http.s;

/**
 * Stand-in for the app's backend, "mine" area: profile fields, settings, ID and medicare cards,
 * family, service team, renewals and system messages.
 */
final class Profile {
    /** System messages, newest last: ID, UserID, nTitle, Body, nTime, IsRead. */
    static final List<Map<String, String>> MESSAGES = new ArrayList<>();

    static void routes(Map<String, Http.Route> r) {
    }

    /** The messages every new user starts with. */
    static void welcome(String userId) {
        for (Map<String, Object> w : Db.list("welcomeMessages")) {
            Map<String, String> msg = new LinkedHashMap<>();
            msg.put("ID", Db.nextId());
            msg.put("UserID", userId);
            msg.put("nTitle", s(w, "nTitle"));
            msg.put("Body", s(w, "Body"));
            msg.put("nTime", Db.now());
            msg.put("IsRead", "0");
            MESSAGES.add(msg);
        }
    }

    static int unread(Map<String, String> user) {
        int n = 0;
        for (Map<String, String> msg : MESSAGES)
            if (msg.get("UserID").equals(user.get("UserID")) && msg.get("IsRead").equals("0")) n++;
        return n;
    }

    private Profile() {
    }
}
