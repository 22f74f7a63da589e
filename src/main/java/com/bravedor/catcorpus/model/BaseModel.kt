package com.bravedor.catcorpus.model

/**
 * api返回数据基类
 */
open class BaseModel {
	/*是否成功*/
	var success = false
	/*错误码*/
	var errorCode = ""
	/*错误描述*/
	var errorDesc = ""
	/*状态码*/
	var resultCode = ""
}
