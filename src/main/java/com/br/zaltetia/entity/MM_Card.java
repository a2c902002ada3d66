/*
 * Holds one status string, parsed from the mmcard key of the login profile.
 */
package com.br.zaltetia.entity;

/**
 * MM卡状态
 */
public class MM_Card {

	private String mm_status;

	public String getMm_status() {
		return mm_status;
	}
}
