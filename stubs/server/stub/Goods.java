package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Part of the stub server (see StubServer): the goods of each open city in tabs, its banners, its
 * cart prices (express fee, free-delivery threshold, first-order discount), and the placeholder
 * images their URLs name (/img/WxH/RRGGBB.png, one solid colour). Sale goods carry start and end
 * times counted from the moment of the request. A city that is not open is refused with 6005.
 */
public class Goods {

    static final String IMAGE_HOST = "http://www.app.example";
    private static final Pattern IMAGE = Pattern.compile("/img/(\\d{1,4})x(\\d{1,4})/([0-9A-Fa-f]{6})\\.png");

    private final StubServer server;
    /** Per city: the tabs with their goods, the banners, the cart prices (copies of the seed). */
    public JsonObject goodsByCity;
    public JsonObject bannersByCity;
    public JsonObject cartPriceByCity;

    Goods(StubServer server) {
        this.server = server;
        server.route("/goods/all", this::listGoods);
        server.route("/banner/list", this::listBanners);
        server.route("/cityconfig/cart/price", this::cartPrice);
        server.route("/img/*", this::image);
    }

    void reset() {
        goodsByCity = server.seed.getAsJsonObject("goodsByCity").deepCopy();
        bannersByCity = server.seed.getAsJsonObject("bannersByCity").deepCopy();
        cartPriceByCity = server.seed.getAsJsonObject("cartPriceByCity").deepCopy();
    }

    /** The open city a request names; any other is refused as the app expects (6005, text split at "，"). */
    private String openCity(StubServer.Call call, JsonObject configured) throws StubServer.Refusal {
        String city = call.field("city");
        for (JsonObject known : server.cities.all) {
            if (known.get("city").getAsString().equals(city) && known.get("open").getAsBoolean() && configured.has(city)) {
                return city;
            }
        }
        throw new StubServer.Refusal(6005, city + "暂未开通洗涤服务，敬请期待");
    }

    private Object listGoods(StubServer.Call call) throws StubServer.Refusal {
        if (call.token != null) {
            server.members.memberOf(call);
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (JsonElement element : goodsByCity.getAsJsonArray(openCity(call, goodsByCity))) {
            JsonObject tab = element.getAsJsonObject();
            List<Map<String, Object>> goods = new ArrayList<>();
            for (JsonElement g : tab.getAsJsonArray("goods")) {
                JsonObject seeded = g.getAsJsonObject();
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("guid", seeded.get("guid").getAsLong());
                bean.put("name", seeded.get("name").getAsString());
                bean.put("iconUrl", IMAGE_HOST + "/img/120x120/" + colourOf(seeded.get("guid").getAsLong()) + ".png");
                bean.put("description", seeded.get("description").getAsString());
                bean.put("classification", tab.get("name").getAsString());
                bean.put("payPrice", seeded.get("payPrice").getAsDouble());
                bean.put("totalPrice", seeded.get("totalPrice").getAsDouble());
                bean.put("sortIndex", goods.size());
                bean.put("type", seeded.has("type") ? seeded.get("type").getAsInt() : 0);
                bean.put("inFirstOrderDiscount", seeded.has("inFirstOrderDiscount") && seeded.get("inFirstOrderDiscount").getAsBoolean());
                bean.put("eachOrderSaleCountLimit", seeded.has("eachOrderSaleCountLimit") ? seeded.get("eachOrderSaleCountLimit").getAsInt() : 0);
                bean.put("sellOut", seeded.has("sellOut") && seeded.get("sellOut").getAsBoolean());
                if (seeded.has("saleStartMinutes")) {
                    bean.put("saleTimeStart", now + seeded.get("saleStartMinutes").getAsLong() * 60000);
                    bean.put("saleTimeEnd", now + seeded.get("saleEndMinutes").getAsLong() * 60000);
                }
                goods.add(bean);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("guid", tab.get("guid").getAsLong());
            answer.put("name", tab.get("name").getAsString());
            answer.put("goodsList", goods);
            answer.put("selectedIconUrl", IMAGE_HOST + tab.get("selectedIcon").getAsString());
            answer.put("unselectedIconUrl", IMAGE_HOST + tab.get("unselectedIcon").getAsString());
            answer.put("sortIndex", tabs.size());
            answer.put("isPromotionIconDisplay", tab.get("promotion").getAsBoolean());
            answer.put("inSecondPage", tab.get("inSecondPage").getAsBoolean());
            tabs.add(answer);
        }
        return tabs;
    }

    private Object listBanners(StubServer.Call call) throws StubServer.Refusal {
        if (call.token != null) {
            server.members.memberOf(call);
        }
        String source = call.field("source");
        if (!source.equals("android") && !source.equals("ios")) {
            throw new StubServer.Refusal(1002, "来源不正确");
        }
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonElement element : bannersByCity.getAsJsonArray(openCity(call, bannersByCity))) {
            JsonObject seeded = element.getAsJsonObject();
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("imgUrl", IMAGE_HOST + seeded.get("image").getAsString());
            banner.put("name", seeded.get("name").getAsString());
            banner.put("description", seeded.get("description").getAsString());
            banner.put("linkUrl", seeded.has("linkUrl") ? seeded.get("linkUrl").getAsString() : null);
            banners.add(banner);
        }
        return banners;
    }

    private Object cartPrice(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = server.members.memberOf(call);
        if (!member.code.equals(call.field("memberCode"))) {
            throw new StubServer.Refusal(1106, "账号信息不符，请重新登录");
        }
        JsonObject config = cartPriceByCity.getAsJsonObject(openCity(call, cartPriceByCity));
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            answer.put(entry.getKey(), entry.getValue().getAsJsonPrimitive().isBoolean() ? entry.getValue().getAsBoolean()
                    : entry.getValue().getAsJsonPrimitive().isNumber() ? entry.getValue().getAsDouble() : entry.getValue().getAsString());
        }
        answer.put("firstOrderCountLimit", config.get("firstOrderCountLimit").getAsInt());
        answer.put("isFirstOrderMember", member.placedOrders == 0);
        return answer;
    }

    /** A placeholder PNG of the size and colour its path names. */
    private Object image(StubServer.Call call) throws StubServer.Refusal {
        Matcher matcher = IMAGE.matcher(call.path);
        if (!matcher.matches()) {
            throw new StubServer.Refusal(404, "没有这张图片");
        }
        BufferedImage image = new BufferedImage(Math.max(1, Integer.parseInt(matcher.group(1))),
                Math.max(1, Integer.parseInt(matcher.group(2))), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(Integer.parseInt(matcher.group(3), 16)));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new StubServer.Refusal(500, "图片生成失败");
        }
        return new StubServer.Document("image/png", png.toByteArray());
    }

    /** A soft colour of its own for each goods' picture. */
    private static String colourOf(long guid) {
        return String.format("%06X", Color.HSBtoRGB((guid * 0.13f) % 1f, 0.35f, 0.95f) & 0xFFFFFF);
    }
}
