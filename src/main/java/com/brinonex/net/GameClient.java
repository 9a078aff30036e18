/*
 * Opens and manages one TCP connection to a game gateway with Netty. start() copies the gateway
 * info into a fresh NetClientConfig, closes any earlier connection, and initBootstrap() builds a
 * one-thread event loop and the codec pipeline, then connects at once. When the connect completes,
 * connectListener sends a confirm message carrying the token, or reports the failure through
 * ConnectionListener. channel, workerGroup and bootstrap are shared with close(), which clears
 * them so that late connect callbacks are ignored. The listener is read at callback time, so set
 * it before start() to hear about an early failed connect.
 */
package com.brinonex.net;

import com.brinonex.config.NetClientConfig;
import com.brinonex.net.handler.GameClientHandler;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.handler.codec.ResponseHandler;
import com.brinonex.net.message.AbstractJsonGameMessage;
import com.brinonex.net.message.request.ConfirmMesgRequest;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.GameMessageService;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public class GameClient {

    static {
        // A default for the io.netty.machineId property is set only when it is absent or empty, in
        // the static initializer so it happens before this class creates a channel; any Throwable
        // from reading or setting it is swallowed so the class still loads.
        try {
            String machineId = System.getProperty("io.netty.machineId");
            if (machineId == null || machineId.isEmpty()) {
                System.setProperty("io.netty.machineId", "0:0:0:0:0:1");
            }
        } catch (Throwable t) {
           
        }
    }
    private NetClientConfig config = null;

    /**
     * Channel of the latest connect attempt, assigned before the connect completes;
     * connectListener compares against it to ignore callbacks from older attempts, and close()
     * sets it to null.
     */
    private Channel channel = null;

    private EventLoopGroup workerGroup = null;

    private Bootstrap bootstrap = null;

    /**
     * True only while close() runs, so a nested close() during that time returns at once.
     */
    private boolean closing = false;

    private GameMessageService gameMessageService = null;

    private DispatchGameMessageService dispatchService = null;

    /**
     * 监听器 当连接断开 该监听器回调 由客户端实现
     */
    private ConnectionListener listener = null;
    /**
     *监听器操作完成
     */
    private ChannelFutureListener connectListener = new ChannelFutureListener() {
        // Acts only on a connect whose channel is still the current one. A connect started before
        // close() or a restart therefore cannot send on a stale channel or report a disconnect. The
        // first message sent is the confirm carrying the token; a failed connect tells the listener.
        public void operationComplete(ChannelFuture cfn) throws Exception {
            Channel townChannel = cfn.channel();
            if (cfn.isSuccess() && townChannel != null && townChannel == channel) {
                if (townChannel.isActive()) {
                    AbstractJsonGameMessage<ConfirmMesgRequest.ConfirmBody> message1 = new ConfirmMesgRequest();
                    message1.getBodyObj().setToken(config.getToken());
                    townChannel.writeAndFlush(message1);
                    setSessionId(sessionId);
                }
            } else if (!cfn.isSuccess() && townChannel != null && townChannel == channel && listener != null) {
                listener.onDisconnect();
            }
        }
    };

    /**
     * -1 until setSessionId is called.
     */
    private int sessionId = -1;

    private void initBootstrap() {
        // A single event loop thread serves the connection, so pipeline callbacks and tasks
        // scheduled on ctx.executor() all run on it.
        workerGroup = new NioEventLoopGroup(1);
        bootstrap = new Bootstrap();
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.group(workerGroup);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.option(ChannelOption.SO_TIMEOUT, 20);
        ChannelInitializer<SocketChannel> initializer = new ChannelInitializer<SocketChannel>() {
            private void setupPipeline(SocketChannel ch) throws Exception {
                ChannelPipeline pipe = ch.pipeline();

                pipe.addLast("EncodeHandler", new EncodeHandler(config));
                // Frames the inbound stream with a 4-byte length at offset 0 that counts itself
                // (adjustment -4), nothing stripped, at most 4194304 bytes (4 MiB); a length value
                // of 40 yields a 40-byte frame whose first 4 bytes are that length, which
                // DecodeHandler reads first.
                pipe.addLast(new LengthFieldBasedFrameDecoder(4194304, 0, 4, -4, 0));
                pipe.addLast("DecodeHandler", new DecodeHandler());
                // Inbound order matters: DecodeHandler needs whole frames and produces the message
                // objects that the response and client handlers after it cast and use.
                pipe.addLast("responseHandler", new ResponseHandler(gameMessageService));
                pipe.addLast(new GameClientHandler(dispatchService, config));

            }

            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                setupPipeline(ch);
            }

        };
        bootstrap.handler(initializer);
        // Connects as soon as the pipeline is set, so config and both services must already be
        // assigned by start().
        connect();
    }

    /**
     * 注册监听器
     */
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * 开启连接
     */
    public void connect() {
        try {
            // Does nothing before start() or after close(), when bootstrap is null; an exception
            // thrown here is printed and swallowed, while an asynchronous connect failure reaches
            // connectListener.
            if (bootstrap != null && config != null) {
                ChannelFuture fun = bootstrap.connect(new InetSocketAddress(config.getHost(), config.getPort()));
                // Stored before the connect finishes so connectListener can tell this attempt is
                // still the current one.
                channel = fun.channel();
                fun.addListener(connectListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
        isConnected();
    }

    /**
     * 判断是否连接
     */
    public boolean isConnected() {
        return channel != null && channel.isActive();
    }

    /**
     * 关闭Channel 先关闭channel 再关闭EventLoopGroup
     */
    public void close() {
        if (closing) {
            return;
        }

        closing = true;

        // Fields are cleared before closing, so a still-pending connect callback finds channel
        // null and neither sends the confirm nor reports a disconnect, and connect() is a no-op
        // until start() runs again.
        Channel channelTmp = channel;
        EventLoopGroup worker = workerGroup;

        channel = null;
        workerGroup = null;
        bootstrap = null;

        try {
            if (channelTmp != null) {
                channelTmp.close();
            }

            if (worker != null && !worker.isShutdown()) {
                // No quiet period, and at most 5 seconds before the event loop is shut down.
                worker.shutdownGracefully(0, 5, TimeUnit.SECONDS);
            }
        } finally {
            closing = false;
        }

    }

    public ConnectionListener getListener() {
        return listener;
    }

    public void start(NetGatewayInfo info) {
        // Any earlier connection is torn down first, so each start() leaves a single event loop.
        if (workerGroup != null) {
            close();
        }
        // The config is replaced even when info is null; start(null) then leaves no bootstrap, so
        // connect() does nothing.
        config = new NetClientConfig();
        if (info == null) return;
        config.setHost(info.ip);
        config.setPort(info.port);
        config.setToken(info.token);
        config.setDeviceId(info.rsaPrivateKey);
        gameMessageService = GameMessageService.getInstance();
        dispatchService = DispatchGameMessageService.getInstance();
        // The config carries this client back-reference so GameClientHandler can reach its
        // listener on disconnects and errors.
        config.setClient(this);
        initBootstrap();

    }
}
