package com.brinonex.net.handler.codec;

import com.brinonex.codec.payload.PayloadCodec;
import com.brinonex.config.NetClientConfig;
import com.brinonex.net.message.IGameMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 把发出的消息编码成一帧：包长 4（含自身）、客户端序列号 4、消息ID 4、发送时间 8、版本 4、压缩标记 1，之后是消息体。
 * 消息体超过配置的缓冲区大小时压缩（压缩标记为 1）。
 */
public class EncodeHandler extends MessageToByteEncoder<IGameMessage> {

    public static final int HEADER_SIZE = 25;

    private final NetClientConfig config;
    private int seqId;

    public EncodeHandler(NetClientConfig config) {
        this.config = config;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, IGameMessage msg, ByteBuf out) throws Exception {
        byte[] body = msg.isBodyMsgNull() ? new byte[0] : msg.encode();
        byte compress = 0;
        if (body.length > config.getBufferSize()) {
            body = PayloadCodec.encodeBytes(body);
            compress = 1;
        }
        int seq = ++seqId;
        msg.getHeader().setClientSeqId(seq);
        out.writeInt(HEADER_SIZE + body.length);
        out.writeInt(seq);
        out.writeInt(msg.getHeader().getMessageId());
        out.writeLong(System.currentTimeMillis());
        out.writeInt(msg.getHeader().getVersion());
        out.writeByte(compress);
        out.writeBytes(body);
    }
}
