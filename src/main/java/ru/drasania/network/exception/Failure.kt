/*
 * Closed set of failure kinds returned by network code. The fixed cases are singletons, compared
 * by identity.
 */
package ru.drasania.network.exception

sealed class Failure {
    object NetworkConnection : Failure()
    object ServerError       : Failure()
    object BadLocation       : Failure()
    object AuthError         : Failure()
    object VirtualError      : Failure()
    object EmptyList         : Failure()
    object NumFormatError    : Failure()
    object BeyondTheLocation : Failure()

    /**
     * Abstract, so a feature can define its own failure cases while still being a Failure.
     */
    abstract class FeatureFailure : Failure()
}
