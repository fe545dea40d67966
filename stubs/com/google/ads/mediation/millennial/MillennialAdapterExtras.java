package com.google.ads.mediation.millennial;

/** Stand-in for the Google Ads SDK's Millennial mediation extras. */
public class MillennialAdapterExtras {
	private int incomeInUsDollars;

	public void setIncomeInUsDollars(int income) {
		this.incomeInUsDollars = income;
	}
}
