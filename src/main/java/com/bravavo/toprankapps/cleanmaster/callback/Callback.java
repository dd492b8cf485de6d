/*
 * Single no-argument callback contract; implementers run their action in execute().
 */
package com.bravavo.toprankapps.cleanmaster.callback;

/**
 * 执行回调接口类
 */
public interface Callback {
	void execute();
}
