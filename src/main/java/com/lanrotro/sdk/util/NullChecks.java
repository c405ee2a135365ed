package com.lanrotro.sdk.util;

public final class NullChecks {
    /**
     * 检查对象是否为空，为空就抛出NullPointerException;
     *
     * @param obj 待检查对象;
     * @param <T> 泛型
     * @return T
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        // Returns the same reference, so the check can be used inside an expression or assignment.
        return obj;
    }
}
