/*
 * A success or failure callback, each carrying one untyped value.
 */
package com.jh.news.favor.controller;

public interface IAddResult {
	void success(Object object);

	void fail(Object object);
}
