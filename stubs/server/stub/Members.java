package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stub server (see StubServer): members, their digested passwords and tokens, and the
 * SMS codes it issues. A code is printed to standard output ("[stub] SMS ...") for the user to read.
 */
public class Members {

    /** SMS code types as the app sends them: 0 register, 1 reset password, 4 promoter withdrawal. */
    static final String SMS_REGISTER = "0";
    static final String SMS_RESET = "1";
    static final String SMS_WITHDRAW = "4";

    public static class Member {
        public String code;
        public String mobile;
        public String name;
        public String passwordDigest;
        public String token;
        public String shareCode;
        public boolean isPromoter;
        public String alipayAccount;
        public String alipayName;
        public String invitedBy;
        public long registeredAt;
        public Object defaultAddress;
        public double balance;
        /** Orders this member has placed; 0 makes a first-order member (cart prices). */
        public int placedOrders;
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    public final Map<String, Member> byMobile = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextCode;

    Members(StubServer server) {
        this.server = server;
        server.route("/member/mobile", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isRegistered", byMobile.containsKey(call.field("mobile")));
            return answer;
        });
        server.route("/member/smscode", this::sendSmsCode);
        server.route("/member/register", this::register);
        server.route("/member/login", this::login);
        server.route("/member/password/reset", this::resetPassword);
        server.route("/member/logout", call -> {
            memberOf(call).token = null;
            return state(true, "已退出登录");
        });
    }

    void reset() {
        byMobile.clear();
        smsCodes.clear();
        nextCode = 1;
        for (JsonElement element : server.seed.getAsJsonArray("members")) {
            JsonObject seeded = element.getAsJsonObject();
            Member member = add(seeded.get("mobile").getAsString(), digest(seeded.get("password").getAsString()));
            member.name = seeded.get("name").getAsString();
        }
    }

    /** The password digest the app sends: MD5 hex of the reversed MD5 hex of the password. */
    public static String digest(String password) {
        return md5(new StringBuilder(md5(password)).reverse().toString());
    }

    /** The code most recently issued for this mobile and type, or null. */
    public String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "/" + type);
    }

    /** The member whose token the request carries; refused with 403 as the app expects. */
    public Member memberOf(StubServer.Call call) throws StubServer.Refusal {
        if (call.token != null) {
            for (Member member : byMobile.values()) {
                if (call.token.equals(member.token)) {
                    return member;
                }
            }
        }
        throw new StubServer.Refusal(403, "登录已失效，请重新登录");
    }

    private Member add(String mobile, String passwordDigest) {
        Member member = new Member();
        member.code = String.format("M%06d", nextCode++);
        member.mobile = mobile;
        member.name = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        member.passwordDigest = passwordDigest;
        member.registeredAt = System.currentTimeMillis();
        member.shareCode = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
        byMobile.put(mobile, member);
        return member;
    }

    private Object sendSmsCode(StubServer.Call call) throws StubServer.Refusal {
        String mobile = call.field("mobile");
        String type = call.field("type");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Refusal(1103, "手机号格式不正确");
        }
        if (SMS_REGISTER.equals(type) && byMobile.containsKey(mobile)) {
            throw new StubServer.Refusal(1104, "该手机号已注册");
        }
        if ((SMS_RESET.equals(type) || SMS_WITHDRAW.equals(type)) && !byMobile.containsKey(mobile)) {
            throw new StubServer.Refusal(1102, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + type, code);
        // Each code is only printed to standard output, and no text message reaches the phone as a
        // real SMS code would, so the code has to be read from the console or through smsCode.
        System.out.println("[stub] SMS code for " + mobile + " (type " + type + "): " + code);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isSuccess", true);
        return answer;
    }

    void useSmsCode(String mobile, String type, String code) throws StubServer.Refusal {
        if (!code.equals(smsCodes.get(mobile + "/" + type))) {
            throw new StubServer.Refusal(1105, "验证码错误");
        }
        smsCodes.remove(mobile + "/" + type);
    }

    private Object register(StubServer.Call call) throws StubServer.Refusal {
        String mobile = call.field("mobile");
        if (byMobile.containsKey(mobile)) {
            throw new StubServer.Refusal(1104, "该手机号已注册");
        }
        useSmsCode(mobile, SMS_REGISTER, call.field("smsCode"));
        Member member = add(mobile, call.field("password"));
        return signIn(member);
    }

    private Object login(StubServer.Call call) throws StubServer.Refusal {
        Member member = byMobile.get(call.field("mobile"));
        if (member == null) {
            throw new StubServer.Refusal(1102, "该手机号未注册");
        }
        if (!member.passwordDigest.equals(call.field("password"))) {
            Map<String, Object> refused = new LinkedHashMap<>();
            refused.put("isSuccess", false);
            refused.put("message", "密码错误");
            return refused;
        }
        return signIn(member);
    }

    private Object resetPassword(StubServer.Call call) throws StubServer.Refusal {
        String mobile = call.field("mobile");
        Member member = byMobile.get(mobile);
        if (member == null) {
            throw new StubServer.Refusal(1102, "该手机号未注册");
        }
        useSmsCode(mobile, SMS_RESET, call.field("smsCode"));
        member.passwordDigest = call.field("newPassword");
        member.token = null;
        return state(true, "密码已重置");
    }

    /** Issues a new token and answers with the member as MemberResponse has it. */
    public Map<String, Object> signIn(Member member) {
        member.token = UUID.randomUUID().toString();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isSuccess", true);
        answer.put("message", "登录成功");
        answer.put("token", member.token);
        answer.put("name", member.name);
        answer.put("code", member.code);
        answer.put("mobile", member.mobile);
        answer.put("defaultAddress", member.defaultAddress);
        answer.put("shareCode", member.shareCode);
        answer.put("isPromoter", member.isPromoter);
        answer.put("alipayAccountDisplay", member.alipayAccount == null ? null : Promoters.maskAccount(member.alipayAccount));
        return answer;
    }

    static Map<String, Object> state(boolean isSuccess, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isSuccess", isSuccess);
        answer.put("message", message);
        return answer;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
