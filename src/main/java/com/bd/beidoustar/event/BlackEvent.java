package com.bd.beidoustar.event;

/**
 * 当前账号已被拉黑，需退出登录。
 */
public class BlackEvent {
}
