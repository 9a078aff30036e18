package com.quavivia.base

/**
 * 加速引擎请求刷新用户 token 的回调参数
 */
class TokenRefreshReq
