// Stand-in for Google Play's in-app billing (not served here): one purchase of a SKU.
package com.lorberen.util;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
