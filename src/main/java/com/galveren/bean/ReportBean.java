/*
 * Pairs an integer error code with its message; both are fixed at construction, and toString
 * prints both for logging.
 */
package com.galveren.bean;

public class ReportBean {

    private int err;
    private String errMsg;

    public ReportBean(int err, String errMsg) {
        this.err = err;
        this.errMsg = errMsg;
    }

    public int getErr() {
        return err;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return "ReportBean{" +
                "err=" + err +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
