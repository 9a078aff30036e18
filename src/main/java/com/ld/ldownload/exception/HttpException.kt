/*
 * Exception for a failed request; the status code stays readable as a field, while the message is
 * only formatted into the text.
 */
package com.ld.ldownload.exception

class HttpException(val code: Int, message: String) :
    Exception("request failed: code=$code, message=$message")
