package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stub server (see StubServer): the members' account balances and their records, the
 * recharge options of the seed. A record is booked only by a paid recharge (the amount and its
 * option's reward): the seed's, or a test's call. Nothing here pays: billing answers unpaid.
 */
public class Balances {

    /** Record types as the app reads them. */
    public static final int RECHARGE = 0;
    public static final int REWARD = 1;
    public static final int SPENDING = 2;
    public static final int REFUND = 3;

    /** One record, in the field names of the app's BalanceListResBean and BalanceDetailResBean. */
    public static class Record {
        public long guid;
        public String memberCode;
        public int type;
        public double amount;
        public String typeName;
        public String transNum;
        public long recordTime;
        public double afterBalance;
        public int isFinished;
    }

    private final StubServer server;
    public final List<Record> all = new ArrayList<>();
    private long nextGuid;

    Balances(StubServer server) {
        this.server = server;
        server.route("/balance/account", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("accountBalance", Addresses.owner(server, call).balance);
            return answer;
        });
        server.route("/balance/list", call -> Coupons.page(of(Addresses.owner(server, call).code), call));
        server.route("/balance/detail", call -> {
            Members.Member member = server.members.memberOf(call);
            for (Record record : all) {
                if (String.valueOf(record.guid).equals(call.field("guid")) && record.memberCode.equals(member.code)) {
                    return record;
                }
            }
            throw new StubServer.Refusal(3101, "记录不存在");
        });
        server.route("/recharge/list", call -> {
            List<Map<String, Object>> options = new ArrayList<>();
            for (JsonElement element : server.seed.getAsJsonArray("rechargeOptions")) {
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("guid", options.size() + 1);
                option.put("amount", element.getAsJsonObject().get("amount").getAsDouble());
                option.put("rewardMoney", element.getAsJsonObject().get("rewardMoney").getAsDouble());
                option.put("state", false);
                options.add(option);
            }
            return options;
        });
    }

    void reset() {
        all.clear();
        nextGuid = 8001;
        for (JsonElement element : server.seed.getAsJsonArray("paidRecharges")) {
            JsonObject seeded = element.getAsJsonObject();
            recharge(server.members.byMobile.get(seeded.get("member").getAsString()), seeded.get("amount").getAsDouble());
        }
    }

    /** The member's records, the newest first. */
    public List<Record> of(String memberCode) {
        List<Record> found = new ArrayList<>();
        for (Record record : all) {
            if (record.memberCode.equals(memberCode)) {
                found.add(0, record);
            }
        }
        return found;
    }

    /** Books a change of the member's balance (spending takes off, the other types add) and returns its record. */
    public Record book(Members.Member member, int type, double amount, String typeName) throws StubServer.Refusal {
        if (amount <= 0) {
            throw new StubServer.Refusal(3103, "金额无效");
        }
        if (type == SPENDING && amount > member.balance) {
            throw new StubServer.Refusal(3102, "余额不足");
        }
        member.balance = Math.round((member.balance + (type == SPENDING ? -amount : amount)) * 100) / 100.0;
        Record record = new Record();
        record.guid = nextGuid++;
        record.memberCode = member.code;
        record.type = type;
        record.amount = amount;
        record.typeName = typeName;
        record.recordTime = System.currentTimeMillis();
        record.transNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(record.recordTime)) + record.guid;
        record.afterBalance = member.balance;
        record.isFinished = 1;
        all.add(record);
        return record;
    }

    /** A paid recharge: books the amount, and the reward of the recharge option of that amount. */
    public void recharge(Members.Member member, double amount) {
        try {
            book(member, RECHARGE, amount, "余额充值");
            for (JsonElement element : server.seed.getAsJsonArray("rechargeOptions")) {
                JsonObject option = element.getAsJsonObject();
                if (option.get("amount").getAsDouble() == amount && option.get("rewardMoney").getAsDouble() > 0) {
                    book(member, REWARD, option.get("rewardMoney").getAsDouble(), "充值赠送");
                }
            }
        } catch (StubServer.Refusal refusal) {
            throw new IllegalArgumentException(refusal.getMessage());
        }
    }
}
