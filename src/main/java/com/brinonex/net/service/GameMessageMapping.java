package com.brinonex.net.service;

import com.brinonex.net.message.IGameMessage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注处理某类消息的方法，方法参数为（消息, IGameChannelContext, NetClientConfig）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameMessageMapping {

	Class<? extends IGameMessage> value();
}
