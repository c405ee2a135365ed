/*
 * Order fields kept as strings with no checks or conversion, including money. CreateReq fills one
 * PayRequest and commit returns that same instance, not a copy, so setter calls after commit still
 * change the returned request. A field never set stays null.
 */
package com.wk.game.bean;

/**
 * One order as the game asks for it; built through CreateReq.
 */
public class PayRequest {
	private String uid;
	private String cpOrderId;
	private String goodsName;
	private String goodsId;
	private String money;
	private String cpCustom;
	private String roleId;
	private String serverNo;

	public String getUid() {
		return uid;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getMoney() {
		return money;
	}

	public String getCpCustom() {
		return cpCustom;
	}

	public String getRoleId() {
		return roleId;
	}

	/** The game server id given through CreateReq.setServerId. */
	public String getServerNo() {
		return serverNo;
	}

	public static class CreateReq {
		/**
		 * One request per builder; reuse a builder and every commit returns the same object.
		 */
		private final PayRequest request = new PayRequest();

		public CreateReq setUid(String uid) {
			request.uid = uid;
			return this;
		}

		public CreateReq setCpOrderId(String cpOrderId) {
			request.cpOrderId = cpOrderId;
			return this;
		}

		public CreateReq setGoodsName(String goodsName) {
			request.goodsName = goodsName;
			return this;
		}

		public CreateReq setGoodsId(String goodsId) {
			request.goodsId = goodsId;
			return this;
		}

		public CreateReq setMoney(String money) {
			request.money = money;
			return this;
		}

		public CreateReq setCpCustom(String cpCustom) {
			request.cpCustom = cpCustom;
			return this;
		}

		public CreateReq setRoleId(String roleId) {
			request.roleId = roleId;
			return this;
		}

		public CreateReq setServerId(String serverId) {
			request.serverNo = serverId;
			return this;
		}

		public PayRequest commit() {
			return request;
		}
	}
}
