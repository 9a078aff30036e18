/*
 * Last inbound handler of the client pipeline: it routes decoded messages and turns connection
 * loss into ConnectionListener.onDisconnect through the GameClient held in the config. Heartbeat
 * messages are passed on down the pipeline, others are handed to the dispatcher with a new
 * GameClientChannelContext per message. The DISCONNECT_NOTIFIED channel attribute links
 * channelInactive and exceptionCaught, so the delayed check after an exception skips a notify once
 * channelInactive has already made it.
 */
package com.brinonex.net.handler;

import com.brinonex.config.NetClientConfig;
import com.brinonex.net.GameClient;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.impl.GameClientChannelContext;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.AttributeKey;

import java.util.concurrent.TimeUnit;

public class GameClientHandler extends ChannelInboundHandlerAdapter {

    private static final AttributeKey<Boolean> DISCONNECT_NOTIFIED = AttributeKey.valueOf("disconnectNotified");

    private DispatchGameMessageService dispatcher;

    private NetClientConfig client;

    public GameClientHandler(DispatchGameMessageService dispatcher, NetClientConfig client) {
        this.dispatcher = dispatcher;
        this.client = client;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {

        System.out.println("连接断开 " + ctx.channel().isActive());
        ctx.channel().close();
        // Marked before the listener runs, so a check scheduled by exceptionCaught that fires
        // later returns without a second notify.
        ctx.channel().attr(DISCONNECT_NOTIFIED).set(Boolean.TRUE);
        NetClientConfig netClientConfig = client;
        if (netClientConfig != null) {
            GameClient gameClient = netClientConfig.getClient();
            if (gameClient != null && gameClient.getListener() != null) {
                gameClient.getListener().onDisconnect();
            }
        }
        System.out.println("连接断开 " + ctx.executor().toString());
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Assumes DecodeHandler and ResponseHandler upstream always deliver IGameMessage objects;
        // anything else throws ClassCastException here.
        IGameMessage request = (IGameMessage) msg;
        if (request.getHeader().getMessageId() == GatewayMessageCode.Heartbeat.getMessageId()) {
            ctx.fireChannelRead(msg);
        } else {
            // Each non-heartbeat message gets its own context bound to this channel and message.
            GameClientChannelContext context = new GameClientChannelContext(ctx.channel(), request, client);
            dispatcher.callMethod(request, context, client);

        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        System.out.println("服务异常: " + cause + "  ctx " + ctx.handler().toString());
        //3秒后若连接仍未激活，则通知监听器进行重连
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                if (ctx.channel().isActive() || Boolean.TRUE.equals(ctx.channel().attr(DISCONNECT_NOTIFIED).get())) {
                    return;
                } else {
                    if (client != null) {
                        GameClient gameClient = client.getClient();
                        if (gameClient != null && gameClient.getListener() != null) {
                            gameClient.getListener().onDisconnect();
                        }

                    }
                }
            }
        }, 3, TimeUnit.SECONDS);
    }
}
