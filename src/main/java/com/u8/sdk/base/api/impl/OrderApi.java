/*
 * Creates and looks up payment orders on the server. createOrder converts the price to integer
 * hundredths, sends the order, product, role and server details, and builds a UOrder from the
 * reply. queryOrder returns the order's status code. Both pass request failures straight to the
 * listener and report a reply without a data object as R_CODE_RESPONSE_ERROR.
 */
package com.u8.sdk.base.api.impl;

import android.text.TextUtils;

import com.u8.sdk.PayParams;
import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.log.Log;
import com.u8.sdk.verify.UOrder;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {

    public static void createOrder(final PayParams p, Long uid, String deviceID, final IApiListener<UOrder> listener){
        int money = 0;
        // The decimal text price takes precedence. For example, "6.5" times 100 gives 650, and
        // intValue drops any fraction left over, so "0.999" gives 99.
        if(!TextUtils.isEmpty(p.getPrimaryPrice())){
            BigDecimal currentPrice = new BigDecimal(p.getPrimaryPrice());
            BigDecimal oneHundred = new BigDecimal(100);
            money = currentPrice.multiply(oneHundred).intValue();
        }else{
            // Without the text price, the integer price is treated as whole units, so 6 becomes
            // 600.
            money = p.getPrice() * 100;
        }

        Log.d("U8SDK", "create order begin . money:"+ money);
        new ApiRequest.Builder("/inner/order/create")
                .addParam("uid",""+ uid)
                .addParam("deviceID", deviceID)
                .addParam("cpOrderID", p.getCpOrderId())
                .addParam("extra", p.getExtension())
                .addParam("payNotifyUrl", p.getPayNotifyUrl())
                .addParam("price", "" + money)
                .addParam("currency", "CNY")
                .addParam("productID", p.getProductId())
                .addParam("productName", p.getProductName())
                .addParam("productDesc", p.getProductDesc())
                .addParam("roleID", p.getRoleId())
                .addParam("roleName", p.getRoleName())
                .addParam("roleLevel", "" + p.getRoleLevel())
                .addParam("serverID", p.getServerId())
                .addParam("serverName", p.getServerName())
                .addParam("vip", p.getVip())
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        try{
                            JSONObject dataJson = data.optJSONObject("data");
                            if(dataJson == null){
                                listener.onFailed(ApiRequest.R_CODE_RESPONSE_ERROR, "createOrder failed. response parse failed");
                                return;
                            }

                            // orderID is required: getString throws when it is missing, and the
                            // catch below handles that. extension defaults to empty, and productID
                            // falls back to the one in the request.
                            UOrder uOrder = new UOrder(
                                    dataJson.getString("orderID"),
                                    dataJson.optString("extension", ""),
                                    dataJson.optString("productID", p.getProductId())
                            );

                            listener.onSuccess(uOrder);
                        }catch (JSONException e){
                            Log.e("U8SDK", "createOrder failed. response parse failed with exception.", e);
                            listener.onFailed(ApiRequest.R_CODE_RESPONSE_ERROR, "createOrder failed. response parse failed");
                        }
                    }
                });
    }

    public static void queryOrder(String orderId, final IApiListener<Integer> listener){
        new ApiRequest.Builder("/inner/order/query")
                .addParam("orderID", orderId)
                .build()
                .execute(new IResponseCallback(){
                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        JSONObject dataJson = data.optJSONObject("data");
                        if(dataJson == null){
                            listener.onFailed(ApiRequest.R_CODE_RESPONSE_ERROR, "queryOrder failed. response parse failed");
                            return;
                        }
                        // A reply without a status yields 0, and the meaning of each status value
                        // is left to the listener.
                        int payStatus = dataJson.optInt("status", 0);
                        listener.onSuccess(payStatus);
                    }
                });
    }

}
