/*
 * Immutable holder for the message text from a role report answer.
 */
package com.wk.game.bean;

/**
 * The server's answer text to a role report.
 */
public class ReportDataResult {
	private final String reportDataResult;

	public ReportDataResult(String reportDataResult) {
		this.reportDataResult = reportDataResult;
	}

	public String getReportDataResult() {
		return reportDataResult;
	}
}
