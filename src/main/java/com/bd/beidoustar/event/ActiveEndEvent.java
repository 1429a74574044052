package com.bd.beidoustar.event;

/**
 * 杯赛活动已结束。
 */
public class ActiveEndEvent {
}
