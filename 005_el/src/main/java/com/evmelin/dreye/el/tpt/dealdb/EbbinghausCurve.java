package com.evmelin.dreye.el.tpt.dealdb;

public class EbbinghausCurve {
	//define several special stage variables
	public static final int AlreadyFinished = -1;
	public static final int BeforeReady = 0;
	public static final int FirstStep = 1;
	
	//define the array for review interval.
	//notice that the interval unit is day, first step(1) is the second stage,
	//so in our settings, step 1 means in one day we need to review.
	private static final int[] stepIntervals = {1,2,4,7};
	private static final int stepCount = stepIntervals.length;
	
	public static final int getStepCount () {
		return stepCount;
	}
	
	/**
	 * Steps 1..4 map to 1, 2, 4 and 7 days. A step of 0, -1 or out of range gives 0.
	 */
	public static final int getStepInterval(int ec_step) {
		if (0 < ec_step && ec_step <= stepCount) {
			return stepIntervals[ec_step-1];
		} else {
			return 0;
		}
	}
	
	/**
	 * Steps 1-3 advance by one. The last step (4) and any non-positive step go to AlreadyFinished.
	 */
	public static final int nextStep(int ec_step) {
		if (0 < ec_step && ec_step < stepCount) {
			return ec_step + 1;
		}
		else {
			return AlreadyFinished;
		}
	}
}
