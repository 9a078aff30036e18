package com.brinonex.net.service.impl;

import com.brinonex.config.NetClientConfig;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.service.IGameChannelContext;

import io.netty.channel.Channel;

public class GameClientChannelContext implements IGameChannelContext {

	private final Channel channel;

	public GameClientChannelContext(Channel channel, IGameMessage request, NetClientConfig config) {
		this.channel = channel;
	}

	@Override
	public Channel getChannel() {
		return channel;
	}
}
