package com.privinia.android.sizetool.plugins.json.stream;

/** 
 * 描述Json支持的token类型
 */  
public enum JsonToken {
	/**
	 * BEGIN/END pairs mark nesting and must balance.
	 */
	BEGIN_ARRAY,   // [
	END_ARRAY,     // ]
	BEGIN_OBJECT,  // {
	END_OBJECT,    // }
	/**
	 * An object key, kept apart from STRING values.
	 */
	NAME,          // 属性名
	STRING,        // 字符串值
	NUMBER,        // 数字值
	BOOLEAN,       // 布尔值
	NULL,          // null
	END_DOCUMENT   // 文档末尾
}
