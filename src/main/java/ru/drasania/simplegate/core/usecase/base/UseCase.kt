/*
 * Base for suspending operations invoked like functions, taking no arguments.
 */
package ru.drasania.simplegate.core.usecase.base

abstract class UseCase<Result> {
    abstract suspend operator fun invoke(): Result
}
