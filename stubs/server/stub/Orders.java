package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stub server (see StubServer): the members' orders (goods, addresses, fetch time, pay
 * method, coupon, prices) and the statuses they move through, their comments, the trace of their
 * statuses, their parcels and scans, the drop-off shops of the seed, and the pay host's Alipay and
 * WeChat order strings. Nothing here is ever paid by a request: only {@link #markPaid} (a test's
 * own call) marks an order paid, as the billing stand-ins answer unpaid.
 */
public class Orders {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /** An order as OrderDetailResultResBean reads it (its list rows read a subset); transient fields are the server's own. */
    public static class Order {
        public long guid;
        public int payMethod;
        public long orderTime;
        public int type;
        public int payStatus;
        public String remark;
        public double totalPrice;
        public double payPrice;
        public int goodsCount;
        public double discount;
        public boolean changed;
        public double changedPayPrice;
        public int changedGoodsCount;
        public String message;
        public boolean openRewash;
        public int orderStatus;
        public boolean needRefund;
        public boolean needRecharge;
        public double rechargeAccount;
        public boolean finishedRefund;
        public boolean finishedRecharge;
        public boolean newMemberDiscount;
        public int cleanLevel;
        public int fetchSpeed;
        public int serverAttitude;
        public String context;
        public long commentTime;
        public boolean commented;
        public boolean isPrintExpress;
        public double expressFee;
        public final Map<String, Long> fetchTime = new LinkedHashMap<>();
        public JsonObject fetchAddress;
        public JsonObject deliverAddress;
        public double refundAccount;
        public final List<Line> goods = new ArrayList<>();
        public String discountMessage;
        public transient String memberCode;
        transient final List<long[]> trace = new ArrayList<>();
        transient JsonArray parcels = new JsonArray();
        public transient Long couponGuid;
        transient JsonObject shop;
    }

    /** One goods line of an order (OrderDetailGoods). */
    public static class Line {
        public long guid;
        public String name;
        public String description;
        public int count;
        public double payPrice;
        public double totalPrice;
        public boolean changed;
        public int changedCount;
        public List<Map<String, String>> items;
    }

    private final StubServer server;
    public final Map<Long, Order> byGuid = new LinkedHashMap<>();
    public final List<JsonObject> shops = new ArrayList<>();
    private JsonObject settings;

    Orders(StubServer server) {
        this.server = server;
        server.route("/order/fetchtime/list", this::fetchTimes);
        server.route("/order/cart/price", this::cartPrice);
        server.route("/order/add", this::add);
        server.route("/order/list", this::list);
        server.route("/order/detail", call -> ownOrder(call, "guid"));
        server.route("/order/cancel", this::cancel);
        server.route("/order/nonwash", this::nonWash);
        server.route("/comment/add", this::comment);
        server.route("/order/billtrace/list", call -> ownOrder(call, "guid").parcels);
        server.route("/order/logistics/list", this::logistics);
        server.route("/shop/poi/list", this::pois);
        server.route("/appapi/apppay/*", this::pay);
    }

    void reset() {
        byGuid.clear();
        shops.clear();
        settings = server.seed.getAsJsonObject("orderSettings");
        for (JsonElement shop : server.seed.getAsJsonArray("shops")) {
            shops.add(shop.getAsJsonObject());
        }
        JsonArray addresses = server.seed.getAsJsonArray("orderAddresses");
        for (JsonElement element : server.seed.getAsJsonArray("orders")) {
            JsonObject seeded = element.getAsJsonObject();
            Order order = new Order();
            order.guid = seeded.get("guid").getAsLong();
            order.memberCode = server.members.byMobile.get(seeded.get("member").getAsString()).code;
            order.orderTime = LocalDate.now().minusDays(seeded.get("daysAgo").getAsInt()).atTime(10, 0)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            order.payMethod = seeded.get("payMethod").getAsInt();
            order.payStatus = seeded.get("payStatus").getAsInt();
            order.remark = seeded.has("remark") ? seeded.get("remark").getAsString() : null;
            order.expressFee = seeded.has("expressFee") ? seeded.get("expressFee").getAsDouble() : 0;
            order.fetchTime.put("start", order.orderTime + DAY);
            order.fetchTime.put("end", order.orderTime + DAY + 2 * HOUR);
            order.fetchAddress = address(addresses, seeded.has("fetch") ? seeded.get("fetch").getAsInt() : 0, order.memberCode);
            order.deliverAddress = order.fetchAddress;
            if (seeded.has("shop")) {
                order.type = seeded.get("type").getAsInt();
                order.shop = shop(seeded.get("shop").getAsLong());
            }
            JsonObject items = seeded.has("items") ? seeded.getAsJsonObject("items") : new JsonObject();
            for (JsonElement goods : seeded.getAsJsonArray("goods")) {
                JsonArray line = goods.getAsJsonArray();
                Line added = line(line.get(0).getAsLong(), line.get(1).getAsString(), line.get(2).getAsDouble(), line.get(3).getAsInt());
                if (line.size() > 4) {
                    added.changed = true;
                    added.changedCount = line.get(4).getAsInt();
                }
                if (items.has(line.get(0).getAsString())) {
                    added.items = new ArrayList<>();
                    for (JsonElement item : items.getAsJsonArray(line.get(0).getAsString())) {
                        Map<String, String> note = new LinkedHashMap<>();
                        note.put("itemType", item.getAsJsonArray().get(0).getAsString());
                        note.put("remark", item.getAsJsonArray().get(1).getAsString());
                        added.items.add(note);
                    }
                }
                order.goods.add(added);
            }
            price(order);
            JsonArray statuses = seeded.getAsJsonArray("statuses");
            for (int i = 0; i < statuses.size(); i++) {
                moveTo(order, statuses.get(i).getAsInt(), order.orderTime + i * settings.get("stepHours").getAsLong() * HOUR);
            }
            if (seeded.has("comment")) {
                JsonArray comment = seeded.getAsJsonArray("comment");
                comment(order, comment.get(0).getAsInt(), comment.get(1).getAsInt(), comment.get(2).getAsInt(),
                        comment.get(3).getAsString(), lastChange(order) + HOUR);
            }
            if (seeded.has("parcels")) {
                for (JsonElement parcel : seeded.getAsJsonArray("parcels")) {
                    order.parcels.add(parcel(parcel.getAsJsonObject(), order));
                }
            }
            byGuid.put(order.guid, order);
            server.members.byMobile.get(seeded.get("member").getAsString()).placedOrders++;
        }
    }

    /** Marks an unpaid order paid (or an owed difference settled), as a completed payment would. */
    public void markPaid(long guid) {
        Order order = byGuid.get(guid);
        if (order.orderStatus == 0) {
            order.payStatus = 5;
            moveTo(order, 10, System.currentTimeMillis());
        } else if (owesDifference(order)) {
            order.finishedRecharge = true;
            order.payStatus = 30;
            moveTo(order, 35, System.currentTimeMillis());
        }
    }

    // ---- the member's orders

    private Object list(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = Addresses.owner(server, call);
        List<Order> own = new ArrayList<>();
        for (Order order : byGuid.values()) {
            if (order.memberCode.equals(member.code)) {
                own.add(order);
            }
        }
        own.sort((a, b) -> Long.compare(b.orderTime, a.orderTime));
        return Coupons.page(own, call);
    }

    /** The order named by this field, if it is the calling member's; refused otherwise. */
    Order ownOrder(StubServer.Call call, String field) throws StubServer.Refusal {
        Members.Member member = server.members.memberOf(call);
        Order order;
        try {
            order = byGuid.get(Long.parseLong(call.field(field)));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1002, "订单号格式错误");
        }
        if (order == null || !order.memberCode.equals(member.code)) {
            throw new StubServer.Refusal(3001, "订单不存在");
        }
        return order;
    }

    private Object cancel(StubServer.Call call) throws StubServer.Refusal {
        Order order = ownOrder(call, "guid");
        if (order.orderStatus != 0 && order.orderStatus != 10) {
            throw new StubServer.Refusal(3002, "订单已取衣，不能取消");
        }
        if (order.payStatus == 5) {
            order.payStatus = 15;
            order.needRefund = true;
            order.refundAccount = order.payPrice;
        }
        moveTo(order, 5, System.currentTimeMillis());
        releaseCoupon(order);
        return Members.state(true, "订单已取消");
    }

    private Object nonWash(StubServer.Call call) throws StubServer.Refusal {
        Order order = ownOrder(call, "guid");
        if (order.orderStatus != 45 || !order.changed || order.finishedRecharge) {
            throw new StubServer.Refusal(3003, "当前订单状态不能退回衣物");
        }
        if (order.payStatus == 5) {
            order.payStatus = 15;
            order.needRefund = true;
            order.refundAccount = round(Math.max(0, order.payPrice - settings.get("nonWashFee").getAsDouble()));
        }
        moveTo(order, 86, System.currentTimeMillis());
        return Members.state(true, "衣物将退回，退款将扣除运费");
    }

    private Object comment(StubServer.Call call) throws StubServer.Refusal {
        Order order = ownOrder(call, "orderGuid");
        int speed = rating(call, "fetchSpeed");
        int attitude = rating(call, "serverAttitude");
        int clean = rating(call, "cleanLevel");
        String text = call.field("context");
        if (text.length() < 10 || text.length() > 300) {
            throw new StubServer.Refusal(3005, "评价内容须为10-300个字");
        }
        if (order.orderStatus != 85) {
            throw new StubServer.Refusal(3004, "订单送回后才能评价");
        }
        if (order.commented) {
            throw new StubServer.Refusal(3006, "该订单已评价");
        }
        comment(order, speed, attitude, clean, text, System.currentTimeMillis());
        return Members.state(true, "评价成功");
    }

    /** One entry per status the order has passed, newest first (LogisticsDetailMessage). */
    private Object logistics(StubServer.Call call) throws StubServer.Refusal {
        Order order = ownOrder(call, "guid");
        List<Map<String, Object>> entries = new ArrayList<>();
        for (long[] step : order.trace) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("orderGuid", order.guid);
            entry.put("orderStatus", (int) step[0]);
            entry.put("traceTime", step[1]);
            entry.put("orderType", order.type);
            entry.put("shopName", order.shop == null ? null : order.shop.get("shopName").getAsString());
            entry.put("shopMobile", order.shop == null ? null : order.shop.get("mobile").getAsString());
            entry.put("customerServicePhone", settings.get("customerServicePhone").getAsString());
            entry.put("hasCommented", order.commented);
            if (order.commented) {
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("fetchSpeed", order.fetchSpeed);
                comment.put("cleanLevel", order.cleanLevel);
                comment.put("serverAttitude", order.serverAttitude);
                comment.put("context", order.context);
                entry.put("orderComment", comment);
            }
            entries.add(0, entry);
        }
        return entries;
    }

    // ---- placing an order: the pickup times, the cart's price, the order itself

    /** Two-hour slots within the city's service hours, from an hour after the request, over the next three days that have any. */
    private Object fetchTimes(StubServer.Call call) throws StubServer.Refusal {
        return slots(orderAddress(server.members.memberOf(call), call, "addressGuid").get("city").getAsString());
    }

    /** The pickup slots the city offers now (TimeResponse). */
    public List<Map<String, Long>> slots(String city) throws StubServer.Refusal {
        JsonObject hours = cityConfig(city);
        LocalTime open = LocalTime.parse(hours.get("sendWashTimeStart").getAsString());
        LocalTime close = LocalTime.parse(hours.get("sendWashTimeEnd").getAsString());
        long earliest = System.currentTimeMillis() + HOUR;
        List<Map<String, Long>> slots = new ArrayList<>();
        int days = 0;
        for (LocalDate day = LocalDate.now(); days < 3 && day.isBefore(LocalDate.now().plusDays(7)); day = day.plusDays(1)) {
            int before = slots.size();
            for (LocalTime time = open; time.isBefore(close) && !time.plusHours(2).isAfter(close); time = time.plusHours(2)) {
                long start = day.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                if (start >= earliest) {
                    Map<String, Long> slot = new LinkedHashMap<>();
                    slot.put("start", start);
                    slot.put("end", start + 2 * HOUR);
                    slots.add(slot);
                }
            }
            days += slots.size() > before ? 1 : 0;
        }
        return slots;
    }

    /** The cart priced as the order would be (OrderCheckResponse). */
    private Object cartPrice(StubServer.Call call) throws StubServer.Refusal {
        Order draft = draft(Addresses.owner(server, call), call);
        JsonObject config = cityConfig(draft.fetchAddress.get("city").getAsString());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalPrice", draft.totalPrice);
        answer.put("payPrice", draft.payPrice);
        answer.put("actualMoney", draft.payPrice);
        answer.put("goodsCount", draft.goodsCount);
        answer.put("expressFee", draft.expressFee);
        answer.put("limitFreeExpressFee", config.get("limitFreeExpressFee").getAsInt());
        answer.put("discount", draft.discount);
        answer.put("isFirstOrderDiscount", draft.newMemberDiscount);
        answer.put("discountMessage", draft.discountMessage == null ? "" : draft.discountMessage);
        answer.put("isFirstOrderExpressFree", config.get("isFirstOrderExpressFree").getAsBoolean());
        answer.put("firstOrderCountLimit", config.get("firstOrderCountLimit").getAsInt());
        answer.put("firstOrderPriceLimit", config.get("firstOrderPriceLimit").getAsDouble());
        answer.put("isTimeout", !timely(draft));
        return answer;
    }

    /** Places the order: online and not free waits for payment (status 0), cash or free waits for pickup (10); a coupon is used up. */
    private Object add(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = Addresses.owner(server, call);
        Order order = draft(member, call);
        long now = System.currentTimeMillis();
        if (!timely(order)) {
            throw new StubServer.Refusal(3107, "取衣时间已过，请重新选择");
        }
        String payMethod = call.field("payMethod");
        if (!payMethod.equals("0") && !payMethod.equals("1")) {
            throw new StubServer.Refusal(1002, "支付方式不正确");
        }
        String couponGuid = call.fields.get("couponGuid");
        if (couponGuid != null && !couponGuid.isEmpty()) {
            Coupons.Coupon coupon;
            try {
                coupon = server.coupons.find(Long.parseLong(couponGuid));
            } catch (NumberFormatException e) {
                coupon = null;
            }
            if (coupon == null || !coupon.memberCode.equals(member.code) || !coupon.usableFor(order.payPrice)) {
                throw new StubServer.Refusal(3108, "优惠券不可用");
            }
            coupon.isUsed = true;
            order.couponGuid = coupon.guid;
            order.discount = round(order.discount + coupon.discountMoney);
            order.discountMessage = (order.discountMessage == null ? "" : order.discountMessage + "，") + coupon.name + "减" + coupon.discountMoney + "元";
            price(order);
        }
        order.type = order.shop != null ? 3 : Integer.parseInt(call.field("orderType"));
        order.guid = 1;
        for (long guid : byGuid.keySet()) {
            order.guid = Math.max(order.guid, guid + 1);
        }
        order.orderTime = now;
        order.payMethod = Integer.parseInt(payMethod);
        String remark = call.fields.get("remark");
        order.remark = remark == null || remark.trim().isEmpty() ? null : remark.trim();
        if (order.payMethod == 0 && order.payPrice > 0) {
            moveTo(order, 0, now);
        } else {
            order.payStatus = order.payMethod == 0 ? 5 : 0;
            moveTo(order, 10, now);
        }
        byGuid.put(order.guid, order);
        member.placedOrders++;
        Map<String, Object> answer = Members.state(true, "下单成功");
        answer.put("guid", order.guid);
        answer.put("payPrice", order.payPrice);
        answer.put("totalPrice", order.totalPrice);
        answer.put("goodsCount", order.goodsCount);
        return answer;
    }

    /**
     * The order the cart would make (not kept): its goods checked against the goods of the pickup
     * address's city (on sale, not sold out, within the per-order limit), the addresses, the fetch
     * time, and the prices: a first order gets its discountable units, dearest first, at the city's
     * first-order price up to its count; the express fee is waived from the city's threshold (or on a
     * first order where the city waives it).
     */
    private Order draft(Members.Member member, StubServer.Call call) throws StubServer.Refusal {
        Order order = new Order();
        order.memberCode = member.code;
        order.fetchAddress = orderAddress(member, call, "fetchAddressGuid");
        order.deliverAddress = orderAddress(member, call, "deliverAddressGuid");
        long fetchGuid = order.fetchAddress.get("guid").getAsLong();
        order.shop = server.addresses.find(fetchGuid) == null ? shop(fetchGuid) : null;
        String city = order.fetchAddress.get("city").getAsString();
        JsonObject config = cityConfig(city);
        JsonArray cart;
        JsonObject time;
        try {
            cart = new JsonParser().parse(call.field("goods")).getAsJsonArray();
            time = new JsonParser().parse(call.field("fetchTime")).getAsJsonObject();
            order.fetchTime.put("start", time.get("start").getAsLong());
            order.fetchTime.put("end", time.get("end").getAsLong());
        } catch (RuntimeException e) {
            throw new StubServer.Refusal(1002, "商品或取衣时间格式错误");
        }
        if (cart.size() == 0) {
            throw new StubServer.Refusal(3102, "购物车是空的");
        }
        List<Double> discountable = new ArrayList<>();
        for (JsonElement element : cart) {
            long guid = element.getAsJsonObject().get("guid").getAsLong();
            int count = element.getAsJsonObject().get("count").getAsInt();
            JsonObject goods = goodsOf(city, guid);
            if (goods == null || count < 1) {
                throw new StubServer.Refusal(3103, "商品不存在或已下架");
            }
            String name = goods.get("name").getAsString();
            if (goods.has("sellOut") && goods.get("sellOut").getAsBoolean()) {
                throw new StubServer.Refusal(3104, name + "已售罄");
            }
            if (goods.has("saleStartMinutes") && (goods.get("saleStartMinutes").getAsLong() > 0 || goods.get("saleEndMinutes").getAsLong() < 0)) {
                throw new StubServer.Refusal(3105, name + "不在抢购时间内");
            }
            if (goods.has("eachOrderSaleCountLimit") && goods.get("eachOrderSaleCountLimit").getAsInt() > 0
                    && count > goods.get("eachOrderSaleCountLimit").getAsInt()) {
                throw new StubServer.Refusal(3106, name + "每单限购" + goods.get("eachOrderSaleCountLimit").getAsInt() + "件");
            }
            Line line = line(guid, name, goods.get("payPrice").getAsDouble(), count);
            line.description = goods.get("description").getAsString();
            order.goods.add(line);
            for (int i = 0; goods.has("inFirstOrderDiscount") && goods.get("inFirstOrderDiscount").getAsBoolean() && i < count; i++) {
                discountable.add(line.payPrice);
            }
        }
        price(order);
        boolean first = member.placedOrders == 0;
        double unitPrice = config.get("firstOrderPriceLimit").getAsDouble();
        int units = config.get("firstOrderCountLimit").getAsInt();
        discountable.sort((a, b) -> Double.compare(b, a));
        double discount = 0;
        for (int i = 0; first && config.get("isFirstOrderDiscount").getAsBoolean() && i < Math.min(units, discountable.size()); i++) {
            discount += Math.max(0, discountable.get(i) - unitPrice);
        }
        if (discount > 0) {
            order.discount = round(discount);
            order.newMemberDiscount = true;
            order.discountMessage = "首单" + units + "件" + unitPrice + "元";
        }
        boolean freeExpress = first && config.get("isFirstOrderExpressFree").getAsBoolean()
                || order.totalPrice >= config.get("limitFreeExpressFee").getAsDouble();
        order.expressFee = freeExpress ? 0 : config.get("expressFee").getAsDouble();
        price(order);
        return order;
    }

    /** Whether the fetch time is one of the slots offered now (for a drop-off at a shop: a window not yet over). */
    private boolean timely(Order order) throws StubServer.Refusal {
        return order.shop != null ? order.fetchTime.get("end") > System.currentTimeMillis()
                : slots(order.fetchAddress.get("city").getAsString()).contains(order.fetchTime);
    }


    /** The member's address (or a drop-off shop) this field names, as the order keeps it. */
    private JsonObject orderAddress(Members.Member member, StubServer.Call call, String field) throws StubServer.Refusal {
        long guid;
        try {
            guid = Long.parseLong(call.field(field));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1002, "地址格式错误");
        }
        Addresses.Address address = server.addresses.find(guid);
        if (address != null && address.memberCode.equals(member.code)) {
            return new Gson().toJsonTree(address).getAsJsonObject();
        }
        JsonObject shop = address == null ? shop(guid) : null;
        if (shop == null) {
            throw new StubServer.Refusal(3101, "地址不存在");
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("guid", guid);
        kept.addProperty("memberCode", member.code);
        kept.addProperty("name", shop.get("shopName").getAsString());
        kept.addProperty("mobile", shop.get("mobile").getAsString());
        kept.addProperty("city", shop.get("city").getAsString());
        kept.addProperty("county", "");
        kept.addProperty("detailAddress", shop.get("shopAddress").getAsString());
        return kept;
    }

    /** The goods with this guid among the city's goods (the home page's), or null. */
    private JsonObject goodsOf(String city, long guid) {
        JsonObject byCity = server.goods.goodsByCity;
        for (JsonElement tab : byCity.has(city) ? byCity.getAsJsonArray(city) : new JsonArray()) {
            for (JsonElement goods : tab.getAsJsonObject().getAsJsonArray("goods")) {
                if (goods.getAsJsonObject().get("guid").getAsLong() == guid) {
                    return goods.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The city's cart prices and service hours (the home page's). */
    private JsonObject cityConfig(String city) throws StubServer.Refusal {
        JsonObject byCity = server.goods.cartPriceByCity;
        if (!byCity.has(city)) {
            throw new StubServer.Refusal(6005, city + "暂未开通洗涤服务，敬请期待");
        }
        return byCity.getAsJsonObject(city);
    }

    // ---- drop-off shops: near a point (within 5 km, nearest first) or by keyword in a city

    private Object pois(StubServer.Call call) throws StubServer.Refusal {
        server.members.memberOf(call);
        String lng = call.fields.get("lng");
        String lat = call.fields.get("lat");
        String keyword = call.fields.get("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        if (lng != null && lat != null) {
            double x;
            double y;
            try {
                x = Double.parseDouble(lng);
                y = Double.parseDouble(lat);
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal(2001, "坐标格式错误");
            }
            for (JsonObject shop : shops) {
                double metres = metres(x, y, shop.get("lng").getAsDouble(), shop.get("lat").getAsDouble());
                if (metres <= 5000) {
                    found.add(poi(shop, metres));
                }
            }
            found.sort((a, b) -> Float.compare((Float) a.get("distance"), (Float) b.get("distance")));
        } else {
            String city = call.field("city");
            String word = call.field("keyword").trim();
            for (JsonObject shop : shops) {
                if (shop.get("city").getAsString().equals(city) && (shop.get("shopName").getAsString().contains(word)
                        || shop.get("shopAddress").getAsString().contains(word))) {
                    found.add(poi(shop, 0));
                }
            }
        }
        for (int i = 0; i < found.size(); i++) {
            found.get(i).put("num", i);
        }
        return found;
    }

    private static Map<String, Object> poi(JsonObject shop, double metres) {
        Map<String, Object> poi = new LinkedHashMap<>();
        for (String name : new String[]{"guid", "shopName", "mobile", "shopAddress", "lat", "lng"}) {
            poi.put(name, shop.get(name));
        }
        poi.put("distance", (float) Math.round(metres));
        return poi;
    }

    private static double metres(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- the pay host: /appapi/apppay/alipay/{orderId} and weixin/{orderId}, answered as PayResponse;
    // it takes payments over https only

    private Object pay(StubServer.Call call) {
        String[] parts = call.path.substring("/appapi/apppay/".length()).split("/");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Success", false);
        Members.Member member = null;
        for (Members.Member candidate : server.members.byMobile.values()) {
            if (candidate.code.equals(call.fields.get("memberCode")) && candidate.token != null
                    && candidate.token.equals(call.fields.get("token"))) {
                member = candidate;
            }
        }
        Order order = null;
        try {
            order = parts.length == 2 ? byGuid.get(Long.parseLong(parts[1])) : null;
        } catch (NumberFormatException e) {
            order = null;
        }
        if (!call.secure) {
            answer.put("Message", "请通过https支付");
        } else if (member == null) {
            answer.put("Message", "登录已失效，请重新登录");
        } else if (order == null || !order.memberCode.equals(member.code)) {
            answer.put("Message", "订单不存在");
        } else if (order.orderStatus != 0 && !owesDifference(order)) {
            answer.put("Message", "该订单无需支付");
        } else if (!parts[0].equals("alipay") && !parts[0].equals("weixin")) {
            answer.put("Message", "不支持的支付方式");
        } else {
            double amount = order.orderStatus == 0 ? order.payPrice : order.rechargeAccount;
            answer.put("Success", true);
            answer.put("Message", "");
            answer.put("Data", parts[0].equals("alipay") ? alipayOrder(order, amount) : weixinOrder(order, amount));
        }
        return new StubServer.Document("application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private String alipayOrder(Order order, double amount) {
        String content = "partner=\"" + settings.get("alipayPartner").getAsString() + "\"&out_trade_no=\"" + order.guid
                + "-" + order.trace.size() + "\"&subject=\"优乐洗订单" + order.guid + "\"&body=\"洗衣订单\"&total_fee=\""
                + String.format("%.2f", amount) + "\"&notify_url=\"https://www.app.example/appapi/apppay/notify\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // When sign_type is RSA, Alipay checks an RSA signature made with the merchant's private
        // key. This stub instead appends a SHA-256 hex digest of the content plus the seed's
        // payKey, so the string has Alipay's form but carries no signature Alipay would accept.
        return content + "&sign=\"" + sign(content) + "\"&sign_type=\"RSA\"";
    }

    private String weixinOrder(Order order, double amount) {
        String content = "appid=WX_APP_ID_PLACEHOLDER&partnerid=" + settings.get("weixinPartner").getAsString()
                + "&prepayid=wx" + sign(order.guid + "/" + amount).substring(0, 28) + "&noncestr="
                + UUID.randomUUID().toString().replace("-", "") + "&timestamp=" + System.currentTimeMillis() / 1000
                + "&package=Sign=WXPay";
        // WeChat Pay's app sign is an uppercase MD5 or HMAC-SHA256 over the parameters sorted by
        // name and joined with the API key. Here the parameters keep their written order and get a
        // plain SHA-256 with payKey. The prepayid is also cut from that hash, where WeChat issues
        // it from its unified order.
        return content + "&sign=" + sign(content).toUpperCase();
    }

    /** A stand-in signature: SHA-256 over the content and the server's key (the real host signs with its merchant key). */
    private String sign(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((content + settings.get("payKey").getAsString())
                    .getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- rules shared by the paths

    private static boolean owesDifference(Order order) {
        return order.orderStatus == 45 && order.needRecharge && !order.finishedRecharge;
    }

    /** Prices from the goods lines: totals, the changed totals after the clothes check, what is owed or refunded. */
    static void price(Order order) {
        double total = 0;
        double changedTotal = 0;
        order.goodsCount = 0;
        order.changedGoodsCount = 0;
        order.changed = false;
        for (Line line : order.goods) {
            total += line.payPrice * line.count;
            changedTotal += line.payPrice * (line.changed ? line.changedCount : line.count);
            order.goodsCount += line.count;
            order.changedGoodsCount += line.changed ? line.changedCount : line.count;
            order.changed |= line.changed;
        }
        order.totalPrice = round(total);
        order.payPrice = round(Math.max(0, total + order.expressFee - order.discount));
        order.changedPayPrice = round(Math.max(0, changedTotal + order.expressFee - order.discount));
        order.needRecharge = order.changed && order.changedPayPrice > order.payPrice;
        order.rechargeAccount = order.needRecharge ? round(order.changedPayPrice - order.payPrice) : 0;
    }

    static Line line(long guid, String name, double payPrice, int count) {
        Line line = new Line();
        line.guid = guid;
        line.name = name;
        line.payPrice = payPrice;
        line.count = count;
        line.totalPrice = round(payPrice * count);
        return line;
    }

    private static void moveTo(Order order, int status, long time) {
        order.orderStatus = status;
        order.trace.add(new long[]{status, time});
        order.finishedRefund = order.payStatus == 20;
        order.finishedRecharge |= order.payStatus == 30;
        order.needRefund |= order.payStatus == 15 || order.payStatus == 20;
    }

    private static long lastChange(Order order) {
        return order.trace.get(order.trace.size() - 1)[1];
    }

    private static void comment(Order order, int speed, int attitude, int clean, String text, long time) {
        order.fetchSpeed = speed;
        order.serverAttitude = attitude;
        order.cleanLevel = clean;
        order.context = text;
        order.commentTime = time;
        order.commented = true;
    }

    /** A parcel of the seed (BillTraceResBean): its scans two hours apart from the time the clothes were sent back. */
    private JsonObject parcel(JsonObject seeded, Order order) {
        long sent = lastChange(order);
        for (long[] step : order.trace) {
            if (step[0] == 80) {
                sent = step[1];
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject parcel = new JsonObject();
        parcel.addProperty("mailNo", seeded.get("mailNo").getAsString());
        parcel.addProperty("logisticProviderID", seeded.get("provider").getAsString());
        JsonArray traces = new JsonArray();
        JsonArray scans = seeded.getAsJsonArray("scans");
        for (int i = 0; i < scans.size(); i++) {
            JsonArray scan = scans.get(i).getAsJsonArray();
            JsonObject trace = new JsonObject();
            trace.addProperty("scanType", scan.get(0).getAsString());
            trace.addProperty("acceptAddress", scan.get(1).getAsString());
            trace.addProperty("remark", scan.get(2).getAsString());
            trace.addProperty("acceptTime", format.format(new Date(sent + (i + 1) * 2 * HOUR)));
            traces.add(trace);
        }
        parcel.add("traces", traces);
        return parcel;
    }

    /** The seeded shop with this guid, or null. */
    JsonObject shop(long guid) {
        for (JsonObject shop : shops) {
            if (shop.get("guid").getAsLong() == guid) {
                return shop;
            }
        }
        return null;
    }

    private static JsonObject address(JsonArray addresses, int index, String memberCode) {
        JsonObject address = addresses.get(index).getAsJsonObject().deepCopy();
        address.addProperty("memberCode", memberCode);
        return address;
    }

    /** A coupon used by a cancelled order may be used again. */
    private void releaseCoupon(Order order) {
        if (order.couponGuid != null && server.coupons.find(order.couponGuid) != null) {
            server.coupons.find(order.couponGuid).isUsed = false;
        }
    }

    private static int rating(StubServer.Call call, String name) throws StubServer.Refusal {
        try {
            int value = Integer.parseInt(call.field(name));
            if (value >= 1 && value <= 5) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StubServer.Refusal(3007, "请为每一项打1-5星");
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
