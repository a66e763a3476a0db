package com.ht.cyx;

public class HePay {
    private static final String APPID = "APPID_PLACEHOLDER";
    private static final String APPKEY = "APPKEY_PLACEHOLDER";

    private static HePay instance;



    /**
     * Each construction replaces the instance that getInstance returns.
     */
    public HePay(){
        instance = this;
    }
    public static HePay getInstance(){
        return instance;
    }


}
