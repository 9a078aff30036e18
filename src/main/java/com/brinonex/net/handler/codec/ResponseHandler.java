package com.brinonex.net.handler.codec;

import com.brinonex.net.message.GameMessagePackage;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.service.GameMessageService;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

/**
 * 把解码后的消息包转成对应的消息对象；未登记的消息id被丢弃。
 */
public class ResponseHandler extends ChannelInboundHandlerAdapter {

    private final GameMessageService gameMessageService;

    public ResponseHandler(GameMessageService gameMessageService) {
        this.gameMessageService = gameMessageService;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        GameMessagePackage gameMessagePackage = (GameMessagePackage) msg;
        IGameMessage message = gameMessageService.newResponse(gameMessagePackage.getHeader());
        if (message == null) {
            System.out.println("未知消息, messageId: " + gameMessagePackage.getHeader().getMessageId());
            return;
        }
        if (gameMessagePackage.getBody() != null) {
            message.decode(gameMessagePackage.getBody());
        }
        ctx.fireChannelRead(message);
    }
}
