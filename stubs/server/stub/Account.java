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
 * change the password, bind the Alipay account (read back by /member/alipay, see Promoters),
 * send feedback, whether unread messages wait (see Messages), and the invitation's QR image.
 */
public class Account {

    private static final String PHONE = "^1[3-9]\\d{9}$";
    private static final String EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    /** Feedback received, in order: mobile and content. */
    public final List<String[]> feedback = new ArrayList<>();

    private final StubServer server;

    Account(StubServer server) {
        this.server = server;
        server.route("/member/password/modify", this::modifyPassword);
        server.route("/member/alipay/bind", this::bindAlipay);
        server.route("/feedback/add", this::addFeedback);
        server.route("/appapi/getqrspread/addorgenerator", this::inviteQrCode);
        server.route("/message/status", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isReadMessages", server.messages.allRead(Addresses.owner(server, call).code));
            return answer;
        });
    }

    void reset() {
        feedback.clear();
    }

    private Object modifyPassword(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = server.members.memberOf(call);
        if (!member.code.equals(call.field("code"))) {
            throw new StubServer.Refusal(403, "会员信息不符，请重新登录");
        }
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

    private Object bindAlipay(StubServer.Call call) throws StubServer.Refusal {
        Members.Member member = Addresses.owner(server, call);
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
        Map<String, Object> answer = Members.state(true, "绑定成功");
        answer.put("name", name);
        answer.put("alipayAccount", account);
        answer.put("alipayAccountDisplay", Promoters.maskAccount(account));
        return answer;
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
                return new StubServer.Document("image/png", png.toByteArray());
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
