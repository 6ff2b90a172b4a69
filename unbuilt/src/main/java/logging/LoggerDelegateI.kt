/*
 * Exposes the unbound Logger::i reference as a singleton three-argument function object.
 */
package logging

import loggers.Logger

object LoggerDelegateI :
    Function3<Logger, Throwable?, () -> String, Unit> by Logger::i
