package com.jh.paymentcomponent.manager;

public interface IHasPwdCallBack {
	/** 0: the user has a gold pay password; 1: none; anything else: unknown. */
	void doTaskBasisPwdCode(int code);
}
