/*
 * Computes the great-circle distance in kilometres between two latitude/longitude points given in
 * degrees, using the haversine formula on a sphere of radius 6378.137 km.
 */
package com.obdario.common.util;

/**
 * 算距离的工具类
 */
public class GeoDistance {

	private static double EARTH_RADIUS = 6378.137;// 地球半径(单位：KM)

	public static double getDistance(double lat1, double lng1, double lat2,
									 double lng2) {// 各个参数代表的是：第一个点的纬度，第一个点的经度，第二个点的纬度，第二个点的经度

		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounds to 0.0001 km (0.1 m); one degree of latitude along a meridian gives 111.3195.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	private static double rad(double degrees) {
		return degrees * Math.PI / 180.0;
	}

}
