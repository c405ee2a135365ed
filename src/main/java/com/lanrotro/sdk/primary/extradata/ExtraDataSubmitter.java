/*
 * One method that hands a UserExtraData to whichever implementation sends it.
 */
package com.lanrotro.sdk.primary.extradata;

/**
 * 扩展数据提交抽象
 */
public interface ExtraDataSubmitter {

    void submit(UserExtraData data);
}
