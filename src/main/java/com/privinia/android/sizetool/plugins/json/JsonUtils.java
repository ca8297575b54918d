/*
 * Thin wrapper over one Gson instance; fromJson returns Object, so callers cast to the type they
 * passed, for example one from a TypeTokenBase.
 */
package com.privinia.android.sizetool.plugins.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON与对象互转，由Gson完成
 */
public class JsonUtils {

	private final Gson gson = new Gson();

	public String toJson(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * 空字符串返回null；格式错误时抛出JsonSyntaxException
	 */
	public Object fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
