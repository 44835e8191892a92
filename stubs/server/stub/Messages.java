package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stub server (see StubServer): the messages the server sends a member, newest first;
 * only a redeemed coupon (Coupons) sends one. A message counts as read once a list has carried it
 * to the app.
 */
public class Messages {

    /** One message, in the field names of the app's MessageListResBean. */
    public static class Message {
        public long guid;
        public String memberCode;
        public String title;
        public String content;
        public long createTime;
        public long orderGuid;
        public transient boolean read;
    }

    public final List<Message> all = new ArrayList<>();
    private long nextGuid;

    Messages(StubServer server) {
        server.route("/message/list", call -> {
            List<Message> page = Coupons.page(of(Addresses.owner(server, call).code), call);
            for (Message message : page) {
                message.read = true;
            }
            return page;
        });
    }

    void reset() {
        all.clear();
        nextGuid = 9001;
    }

    /** Sends the member a message; orderGuid is the order it tells of (0 for none). */
    public Message add(String memberCode, String title, String content, long orderGuid) {
        Message message = new Message();
        message.guid = nextGuid++;
        message.memberCode = memberCode;
        message.title = title;
        message.content = content;
        message.createTime = System.currentTimeMillis();
        message.orderGuid = orderGuid;
        all.add(message);
        return message;
    }

    /** The member's messages, the newest first. */
    public List<Message> of(String memberCode) {
        List<Message> found = new ArrayList<>();
        for (Message message : all) {
            if (message.memberCode.equals(memberCode)) {
                found.add(0, message);
            }
        }
        return found;
    }

    /** Whether every message of the member has been listed to the app. */
    public boolean allRead(String memberCode) {
        for (Message message : of(memberCode)) {
            if (!message.read) {
                return false;
            }
        }
        return true;
    }
}
