/*
 * Exception that the initializer throws when its config cannot be read, parsed or used.
 */
package com.norrilin.acuantcommon.exception

class NorrilinException(message: String) : Exception(message) {
}
