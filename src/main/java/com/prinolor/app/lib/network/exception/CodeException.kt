package com.prinolor.app.lib.network.exception

/**
 * The codes of the answer envelope, and the app's own code for a request that failed on its way.
 */
class CodeException {
    companion object {
        /** The request failed before an answer could be read (network, parse, file). */
        val ERROR: Int = 1

        /** The envelope's code of a successful answer. */
        val SUCCESS: Int = 200

        /** The envelope's code of an expired token. */
        val TOKEN_OUT: Int = 401
    }
}
