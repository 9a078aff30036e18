/*
 * An Exception subclass that carries only a nullable message and no cause.
 */
package com.ld.monitor

class SentryException(message: String?) : Exception(message)
