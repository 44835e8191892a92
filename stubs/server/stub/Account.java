package stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stub server (see StubServer): what a signed-in member does to their own account:
 * change the password, the Alipay account prizes are paid to, feedback, and whether unread
 * messages wait (a count kept on the member by whoever adds messages).
 */
public class Account {

    private static final String PHONE = "^1[34578]\\d{9}$";
    private static final String EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    /** Feedback received, in order: mobile and content. */
    public final List<String[]> feedback = new ArrayList<>();

    private final StubServer server;

    Account(StubServer server) {
        this.server = server;
        server.route("/member/password/modify", this::modifyPassword);
        server.route("/member/alipay", call -> alipay(owner(call, "memberCode"), "未绑定支付宝账户"));
        server.route("/member/alipay/bind", this::bindAlipay);
        server.route("/feedback/add", this::addFeedback);
        server.route("/appapi/getqrspread/addorgenerator", this::inviteQrCode);
        server.route("/message/status", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isReadMessages", owner(call, "memberCode").unreadMessages == 0);
            return answer;
        });
    }

    void reset() {
        feedback.clear();
    }

    /** How the app shows an Alipay account: the middle of a mobile, or of an e-mail's name, hidden. */
    public static String display(String account) {
        if (account == null) {
            return null;
        }
        int at = account.indexOf('@');
        if (at < 0) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account.substring(0, Math.min(2, at)) + "***" + account.substring(at);
    }

    /** The member of the token, who must be the member the request names. */
    private Members.Member owner(StubServer.Call call, String codeField) throws StubServer.Refusal {
        Members.Member member = server.members.memberOf(call);
        if (!member.code.equals(call.field(codeField))) {
            throw new StubServer.Refusal(403, "无权访问该会员的信息");
        }
        return member;
    }

    private Object modifyPassword(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = owner(call, "code");
        String newPassword = call.field("newPassword");
        if (!newPassword.matches("[0-9a-f]{32}")) {
            throw new StubServer.Refusal(1001, "新密码格式错误");
        }
        if (!member.passwordDigest.equals(call.field("oldPassword"))) {
            return Members.state(false, "原密码错误");
        }
        member.passwordDigest = newPassword;
        Map<String, Object> signedIn = server.members.signIn(member);
        Map<String, Object> answer = Members.state(true, "密码修改成功");
        answer.put("token", signedIn.get("token"));
        answer.put("code", member.code);
        return answer;
    }

    private Object alipay(Members.Member member, String message) {
        Map<String, Object> answer = Members.state(member.alipayAccount != null, message);
        answer.put("name", member.alipayName);
        answer.put("alipayAccount", member.alipayAccount);
        answer.put("alipayAccountDisplay", display(member.alipayAccount));
        return answer;
    }

    private Object bindAlipay(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = owner(call, "memberCode");
        String name = call.field("name").trim();
        String account = call.field("alipayAccount").trim();
        if (name.length() < 2) {
            throw new StubServer.Refusal(2101, "姓名不能少于2个字");
        }
        if (!account.matches(account.contains("@") ? EMAIL : PHONE)) {
            throw new StubServer.Refusal(2102, "支付宝账号格式不正确");
        }
        member.alipayName = name;
        member.alipayAccount = account;
        return alipay(member, "绑定成功");
    }

    /**
     * The image of a member's invitation (asked for without a token, by the image loader). STAND-IN:
     * no QR code is drawn; a plain grey square answers for a known member and code.
     */
    private Object inviteQrCode(StubServer.Call call) throws StubServer.Refusal {
        for (Members.Member member : server.members.byMobile.values()) {
            if (member.code.equals(call.field("userId")) && member.shareCode.equals(call.field("invitationCode"))) {
                BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
                Graphics2D pen = image.createGraphics();
                pen.setColor(Color.GRAY);
                pen.fillRect(0, 0, 240, 240);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", png);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return png.toByteArray();
            }
        }
        throw new StubServer.Refusal(2201, "邀请码不存在");
    }

    private Object addFeedback(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = server.members.memberOf(call);
        String content = call.field("content").trim();
        if (!member.mobile.equals(call.field("mobile"))) {
            throw new StubServer.Refusal(403, "无权以该手机号反馈");
        }
        if (content.length() > 300) {
            throw new StubServer.Refusal(3001, "反馈内容需在1-300字之间");
        }
        feedback.add(new String[]{member.mobile, content});
        return Members.state(true, "感谢您的反馈");
    }
}
