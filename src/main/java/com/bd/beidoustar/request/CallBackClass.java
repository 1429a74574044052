package com.bd.beidoustar.request;

/**
 * 网络请求回调：传回解析好的模型对象。
 */
public interface CallBackClass {
    <T> T callBack(T t);
}
