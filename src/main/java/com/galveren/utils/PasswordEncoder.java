/*
 * Hashes the UTF-8 bytes with SHA-256 and writes each byte as two lowercase hex digits; a byte of
 * -1 becomes "ff" after masking with 0xff. A null password throws NullPointerException.
 */
package com.galveren.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码单向编码（SHA-256，64位十六进制），提交服务端前使用
 */
public class PasswordEncoder {

    public static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
