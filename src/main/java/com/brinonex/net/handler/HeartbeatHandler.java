package com.brinonex.net.handler;

import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.message.request.HeartbeatMsgRequest;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.TimeUnit;

/**
 * Sends a HeartbeatMsgRequest every 60 seconds from the moment it is added to a pipeline, for as
 * long as the channel is active at each tick; the first tick that finds it inactive stops the
 * cycle. When enabled, heartbeat responses are consumed here and the gap between local receive
 * time and the server timestamp is logged; otherwise, and for all other messages, they are passed
 * on. enabled starts false, so responses pass through until setEnabled(true).
 */
public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

    private long lastHeartbeatTime;

    private boolean enabled;

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (enabled && ((IGameMessage) msg).getHeader().getMessageId() == GatewayMessageCode.Heartbeat.getMessageId()) {
            // Heartbeat-id messages are assumed to be HeartbeatMsgResponse instances.
            AbstractJsonGameMessage<HeartbeatMsgResponse.ResponseBody> responseBodyRequest = (HeartbeatMsgResponse) msg;
            long clientTime = System.currentTimeMillis();
            long serverTime = responseBodyRequest.getBodyObj().getServerTime();
            System.out.println("心跳客户端时间:" + System.currentTimeMillis());
            System.out.println("心跳服务器端时间:" + responseBodyRequest.getBodyObj().getServerTime());
            // Receive time minus the server send time, mixing two clocks, so any offset between
            // them is included; server 1000 and client 1030 prints 30ms.
            System.out.println("网络延时:" + (clientTime - serverTime) + "ms");
        } else {
            ctx.fireChannelRead(msg);
        }
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        // One request object is created and reused for every tick.
        final HeartbeatMsgRequest request = new HeartbeatMsgRequest();
        scheduleHeartbeat(ctx, request);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void scheduleHeartbeat(final ChannelHandlerContext ctx, final HeartbeatMsgRequest request) {
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                if (ctx.channel().isActive()) {
                    ctx.writeAndFlush(request);
                    long last = lastHeartbeatTime;
                    // Rescheduled from inside the task, so a chain continues only while the
                    // channel stays active.
                    scheduleHeartbeat(ctx, request);
                    lastHeartbeatTime = System.currentTimeMillis();
                }
            }
        }, 60, TimeUnit.SECONDS);
    }
}
