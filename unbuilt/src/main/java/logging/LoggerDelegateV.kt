/*
 * Exposes the unbound Logger::v reference as a singleton three-argument function object.
 */
package logging

import loggers.Logger

object LoggerDelegateV :
    Function3<Logger, Throwable?, () -> String, Unit> by Logger::v
