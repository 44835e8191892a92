package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stub server (see StubServer): the members' coupons, made from the coupon kinds of the
 * seed, and the seed's exchange codes, each redeemable once per member. A coupon is expired once its
 * end has passed; an order that uses it marks it used.
 */
public class Coupons {

    private static final long DAY = 24L * 3600 * 1000;

    /** One coupon of a member, in the field names of the app's CouponResponse (isExpired computed). */
    public static class Coupon {
        public long guid;
        public String memberCode;
        public String name;
        public String discription;
        public double discountMoney;
        public double discountLimit;
        public long effectiveTimeStart;
        public long effectiveTimeEnd;
        public boolean isUsed;

        public boolean isExpired() {
            return effectiveTimeEnd < System.currentTimeMillis();
        }

        /** Whether it can take off an order of this price now. */
        public boolean usableFor(double price) {
            return !isUsed && !isExpired() && effectiveTimeStart <= System.currentTimeMillis() && price >= discountLimit;
        }
    }

    private final StubServer server;
    public final List<Coupon> all = new ArrayList<>();
    private final Set<String> redeemed = new HashSet<>();
    private long nextGuid;

    Coupons(StubServer server) {
        this.server = server;
        server.route("/member/coupon/list", call -> page(views(of(Addresses.owner(server, call).code)), call));
        server.route("/member/coupon/useable", call -> {
            String memberCode = Addresses.owner(server, call).code;
            double price;
            try {
                price = Double.parseDouble(call.field("price"));
            } catch (NumberFormatException e) {
                throw new StubServer.Refusal(3201, "订单金额格式错误");
            }
            return page(views(usable(memberCode, price)), call);
        });
        server.route("/coupon/exchange", this::exchange);
    }

    void reset() {
        all.clear();
        redeemed.clear();
        nextGuid = 5001;
        for (JsonElement element : server.seed.getAsJsonArray("memberCoupons")) {
            JsonObject seeded = element.getAsJsonObject();
            Coupon coupon = give(server.members.byMobile.get(seeded.get("member").getAsString()).code,
                    seeded.get("kind").getAsString(), System.currentTimeMillis() + seeded.get("startDays").getAsLong() * DAY);
            coupon.isUsed = seeded.get("used").getAsBoolean();
        }
    }

    /** Gives the member a coupon of this seeded kind, valid from the given time for the kind's days. */
    public Coupon give(String memberCode, String kind, long start) {
        JsonObject seeded = server.seed.getAsJsonObject("couponKinds").getAsJsonObject(kind);
        Coupon coupon = new Coupon();
        coupon.guid = nextGuid++;
        coupon.memberCode = memberCode;
        coupon.name = seeded.get("name").getAsString();
        coupon.discription = seeded.get("discription").getAsString();
        coupon.discountMoney = seeded.get("discountMoney").getAsDouble();
        coupon.discountLimit = seeded.get("discountLimit").getAsDouble();
        coupon.effectiveTimeStart = start;
        coupon.effectiveTimeEnd = start + seeded.get("days").getAsLong() * DAY;
        all.add(coupon);
        return coupon;
    }

    /** The member's coupons, the newest first. */
    public List<Coupon> of(String memberCode) {
        List<Coupon> found = new ArrayList<>();
        for (Coupon coupon : all) {
            if (coupon.memberCode.equals(memberCode)) {
                found.add(0, coupon);
            }
        }
        return found;
    }

    /** The member's coupons that can take off an order of this price now, the newest first. */
    public List<Coupon> usable(String memberCode, double price) {
        List<Coupon> found = new ArrayList<>();
        for (Coupon coupon : of(memberCode)) {
            if (coupon.usableFor(price)) {
                found.add(coupon);
            }
        }
        return found;
    }

    /** The coupon with this guid, or null. */
    public Coupon find(long guid) {
        for (Coupon coupon : all) {
            if (coupon.guid == guid) {
                return coupon;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> views(List<Coupon> coupons) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Coupon coupon : coupons) {
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("guid", coupon.guid);
            view.put("name", coupon.name);
            view.put("discription", coupon.discription);
            view.put("discountMoney", coupon.discountMoney);
            view.put("discountLimit", coupon.discountLimit);
            view.put("effectiveTimeStart", coupon.effectiveTimeStart);
            view.put("effectiveTimeEnd", coupon.effectiveTimeEnd);
            view.put("isUsed", coupon.isUsed);
            view.put("isExpired", coupon.isExpired());
            views.add(view);
        }
        return views;
    }

    /** The page of the pageSize and pageNumber fields (numbered from 1; 0 is taken as 1). */
    static <T> List<T> page(List<T> list, StubServer.Call call) throws StubServer.Refusal {
        int size;
        int number;
        try {
            size = Integer.parseInt(call.field("pageSize"));
            number = Math.max(1, Integer.parseInt(call.field("pageNumber")));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1002, "分页参数格式错误");
        }
        if (size < 1) {
            throw new StubServer.Refusal(1002, "分页参数格式错误");
        }
        long from = (long) (number - 1) * size;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    private Object exchange(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = Addresses.owner(server, call);
        String code = call.field("exchangeCode").trim();
        JsonElement kind = server.seed.getAsJsonObject("exchangeCodes").get(code);
        if (kind == null) {
            return Members.state(false, "兑换码不存在");
        }
        if (!redeemed.add(member.code + "/" + code)) {
            return Members.state(false, "该兑换码已兑换过");
        }
        Coupon coupon = give(member.code, kind.getAsString(), System.currentTimeMillis());
        server.messages.add(member.code, "新优惠券提醒", "您已获得" + coupon.name + "：满" + coupon.discountLimit
                + "元减" + coupon.discountMoney + "元，请在有效期内使用", 0);
        return Members.state(true, "兑换成功");
    }
}
