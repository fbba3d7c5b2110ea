package ru.drasania.simplegate.core.usecase.base

/**
 * Base for use cases that take one input. Result is the whole returned type, usually a Flow.
 */
abstract class BaseUseCaseWithParameters<Params, Result> {
    abstract suspend operator fun invoke(parameters: Params): Result
}
