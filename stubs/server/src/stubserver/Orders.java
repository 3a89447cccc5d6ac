package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, orders: confirm previews, orders from a product or the cart,
 * pay calls that never complete, my orders, state changes, logistics and evaluations.
 */
final class Orders {
    /** Orders, newest last. */
    static final List<Map<String, Object>> ORDERS = new ArrayList<>();

    static void routes(Map<String, Http.Route> r) {
    }

    /** How many of the user's orders are in the state. */
    static int count(String userId, String state) {
        int n = 0;
        for (Map<String, Object> o : ORDERS)
            if (Http.s(o, "UserID").equals(userId) && Http.s(o, "OrderState").equals(state)) n++;
        return n;
    }

    private Orders() {
    }
}
