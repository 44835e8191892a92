/*
 * Order review: three integer scores and the free-text comment.
 */
package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 评论数据
 **/

public class OrderComment {
    public int fetchSpeed;
    public int cleanLevel;
    public int serverAttitude;
    public String context;
}
