package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stub server (see StubServer): the members' addresses, one default per member, and the
 * canton tree the address form picks from: each seeded city with its counties (the app sends the
 * first level as "city" and the second as "county", and keeps an order's address by its city).
 */
public class Addresses {

    /** One address, in the field names of the app's AddressBean. */
    public static class Address {
        public long guid;
        public String memberCode;
        public String name;
        public String mobile;
        public String province;
        public String city;
        public String county;
        public String detailAddress;
        public boolean isDefault;
    }

    private final StubServer server;
    public final List<Address> all = new ArrayList<>();
    private long nextGuid;

    Addresses(StubServer server) {
        this.server = server;
        server.route("/canton/tree", call -> cantonTree());
        server.route("/address/list", call -> of(owner(server, call).code, call.fields.get("city")));
        server.route("/address/add", call -> save(owner(server, call), new Address(), call));
        server.route("/address/modify", call -> {
            Members.Member member = owner(server, call);
            return save(member, own(member, call), call);
        });
        server.route("/address/delete", this::delete);
    }

    void reset() {
        all.clear();
        nextGuid = 1001;
        for (JsonElement element : server.seed.getAsJsonArray("addresses")) {
            JsonObject seeded = element.getAsJsonObject();
            Address address = new Address();
            address.guid = nextGuid++;
            address.memberCode = server.members.byMobile.get(seeded.get("member").getAsString()).code;
            address.name = seeded.get("name").getAsString();
            address.mobile = seeded.get("mobile").getAsString();
            try {
                place(address, seeded.get("city").getAsString(), seeded.get("county").getAsString());
            } catch (StubServer.Refusal refusal) {
                throw new IllegalStateException("seed address: " + refusal.getMessage());
            }
            address.detailAddress = seeded.get("detailAddress").getAsString();
            all.add(address);
            makeDefault(server.members.byMobile.get(seeded.get("member").getAsString()), address, seeded.get("isDefault").getAsBoolean());
        }
    }

    /** The member whose token the call carries, refused unless it is the one of the memberCode field. */
    static Members.Member owner(StubServer server, StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = server.members.memberOf(call);
        if (!member.code.equals(call.field("memberCode"))) {
            throw new StubServer.Refusal(403, "会员信息不符，请重新登录");
        }
        return member;
    }

    /** The member's addresses, the default first; a null or empty city means every city. */
    public List<Address> of(String memberCode, String city) {
        List<Address> found = new ArrayList<>();
        for (Address address : all) {
            if (address.memberCode.equals(memberCode) && (city == null || city.isEmpty() || city.equals(address.city))) {
                found.add(address.isDefault ? 0 : found.size(), address);
            }
        }
        return found;
    }

    /** The address with this guid, or null. */
    public Address find(long guid) {
        for (Address address : all) {
            if (address.guid == guid) {
                return address;
            }
        }
        return null;
    }

    private Address own(Members.Member member, StubServer.Call call) throws StubServer.Refusal {
        Address address;
        try {
            address = find(Long.parseLong(call.field("guid")));
        } catch (NumberFormatException e) {
            address = null;
        }
        if (address == null || !address.memberCode.equals(member.code)) {
            throw new StubServer.Refusal(3006, "地址不存在");
        }
        return address;
    }

    private List<Map<String, Object>> cantonTree() {
        List<Map<String, Object>> tree = new ArrayList<>();
        for (JsonObject city : server.cities.all) {
            List<Map<String, Object>> counties = new ArrayList<>();
            for (JsonElement county : city.getAsJsonArray("counties")) {
                counties.add(canton(county.getAsString(), new ArrayList<>()));
            }
            tree.add(canton(city.get("city").getAsString(), counties));
        }
        return tree;
    }

    private static Map<String, Object> canton(String name, List<Map<String, Object>> children) {
        Map<String, Object> canton = new LinkedHashMap<>();
        canton.put("key", name);
        canton.put("value", name);
        canton.put("children", children);
        return canton;
    }

    /** Checks the form as the server does and stores it into the address (new when it has no guid). */
    private Object save(Members.Member member, Address address, StubServer.Call call) throws StubServer.Refusal {
        String name = call.field("name").trim();
        String mobile = call.field("mobile").trim();
        String detail = call.field("detailAddress").trim();
        String city = call.field("city");
        String county = call.field("county");
        boolean isDefault = Boolean.parseBoolean(call.field("isDefault"));
        if (name.isEmpty() || name.length() > 10) {
            throw new StubServer.Refusal(3001, "姓名只能是1-10位");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Refusal(3002, "手机号格式不正确");
        }
        if (detail.isEmpty()) {
            throw new StubServer.Refusal(3005, "详细地址不能为空");
        }
        place(address, city, county);
        address.name = name;
        address.mobile = mobile;
        address.detailAddress = detail;
        if (address.guid == 0) {
            address.guid = nextGuid++;
            address.memberCode = member.code;
            all.add(address);
        }
        makeDefault(member, address, isDefault);
        Map<String, Object> answer = Members.state(true, "保存成功");
        answer.put("guid", address.guid);
        answer.put("memberCode", address.memberCode);
        answer.put("name", address.name);
        answer.put("mobile", Long.parseLong(address.mobile));
        answer.put("city", address.city);
        answer.put("county", address.county);
        answer.put("detailAddress", address.detailAddress);
        answer.put("isDefault", address.isDefault);
        return answer;
    }

    /** Sets city and county, refused unless the county is one of the seeded city's. */
    private void place(Address address, String city, String county) throws StubServer.Refusal {
        for (JsonObject seeded : server.cities.all) {
            if (seeded.get("city").getAsString().equals(city)) {
                for (JsonElement known : seeded.getAsJsonArray("counties")) {
                    if (known.getAsString().equals(county)) {
                        address.province = seeded.get("province").getAsString();
                        address.city = city;
                        address.county = county;
                        return;
                    }
                }
                throw new StubServer.Refusal(3004, "该区县暂不支持");
            }
        }
        throw new StubServer.Refusal(3003, "该城市暂不支持");
    }

    /** Keeps one default per member, also the one its login answers carry. */
    private void makeDefault(Members.Member member, Address address, boolean isDefault) {
        if (isDefault) {
            for (Address other : of(member.code, null)) {
                other.isDefault = false;
            }
            member.defaultAddress = address;
        } else if (member.defaultAddress == address) {
            member.defaultAddress = null;
        }
        address.isDefault = isDefault;
    }

    private Object delete(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = owner(server, call);
        Address address = own(member, call);
        all.remove(address);
        if (member.defaultAddress == address) {
            member.defaultAddress = null;
        }
        return Members.state(true, "删除成功");
    }
}
