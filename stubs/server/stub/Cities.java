package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stub server (see StubServer): the cities of the seed, which of them are open, and
 * coordinates resolved to the nearest seeded city (within about 100 km).
 */
public class Cities {

    private static final double MAX_DISTANCE_DEGREES = 1.0;

    private final StubServer server;
    public final List<JsonObject> all = new ArrayList<>();

    Cities(StubServer server) {
        this.server = server;
        server.route("/cityconfig/city/list", call -> {
            List<String> open = new ArrayList<>();
            for (JsonObject city : all) {
                if (city.get("open").getAsBoolean()) {
                    open.add(city.get("city").getAsString());
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("cities", open);
            return answer;
        });
        server.route("/coordinate/resolve", this::resolve);
    }

    void reset() {
        all.clear();
        for (JsonElement city : server.seed.getAsJsonArray("cities")) {
            all.add(city.getAsJsonObject());
        }
    }

    private Object resolve(StubServer.Call call) throws StubServer.Refusal {
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(call.field("lng"));
            lat = Double.parseDouble(call.field("lat"));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(2001, "坐标格式错误");
        }
        JsonObject nearest = null;
        double best = MAX_DISTANCE_DEGREES;
        for (JsonObject city : all) {
            double distance = Math.hypot(city.get("lng").getAsDouble() - lng, city.get("lat").getAsDouble() - lat);
            if (distance <= best) {
                best = distance;
                nearest = city;
            }
        }
        if (nearest == null) {
            throw new StubServer.Refusal(2002, "无法识别该位置");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("province", nearest.get("province").getAsString());
        address.put("city", nearest.get("city").getAsString());
        address.put("county", nearest.getAsJsonArray("counties").get(0).getAsString());
        address.put("detailAddress", "");
        return address;
    }
}
