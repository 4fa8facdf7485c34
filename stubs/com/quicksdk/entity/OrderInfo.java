/* Stand-in for QuickSDK's order: keeps what is set and shows it in toString(). */
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void setCpOrderID(String value) { values.put("cpOrderID", value); }
	public void setGoodsName(String value) { values.put("goodsName", value); }
	public void setCount(int value) { values.put("count", value); }
	public void setAmount(double value) { values.put("amount", value); }
	public void setGoodsID(String value) { values.put("goodsID", value); }
	public void setExtrasParams(String value) { values.put("extrasParams", value); }

	public String getCpOrderID() {
		return (String) values.get("cpOrderID");
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
