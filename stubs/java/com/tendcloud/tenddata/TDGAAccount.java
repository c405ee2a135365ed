// Stand-in for TalkingData's game-analytics account (the SDK is not served): setAccount makes the
// current account and every call is recorded in events, in order, as "call:value".
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls are only recorded in events, which TalkingData's class does not have; the SDK sends them
 * to its service.
 */
public class TDGAAccount {
    public static final List<String> events = new ArrayList<>();

    public enum AccountType { REGISTERED }

    public enum Gender { UNKNOW }

    private TDGAAccount() {
    }

    public static synchronized TDGAAccount setAccount(String accountId) {
        events.add("setAccount:" + accountId);
        return new TDGAAccount();
    }

    public void setAccountType(AccountType type) {
        record("setAccountType:" + type);
    }

    public void setAccountName(String name) {
        record("setAccountName:" + name);
    }

    public void setLevel(int level) {
        record("setLevel:" + level);
    }

    public void setGender(Gender gender) {
        record("setGender:" + gender);
    }

    public void setAge(int age) {
        record("setAge:" + age);
    }

    public void setGameServer(String server) {
        record("setGameServer:" + server);
    }

    private static synchronized void record(String event) {
        events.add(event);
    }
}
