/*
 * Joins the config's app ids, the token read from DBApi and the PayRequest's order fields into one
 * encoded query string.
 */
package com.wk.game.util;

import android.content.Context;

import com.wk.game.api.DBApi;
import com.wk.game.api.GameInitConfig;
import com.wk.game.bean.PayRequest;

/**
 * Builds the pay page's query parameters from the config, the request and the stored token.
 */
public class PayParamsBuilder {
	private final GameInitConfig config;
	private final PayRequest request;

	public PayParamsBuilder(GameInitConfig config, PayRequest request) {
		this.config = config;
		this.request = request;
	}

	public String build(Context context) {
		StringBuilder sb = new StringBuilder();
		UrlUtils.add(sb, "appid", config.getAppid());
		UrlUtils.add(sb, "cid", config.getCid());
		// The token is read again on every build call rather than kept in the builder.
		UrlUtils.add(sb, "token", DBApi.getInstance().readToken(context));
		UrlUtils.add(sb, "uid", request.getUid());
		UrlUtils.add(sb, "cp_order_id", request.getCpOrderId());
		UrlUtils.add(sb, "goods_name", request.getGoodsName());
		UrlUtils.add(sb, "goods_id", request.getGoodsId());
		UrlUtils.add(sb, "money", request.getMoney());
		UrlUtils.add(sb, "cp_custom", request.getCpCustom());
		UrlUtils.add(sb, "role_id", request.getRoleId());
		UrlUtils.add(sb, "server_id", request.getServerNo());
		// Every add prefixes "&", so the first character is dropped: "&appid=1001&cid=3..."
		// becomes "appid=1001&cid=3...".
		return sb.substring(1);
	}
}
