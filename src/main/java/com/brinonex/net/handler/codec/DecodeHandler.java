/*
 * Turns one length-prefixed frame into a GameMessagePackage: fixed header fields are read in order
 * (4+4+4+8+4+1+4 = 29 bytes), then, only when state is 0 and bytes remain, the body. The body is
 * AES-decrypted when a key has been set and the message id is not 1, then decompressed when
 * compressAlg is 1. The inbound buffer is released in finally whether decoding succeeds or throws.
 */
package com.brinonex.net.handler.codec;

import com.brinonex.common.util.AesUtil;
import com.brinonex.common.util.CompressUtil;
import com.brinonex.net.message.GameMessageHeader;
import com.brinonex.net.message.GameMessagePackage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.util.ReferenceCountUtil;

public class DecodeHandler extends ChannelInboundHandlerAdapter {


    /**
     * Null until setAesScreteKey is called; while null, bodies are not decrypted.
     */
    private String aesScreteKey;

    public void setAesScreteKey(String aesScreteKey) {
        this.aesScreteKey = aesScreteKey;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Expects a complete frame from LengthFieldBasedFrameDecoder, whose length field was not
        // stripped and so is read first.
        ByteBuf bf = (ByteBuf) msg;
        try {
            // 处理数据包
            
            int length = bf.readInt(); // 包长
            int clientSeqId = bf.readInt(); // 客户端序列号
            int messageId = bf.readInt(); // 消息ID
            long serverSendTime = bf.readLong();
            int version = bf.readInt();
            byte compressAlg = bf.readByte();
            int state = bf.readInt();
            byte[] body = null;
            // A nonzero state is treated as an error code with no body, and an empty body is also
            // left null rather than a zero-length array.
            if (state == 0 && bf.readableBytes() > 0) {//当body消息体存在时进行解密解压缩

                body = new byte[bf.readableBytes()];
                bf.readBytes(body);
                //如果AES加密的话，需要使用AES进行解密
                if(aesScreteKey != null && messageId != 1){
                	body = AesUtil.decrypt(aesScreteKey,body);
                }
                //如果是压缩的话，需要加上解压缩操作
                if(compressAlg == 1){
                	body = CompressUtil.decompress(body);
                }
                
            }
            GameMessageHeader header = new GameMessageHeader();
            header.setClientSeqId(clientSeqId);
            header.setErrorCode(state);
            header.setMessageId(messageId);
            header.setServerSendTime(serverSendTime);
            header.setVersion(version);
            // messageSize is the raw length field, which counts those 4 length bytes as well.
            header.setMessageSize(length);
            GameMessagePackage gameMessagePackage = new GameMessagePackage();
            gameMessagePackage.setHeader(header);
            gameMessagePackage.setBody(body);
            ctx.fireChannelRead(gameMessagePackage);
        } finally {
            ReferenceCountUtil.release(bf);
        }
    }
}
