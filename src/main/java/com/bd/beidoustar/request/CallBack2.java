package com.bd.beidoustar.request;

/**
 * 带类型和文字的回调，如输入对话框：1 确定并带上输入内容，0 取消。
 */
public interface CallBack2 {
    void callBack(int type, String msg);
}
