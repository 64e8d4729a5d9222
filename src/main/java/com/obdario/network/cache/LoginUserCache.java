/*
 * Process-wide mutable static fields for the signed-in account. Each starts as an empty string,
 * and any code can read or overwrite them.
 */
package com.obdario.network.cache;

/**
 * 本次登录的账号信息：账号、密码、token，以及第三方登录带回的昵称、头像、性别，
 * 供注册资料页预填；退出登录时清空账号、token 与密码。
 */
public class LoginUserCache {
	public static String account = "";
	public static String password = "";
	public static String token = "";
	/** 第三方登录的昵称 */
	public static String nickname = "";
	/** 第三方登录的头像地址 */
	public static String avatar = "";
	/** 第三方登录的大头像地址 */
	public static String headImage = "";
	/** 第三方登录的性别 */
	public static String gender = "";
}
