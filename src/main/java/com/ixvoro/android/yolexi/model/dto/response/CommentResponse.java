package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Holds one comment: its text, its time and three integer ratings, tied to an order guid and a
 * member; nothing here limits the rating range.
 */
public class CommentResponse {
    public String city;
    public String context;
    public long commentTime;
    public long guid;
    public long orderGuid;
    public int cleanLevel;
    public int fetchSpeed;
    public int serverAttitude;
    public String expressEmployee;
    public String memberCode;
    public String memberMobile;
    public String expressSiteName;
}
