package com.bd.beidoustar.event;

/**
 * 季赛数据有变化（报名或答题后），需重新加载。
 */
public class SeasonRefreshEvent {
}
