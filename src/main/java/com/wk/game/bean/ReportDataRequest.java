/*
 * Role report fields as strings, filled through CreateReq. commit returns the builder's own
 * instance, so later setter calls still change it. GameApi.reportData posts uid, role_id,
 * role_name, role_level and server_id from these getters; an unset field stays null.
 */
package com.wk.game.bean;

/**
 * A role report as the game sends it; built through CreateReq.
 */
public class ReportDataRequest {
	private String mUid;
	private String mRoleId;
	private String mRoleName;
	private String mRoleLevel;
	private String mServerId;

	public String getmUid() {
		return mUid;
	}

	public String getmRoleId() {
		return mRoleId;
	}

	public String getmRoleName() {
		return mRoleName;
	}

	public String getmRoleLevel() {
		return mRoleLevel;
	}

	public String getmServerId() {
		return mServerId;
	}

	public static class CreateReq {
		private final ReportDataRequest request = new ReportDataRequest();

		public CreateReq setUid(String uid) {
			request.mUid = uid;
			return this;
		}

		public CreateReq setRoleId(String roleId) {
			request.mRoleId = roleId;
			return this;
		}

		public CreateReq setRoleName(String roleName) {
			request.mRoleName = roleName;
			return this;
		}

		public CreateReq setRoleLevel(String roleLevel) {
			request.mRoleLevel = roleLevel;
			return this;
		}

		public CreateReq setServerId(String serverId) {
			request.mServerId = serverId;
			return this;
		}

		public ReportDataRequest commit() {
			return request;
		}
	}
}
