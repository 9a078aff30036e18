/*
 * Routes each incoming message to the processor method mapped to its class. The eagerly built
 * singleton scans a fixed set of processor classes on construction. For each mapped message class
 * name, it records the processor instance and method. callMethod looks up the message's runtime
 * class and invokes that method reflectively with the message, channel context and client config.
 */
package com.brinonex.net.service;

import com.brinonex.config.NetClientConfig;
import com.brinonex.net.message.GameMessageMetadata;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.service.dispatch.DispatcherMapping;
import com.brinonex.net.service.processer.ConfirmProcesser;
import com.brinonex.net.service.processer.OutOnlineProcesser;
import com.brinonex.net.service.processer.PushMsgProcesser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DispatchGameMessageService {

	private static DispatchGameMessageService instance = new DispatchGameMessageService();

	public static DispatchGameMessageService getInstance() {
		return instance;
	}

	/**
	 * Keyed by fully qualified message class name; a later mapping for the same class replaces an
	 * earlier one.
	 */
	private Map<String, DispatcherMapping> dispatcherMappingMap = new HashMap<>();

	private DispatchGameMessageService() {
		scanGameMessages(0, "com.brinonex");
	}

	public void callMethod(IGameMessage gameMessage, IGameChannelContext channelContext, NetClientConfig netClientConfig) {
		Class<?> messageClass = gameMessage.getClass();
		String messageClassName = messageClass.getName();
		DispatcherMapping dispatcherMapping = dispatcherMappingMap.get(messageClassName);
		// Messages with no registered handler are dropped silently.
		if (dispatcherMapping == null) {
			return;
		}
		Object targetObj = dispatcherMapping.getTargetObj();
		Method targetMethod = dispatcherMapping.getTargetMethod();
		try {
			// The handler must take exactly these three parameters in this order, or invoke throws
			// IllegalArgumentException.
			targetMethod.invoke(targetObj, gameMessage, channelContext, netClientConfig);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// Failures, including exceptions thrown inside the handler, are printed and not passed
			// to the caller.
			e.printStackTrace();
		}

	}

	@SuppressWarnings("rawtypes")
	public void scanGameMessages(int serviceId, String basePackage) {

		// Processor classes are registered by hand; a serviceId of 0 accepts every message
		HashSet<Class<?>> processerClassList = new HashSet<>();
		processerClassList.add(ConfirmProcesser.class);
		processerClassList.add(OutOnlineProcesser.class);
		processerClassList.add(PushMsgProcesser.class);

		for (Class processerClass : processerClassList) {

			Object object = null;
			try {
				// One instance per processor class is shared by all its mapped methods; a missing
				// public no-arg constructor aborts the whole scan.
				object = processerClass.newInstance();
			} catch (Exception e) {
				String errorMessage = "实例化响应处理类出错,messageId:" + serviceId + ", class:" + processerClass.getName();
				throw new IllegalArgumentException(errorMessage);
			}
			// Only public methods, inherited ones included, are considered for mapping.
			Method[] methods = processerClass.getMethods();
			for (Method method : methods) {
				GameMessageMapping gameMessageMapping = method.getAnnotation(GameMessageMapping.class);
				if (gameMessageMapping != null) {
					Class<?> requestMessageClass = gameMessageMapping.value();
					GameMessageMetadata gameMessageMetadata = requestMessageClass.getAnnotation(GameMessageMetadata.class);
					if (serviceId == 0) {
						DispatcherMapping dispatcherMapping = new DispatcherMapping(object, method);
						dispatcherMappingMap.put(requestMessageClass.getName(), dispatcherMapping);
					} else if (gameMessageMetadata != null) {
						int currentServiceId = gameMessageMetadata.serviceId();
						if (currentServiceId == serviceId) {
							DispatcherMapping dispatcherMapping = new DispatcherMapping(object, method);
							dispatcherMappingMap.put(requestMessageClass.getName(), dispatcherMapping);
						}
					}
				}
			}
		}
	}
}
