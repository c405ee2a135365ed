/*
 * Creates payment orders and queries their status against the game service. The public create
 * methods only assemble form maps. Every map carries the SDK's game id, and the optional goods,
 * goods_desc and ext entries are added only when they are not null. Four private request helpers
 * post those maps through HttpClient.postWithAccount and turn the JSON reply into a PayUrlBean or
 * a status string for the caller. The Ali and Wx orders share the URL helpers, and the Lq and
 * plain conversion orders share the info-string helpers. Order status queries also report to the
 * SDK-wide pay listener.
 */
package com.galveren.api;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.galveren.WqyxSDK;
import com.galveren.bean.OrderStatusBean;
import com.galveren.bean.PayStateBean;
import com.galveren.bean.PayUrlBean;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayApi {
    /**
     * Posts params to the Ali pay-URL endpoint and delivers PayUrlBean(pay_url, order_sn) from the
     * reply's "data" object; a missing field becomes an empty string. Used by createAliPayOrder
     * and createGameAliPayOrder.
     */
    private void requestAliPayUrl(final ValueCallBack<PayUrlBean> callback, final Map<String, String> params) {
        String url = "https://api.gamesdk.example/api.php?m=pay&a=kj_ali_wap_pay_get_url";
        HttpClient.postWithAccount(url, params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                String payUrl = data.optString("pay_url");
                String orderSn = data.optString("order_sn");
                PayUrlBean payUrlBean = new PayUrlBean(payUrl, orderSn);
                callback.onSuccess(payUrlBean);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                onJsonSuccess((JSONObject) o);
            }
        });
    }


    /**
     * Handles the reply the same way as requestAliPayUrl, but against the Wx endpoint. Used by
     * createWxPayOrder and createGameWxPayOrder, which both add info_s as "Android".
     */
    private void requestWxPayUrl(final ValueCallBack<PayUrlBean> callback, final Map<String, String> params) {
        String url = "https://api.gamesdk.example/api.php?m=pay&a=do_pay&op=get_url&channel=KjWxWap";
        HttpClient.postWithAccount(url, params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                String payUrl = data.optString("pay_url");
                String orderSn = data.optString("order_sn");
                PayUrlBean payUrlBean = new PayUrlBean(payUrl, orderSn);
                callback.onSuccess(payUrlBean);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                onJsonSuccess((JSONObject) o);
            }
        });
    }

    /**
     * Unlike the URL helpers, the success value is the reply's top-level "info" string, not a
     * field of "data". The callback is raw, so it receives that String as an Object.
     */
    private void requestLqConvert(final ValueCallBack callback, final Map<String, String> params) {
        String url = "https://api.gamesdk.example/api.php?m=pay&a=doConvertLQ";
        HttpClient.postWithAccount(url, params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                String status = obj.optString("info");
                callback.onSuccess(status);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                onJsonSuccess((JSONObject) o);
            }
        });
    }

    /**
     * Handles the reply the same way as requestLqConvert, but posts to the doConvert endpoint;
     * used by createConvertOrder.
     */
    private void requestConvert(final ValueCallBack callback, final Map<String, String> params) {
        String url = "https://api.gamesdk.example/api.php?m=pay&a=doConvert";
        HttpClient.postWithAccount(url, params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                String status = obj.optString("info");
                callback.onSuccess(status);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                onJsonSuccess((JSONObject) o);
            }
        });
    }

    /**
     * Queries one order by its number. On success the pay listener hears the returned status with
     * an empty message before the caller gets the full OrderStatusBean. On failure the caller
     * hears first, and then the listener gets status "3" with the error text. Both paths check
     * mOnPayListener for null, so queries also work when no listener is set.
     */
    public void queryOrderStatus(String orderSn, final ValueCallBack<OrderStatusBean> callback) {
        final WqyxSDK instance = WqyxSDK.getInstance();
        String url = "https://api.gamesdk.example/api.php?m=user&a=get_order_status";
        Map<String, String> params = new HashMap<>();
        params.put("order_sn", orderSn);
        HttpClient.postWithAccount(url, params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                String status = data.optString("status");
                String totalFee = data.optString("total_fee");
                // Shadows the orderSn parameter, so the bean holds the number the server returned.
                String orderSn = data.optString("order_sn");
                String createTime = data.optString("create_time");

                OrderStatusBean orderStatusBean = new OrderStatusBean(status, totalFee, orderSn, createTime);

                if (instance.mOnPayListener != null) {
                    instance.mOnPayListener.onResponse(new PayStateBean(status, ""));
                }
                callback.onSuccess(orderStatusBean);
            }

            @Override
            public void onFail(String errorMsg) {

                callback.onFail(errorMsg);
                if (instance.mOnPayListener != null) {
                    instance.mOnPayListener.onResponse(new PayStateBean("3", errorMsg));
                }
            }

            @Override
            public void onSuccess(Object o) {
                onJsonSuccess((JSONObject) o);
            }
        });
    }


    /**
     * The smallest Ali order: only game id, amount and to_type, with no game-side order fields.
     */
    public void createAliPayOrder(String totalFee, String toType, final ValueCallBack<PayUrlBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("total_fee", totalFee);
        params.put("to_type", toType);

        requestAliPayUrl(callback, params);
    }

    /**
     * info_n and info_id are put even when null, unlike the optional fields of the game orders.
     */
    public void createWxPayOrder(String totalFee, String infoN, String infoId, String toType, ValueCallBack<PayUrlBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("total_fee", totalFee);
        params.put("info_s", "Android");
        params.put("info_n", infoN);
        params.put("info_id", infoId);
        params.put("to_type", toType);

        requestWxPayUrl(callback, params);
    }

    /**
     * Fields other than goods, goods_desc and ext are put unconditionally, so a null argument
     * enters the map as a null value. The callback receives the "info" string from
     * requestLqConvert.
     */
    public void createLqConvertOrder(String total_fee, String goods, String goods_desc, String game_order_sn,
                                     String game_api_url, String game_server_id, String game_server_name,
                                     String role_id, String role_name, String ext, ValueCallBack<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("total_fee", total_fee);
        if (goods != null) {
            params.put("goods", goods);
        }
        if (goods_desc != null) {
            params.put("goods_desc", goods_desc);
        }
        params.put("game_order_sn", game_order_sn);
        params.put("game_api_url", game_api_url);
        params.put("game_server_id", game_server_id);
        params.put("game_server_name", game_server_name);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        if (ext != null) {
            params.put("ext", ext);
        }

        requestLqConvert(callback, params);
    }

    /**
     * Sends the same fields as createLqConvertOrder plus to_type, but to the Ali pay-URL endpoint,
     * so the caller gets a PayUrlBean.
     */
    public void createGameAliPayOrder(String total_fee, String goods, String goods_desc, String game_order_sn,
                                      String game_api_url, String to_type, String game_server_id, String game_server_name,
                                      String role_id, String role_name, String ext, ValueCallBack<PayUrlBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("total_fee", total_fee);
        if (goods != null) {
            params.put("goods", goods);
        }
        if (goods_desc != null) {
            params.put("goods_desc", goods_desc);
        }
        params.put("game_order_sn", game_order_sn);
        params.put("game_api_url", game_api_url);
        params.put("to_type", to_type);
        params.put("game_server_id", game_server_id);
        params.put("game_server_name", game_server_name);
        params.put("role_id", role_id);
        params.put("role_name", role_name);

        if (ext != null) {
            params.put("ext", ext);
        }

        // Catches only exceptions thrown while requestAliPayUrl runs on this thread, and such an
        // exception is only logged. Failures that HttpClient reports through onFail still reach
        // the callback.
        try {
            requestAliPayUrl(callback, params);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("printStackTrace", "" + e.toString());
        }
    }

    /**
     * Sends the same game-order fields as createGameAliPayOrder plus the Wx extras info_s, info_n
     * and info_id.
     */
    public void createGameWxPayOrder(String total_fee, String info_n, String info_id, String goods,
                                     String goods_desc, String game_order_sn, String game_api_url, String to_type,
                                     String game_server_id, String game_server_name, String role_id, String role_name,
                                     String ext, ValueCallBack<PayUrlBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("total_fee", total_fee);
        params.put("info_s", "Android");
        params.put("info_n", info_n);
        params.put("info_id", info_id);
        if (goods != null) {
            params.put("goods", goods);
        }
        if (goods_desc != null) {
            params.put("goods_desc", goods_desc);
        }
        params.put("game_order_sn", game_order_sn);
        params.put("game_api_url", game_api_url);
        params.put("to_type", to_type);
        params.put("game_server_id", game_server_id);
        params.put("game_server_name", game_server_name);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        if (ext != null) {
            params.put("ext", ext);
        }

        requestWxPayUrl(callback, params);
    }

    /**
     * Builds the same map as createLqConvertOrder, in a different insertion order that a HashMap
     * does not keep anyway, and posts it to the doConvert endpoint.
     */
    public void createConvertOrder(String total_fee, String goods, String goods_desc, String game_order_sn,
                                   String game_api_url, String game_server_id, String game_server_name,
                                   String role_id, String role_name, String ext, ValueCallBack<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("total_fee", total_fee);
        params.put("game_order_sn", game_order_sn);
        params.put("game_api_url", game_api_url);
        if (goods != null) {
            params.put("goods", goods);
        }
        if (goods_desc != null) {
            params.put("goods_desc", goods_desc);
        }
        params.put("game_server_id", game_server_id);
        params.put("game_server_name", game_server_name);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        if (ext != null) {
            params.put("ext", ext);
        }

        requestConvert(callback, params);
    }

    public void createKuaijieOrder(String total_fee, String goods, String goods_desc, String game_order_sn,
                                   String game_api_url, String to_type, String game_server_id, String game_server_name,
                                   String role_id, String role_name, String ext, final ValueCallBack<PayUrlBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("total_fee", total_fee);
        params.put("to_type", to_type);
        // Game-order fields are sent only when to_type is exactly "1". TextUtils.equals accepts
        // null, so a null to_type just skips them. Example: to_type "2" sends only game_id,
        // total_fee and to_type.
        if (TextUtils.equals(to_type, "1")) {
            if (goods != null) {
                params.put("goods", goods);
            }
            if (goods_desc != null) {
                params.put("goods_desc", goods_desc);
            }
            params.put("game_order_sn", game_order_sn);
            params.put("game_api_url", game_api_url);
            params.put("game_server_id", game_server_id);
            params.put("game_server_name", game_server_name);
            params.put("role_id", role_id);
            params.put("role_name", role_name);
            if (ext != null) {
                params.put("ext", ext);
            }
        }

        // Posts directly instead of going through a helper, because the success path builds the
        // PayUrlBean itself.
        HttpClient.postWithAccount("https://api.gamesdk.example/api.php?m=pay&a=getkuaijie_url", params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                String username = (String) PreferenceUtils.getValue("account", "");
                String pass = (String) PreferenceUtils.getValue("pass", "");
                JSONObject data = obj.optJSONObject("data");
                String payUrl = data.optString("pay_url") + "&username=" + Uri.encode(username) + "&password=" + Uri.encode(pass);
                // Like the other URL replies, a missing order_sn becomes an empty string.
                String orderSn = data.optString("order_sn");
                callback.onSuccess(new PayUrlBean(payUrl, orderSn));
            }

            @Override
            public void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                onJsonSuccess((JSONObject) o);
            }
        });
    }

}
