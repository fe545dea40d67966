package com.google.ads.mediation.inmobi;

/** Stand-in for the Google Ads SDK's InMobi mediation extras. */
public class InMobiAdapterExtras {
	private int income;

	public void setIncome(int income) {
		this.income = income;
	}
}
