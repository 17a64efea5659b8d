/*
 * Unchecked exception with no message or cause, built only through the implicit no-argument
 * constructor.
 */
package cn.belsator.mny.api;

public final class NoNetworkException extends RuntimeException {
}
