package com.bd.beidoustar.app;

/**
 * 全局常量与运行时算出的尺寸。
 */
public class Constant {

    /**
     * 首页广告图的高度（px），由 HuodongFragment 按屏幕宽度算出，CupView 用它计算剩余高度。
     */
    public static int HOME_AD_HEIGHT;
}
