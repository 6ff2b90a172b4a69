/*
 * Exposes the unbound Logger::d reference as a singleton three-argument function object.
 */
package logging

import loggers.Logger

object LoggerDelegateD :
    Function3<Logger, Throwable?, () -> String, Unit> by Logger::d
