/*
 * Requests payment data from the server. AliPay and WxPay issue GETs for a product id on their own
 * paths, getProductList lists products by type, and verifyVipPay issues a check without any result
 * handling.
 */
package com.velvafen.backup.engine;

import com.velvafen.backup.bean.vo.AliPayVo;
import com.velvafen.backup.bean.vo.VipProductVo;
import com.velvafen.backup.bean.vo.WXPayVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.RequestGet;
import com.jie.tool.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class PayEngine {
	// 阿里支付

	public static void AliPay(String productId, HttpCallBack httpCallBack) {
		Map<String, String> payParams = new HashMap<String, String>();

		// The productId key is omitted when the id is null or empty.
		if (StringUtil.isNotEmpty(productId)) {
			payParams.put("productId", productId);
		}

		new RequestGet<AliPayVo>("api/pay/ali-app", payParams, true, AliPayVo.class,
				httpCallBack);

	}

	// 微信支付
	public static void WxPay(String productId, HttpCallBack httpCallBack) {
		Map<String, String> payParams = new HashMap<String, String>();
		if (StringUtil.isNotEmpty(productId)) {
			payParams.put("productId", productId);
		}
		// Only the WeChat call adds newVersionFlg, sent as the text "1".
		payParams.put("newVersionFlg", String.valueOf(1));
		new RequestGet<WXPayVo>("api/pay/wx-app", payParams, true, WXPayVo.class, httpCallBack);

	}

	// 获取支付产品列表信息
	public static void getProductList(String type, HttpCallBack httpCallBack) {
		Map<String, String> productParams = new HashMap<String, String>();
		productParams.put("type", type);
		new RequestGet<VipProductVo>("api/product/list", productParams, true,
				VipProductVo.class, httpCallBack);

	}

	// 校验vip支付
	public static void verifyVipPay() {
		Map<String, String> params = new HashMap<>();
		// No response class and no callback are given, so nothing from this request reaches the
		// caller.
		new RequestGet<>("api/user/verify-vip-pay", params, true, null, null);

			
	}

}
