package com.quavivia.base;

/**
 * Protects a socket used for trace probe work.
 */
public interface LDTraceSocketProtector {

    /**
     * Protects the supplied socket.
     *
     * @param socketFd Native socket file descriptor.
     * @return {@code true} when the socket has been protected successfully.
     */
    boolean protect(int socketFd);
}
