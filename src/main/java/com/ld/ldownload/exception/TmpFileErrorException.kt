/*
 * IllegalStateException with a fixed message, so any handler that catches IllegalStateException
 * also catches this one.
 */
package com.ld.ldownload.exception

class TmpFileErrorException : IllegalStateException("not a tmp file")
