/*
 * Passes one untyped result; the receiver casts it as agreed.
 */
package com.bd.beidoustar.request;

/**
 * 通用回调，结果类型由调用处约定（如权限结果 1/0、对话框按钮 1/0）。
 */
public interface CallBack {
    void callBack(Object o);
}
