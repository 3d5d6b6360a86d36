/*
 * Describes a function declaration that can be called for a result, with flags for the external,
 * infix, inline, operator and suspend modifiers.
 */
package app.reflect;

import app.functions.ResultFunction;

public interface ExtendedFunction<T> extends FunctionBase<T>, ResultFunction<T> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
