// Stand-in for the Baidu location SDK (location service, not rebuilt): one location fix.
package com.baidu.location;

public class BDLocation {

	private final String province;
	private final String city;

	public BDLocation(String province, String city) {
		this.province = province;
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
