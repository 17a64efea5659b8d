/*
 * Unchecked exception carrying only a message, passed to RuntimeException.
 */
package cn.belsator.mny.common;

/**
 *
 * 模型错误异常
 */

public class ModelErrorException extends RuntimeException {
	public ModelErrorException(String msg) {
		super(msg);
	}
}
