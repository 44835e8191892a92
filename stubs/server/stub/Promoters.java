/*
 * Serves the stub server's promoter endpoints from in-memory state. The constructor registers each
 * handler with the server, and reset rebuilds the state from the seed. reset looks up every seed
 * entry by mobile in the members already loaded and fails with IllegalStateException if one is
 * missing, so the members must be loaded first. Each promoter's trades are kept in one list keyed
 * by member code. Balances, the running totals in /promoter/info and the reward total are all
 * recomputed from that list on each call and rounded to cents. The account handlers refuse a token
 * whose member differs from the memberCode field, and the promoter-only ones also refuse
 * non-promoters. The agreement page reads rewardRate and minimumWithdrawal at request time, so it
 * reflects the last reset.
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stub server (see StubServer): promoters and the member's Alipay account. The seed
 * holds the promoters' rewards: a share (its rewardRate) of the finished amounts it lists for each
 * invitee; a promoter's reward balance is those rewards less its withdrawals. A withdrawal needs the SMS
 * code of type "4" issued by /member/smscode to the promoter's mobile and stays pending
 * ("提现审核中") until paid out; the seeded ones are paid out ("提现成功"). It also serves the two
 * documents the promoter screens show: the agreement page (its rules from the seed) and the notice
 * picture (a plain placeholder).
 */
public class Promoters {

    /** One line of a promoter's account: a reward (type 0) or a withdrawal (type 1). */
    static class Trade {
        int guid;
        long time;
        int type;
        double amount;
        String tradeType;
        String invitedMobile;
    }

    private final StubServer server;
    /** Trades by the promoter's member code, oldest first. */
    private final Map<String, List<Trade>> trades = new LinkedHashMap<>();
    private double rewardRate;
    private double minimumWithdrawal;
    private int nextGuid;

    Promoters(StubServer server) {
        this.server = server;
        server.route("/member/alipay", this::alipayAccount);
        server.route("/promoter/register", this::register);
        server.route("/promoter/info", this::info);
        server.route("/promoter/invited/list", this::invited);
        server.route("/promoter/reward/list", this::rewards);
        server.route("/promoter/mobile", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("mobile", maskMobile(promoterOf(call).mobile));
            return answer;
        });
        server.route("/promoter/withdrawal/apply", this::withdraw);
        server.route("/document/promoteragreement", call -> new StubServer.Document("text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"><title>推广员申请协议</title></head><body><h3>推广员申请协议</h3><ol>"
                        + "<li>推广员须填写本人的支付宝账号和姓名，奖励提现到该账号。</li>"
                        + "<li>用推广员的邀请码注册的会员每完成一笔订单，推广员获得订单金额的"
                        + Math.round(rewardRate * 100) + "%作为奖励。</li>"
                        + "<li>每次提现不少于" + (int) minimumWithdrawal + "元，须用短信验证码确认，审核后打款。</li>"
                        + "</ol></body></html>").getBytes(StandardCharsets.UTF_8)));
        server.route("/document/promoternotice.png", call -> noticePicture());
    }

    void reset() {
        trades.clear();
        nextGuid = 1;
        JsonObject seed = server.seed.getAsJsonObject("promoter");
        rewardRate = seed.get("rewardRate").getAsDouble();
        minimumWithdrawal = seed.get("minimumWithdrawal").getAsDouble();
        for (JsonElement element : seed.getAsJsonArray("alipayAccounts")) {
            JsonObject bound = element.getAsJsonObject();
            Members.Member member = seeded(bound, "mobile");
            member.alipayName = bound.get("name").getAsString();
            member.alipayAccount = bound.get("account").getAsString();
            member.isPromoter = bound.get("promoter").getAsBoolean();
            if (member.isPromoter) {
                trades.put(member.code, new ArrayList<Trade>());
            }
        }
        for (JsonElement element : seed.getAsJsonArray("invitees")) {
            JsonObject invitee = element.getAsJsonObject();
            Members.Member member = seeded(invitee, "mobile");
            member.invitedBy = seeded(invitee, "promoter").code;
            member.registeredAt = time(invitee.get("registered").getAsString());
            for (JsonElement order : invitee.getAsJsonArray("finishedOrders")) {
                JsonObject finished = order.getAsJsonObject();
                Trade reward = trade(member.invitedBy, 0, "推广奖励",
                        cents(finished.get("amount").getAsDouble() * rewardRate));
                reward.time = time(finished.get("time").getAsString());
                reward.invitedMobile = maskMobile(member.mobile);
            }
        }
        for (JsonElement element : seed.getAsJsonArray("withdrawals")) {
            JsonObject paid = element.getAsJsonObject();
            Trade withdrawal = trade(seeded(paid, "mobile").code, 1, "提现成功", paid.get("amount").getAsDouble());
            withdrawal.time = time(paid.get("time").getAsString());
        }
        for (List<Trade> list : trades.values()) {
            list.sort((a, b) -> Long.compare(a.time, b.time));
        }
    }

    private Members.Member seeded(JsonObject entry, String key) {
        Members.Member member = server.members.byMobile.get(entry.get(key).getAsString());
        if (member == null) {
            throw new IllegalStateException("promoter seed names a member not in the members list: " + entry);
        }
        return member;
    }

    private Trade trade(String promoterCode, int type, String tradeType, double amount) {
        Trade trade = new Trade();
        trade.guid = nextGuid++;
        trade.time = System.currentTimeMillis();
        trade.type = type;
        trade.tradeType = tradeType;
        trade.amount = amount;
        trades.get(promoterCode).add(trade);
        return trade;
    }

    /** The member of the token, who must be the one the memberCode field names. */
    private Members.Member memberOf(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = server.members.memberOf(call);
        if (!member.code.equals(call.field("memberCode"))) {
            throw new StubServer.Refusal(1106, "会员信息不符，请重新登录");
        }
        return member;
    }

    private Members.Member promoterOf(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = memberOf(call);
        if (!member.isPromoter) {
            throw new StubServer.Refusal(1201, "您还不是推广员");
        }
        return member;
    }

    private double balance(String promoterCode) {
        double balance = 0;
        for (Trade trade : trades.get(promoterCode)) {
            balance += trade.type == 0 ? trade.amount : -trade.amount;
        }
        return cents(balance);
    }

    // ---- /member/alipay: the bound account (isSuccess false while none is bound)

    private Object alipayAccount(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = memberOf(call);
        if (member.alipayAccount == null) {
            return Members.state(false, "尚未绑定支付宝账号");
        }
        Map<String, Object> answer = Members.state(true, "已绑定支付宝账号");
        answer.put("name", member.alipayName);
        answer.put("alipayAccount", member.alipayAccount);
        answer.put("alipayAccountDisplay", maskAccount(member.alipayAccount));
        return answer;
    }

    // ---- /promoter/register: name and Alipay account; the member becomes a promoter

    private Object register(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = memberOf(call);
        String name = call.field("name").trim();
        String account = call.field("alipayAccount").trim();
        if (member.isPromoter) {
            return Members.state(false, "您已经是推广员了");
        }
        if (name.length() < 2) {
            return Members.state(false, "姓名不能少于2个字");
        }
        if (!account.matches("1\\d{10}") && !account.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return Members.state(false, "支付宝账号格式不正确");
        }
        member.isPromoter = true;
        member.alipayName = name;
        member.alipayAccount = account;
        trades.put(member.code, new ArrayList<Trade>());
        Map<String, Object> answer = Members.state(true, "申请成功");
        answer.put("isDianJiaGroup", false);
        return answer;
    }

    // ---- /promoter/info: the balance and the account's trades, newest first (no balance for a non-promoter)

    private Object info(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = memberOf(call);
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> details = new ArrayList<>();
        answer.put("rewardBalance", member.isPromoter ? balance(member.code) : null);
        answer.put("tradeDetails", details);
        if (!member.isPromoter) {
            return answer;
        }
        double after = 0;
        for (Trade trade : trades.get(member.code)) {
            after = cents(after + (trade.type == 0 ? trade.amount : -trade.amount));
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("guid", trade.guid);
            detail.put("code", String.format("T%08d", trade.guid));
            detail.put("tradeTime", trade.time);
            detail.put("tradeType", trade.tradeType);
            detail.put("type", trade.type);
            detail.put("amount", trade.amount);
            detail.put("rewardBalanceAfter", after);
            detail.put("amountStr", (trade.type == 0 ? "+" : "-") + String.format("%.2f", trade.amount));
            detail.put("rewardBalanceAfterStr", String.format("%.2f", after));
            details.add(0, detail);
        }
        return answer;
    }

    // ---- /promoter/invited/list: the members who registered with the promoter's code

    private Object invited(StubServer.Call call) throws StubServer.Refusal {
        Members.Member promoter = promoterOf(call);
        List<Map<String, Object>> details = new ArrayList<>();
        for (Members.Member member : server.members.byMobile.values()) {
            if (promoter.code.equals(member.invitedBy)) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("invitedMobileDisplay", maskMobile(member.mobile));
                detail.put("invitedMemberCode", member.code);
                detail.put("invitedTime", member.registeredAt);
                details.add(detail);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("invitedDetails", details);
        answer.put("totalInvited", details.size());
        return answer;
    }

    // ---- /promoter/reward/list: every reward given, newest first, and their total

    private Object rewards(StubServer.Call call) throws StubServer.Refusal {
        Members.Member promoter = promoterOf(call);
        List<Map<String, Object>> details = new ArrayList<>();
        double total = 0;
        for (Trade trade : trades.get(promoter.code)) {
            if (trade.type == 0) {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("amount", trade.amount);
                detail.put("giveTime", trade.time);
                detail.put("invitedMobileDisplay", trade.invitedMobile);
                details.add(0, detail);
                total += trade.amount;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalReward", cents(total));
        answer.put("rewardDetails", details);
        return answer;
    }

    // ---- /promoter/withdrawal/apply: amount within the balance and not under the minimum, SMS code type 4

    private Object withdraw(StubServer.Call call) throws StubServer.Refusal {
        Members.Member promoter = promoterOf(call);
        double amount;
        try {
            amount = Double.parseDouble(call.field("amount"));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(1202, "提现金额格式错误");
        }
        if (amount < minimumWithdrawal) {
            throw new StubServer.Refusal(1203, "每次提现不能少于" + (int) minimumWithdrawal + "元");
        }
        if (amount > balance(promoter.code)) {
            throw new StubServer.Refusal(1204, "提现金额超过可提现余额");
        }
        try {
            server.members.useSmsCode(promoter.mobile, Members.SMS_WITHDRAW, call.field("smsCode"));
        } catch (StubServer.Refusal refusal) {
            return Members.state(false, refusal.getMessage());
        }
        trade(promoter.code, 1, "提现审核中", cents(amount));
        return Members.state(true, "提现申请已提交");
    }

    /** The notice picture: a plain placeholder (one solid panel), as the seed holds no art. */
    private static StubServer.Document noticePicture() {
        BufferedImage picture = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(new Color(0x2FA5E0));
        graphics.fillRect(0, 0, 600, 800);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StubServer.Document("image/png", png.toByteArray());
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("promoter seed time: " + text, e);
        }
    }

    static String maskMobile(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** An Alipay account as shown: a mobile masked in the middle, an e-mail's name cut to its first letters. */
    static String maskAccount(String account) {
        int at = account.indexOf('@');
        if (at < 0) {
            return maskMobile(account);
        }
        return account.substring(0, Math.min(2, at)) + "***" + account.substring(at);
    }
}
