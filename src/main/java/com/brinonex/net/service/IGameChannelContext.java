package com.brinonex.net.service;

import io.netty.channel.Channel;

/**
 * 处理一条消息时的上下文。
 */
public interface IGameChannelContext {

	Channel getChannel();
}
