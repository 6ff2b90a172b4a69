/*
 * Exposes the unbound Logger::e reference as a singleton three-argument function object.
 */
package logging

import loggers.Logger

object LoggerDelegateE :
    Function3<Logger, Throwable?, () -> String, Unit> by Logger::e
