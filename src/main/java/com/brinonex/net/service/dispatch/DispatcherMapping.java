package com.brinonex.net.service.dispatch;

import java.lang.reflect.Method;

public class DispatcherMapping {

	private final Object targetObj;
	private final Method targetMethod;

	public DispatcherMapping(Object targetObj, Method targetMethod) {
		this.targetObj = targetObj;
		this.targetMethod = targetMethod;
	}

	public Object getTargetObj() {
		return targetObj;
	}

	public Method getTargetMethod() {
		return targetMethod;
	}
}
