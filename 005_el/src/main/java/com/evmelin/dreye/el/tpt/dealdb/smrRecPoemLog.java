package com.evmelin.dreye.el.tpt.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Date;

public final class smrRecPoemLog {
	
	/**
	 * The deadline window is interday * 12 hours, half the step interval. For step 2 (2 days), the
	 * review must come within 24 hours after next_review to advance.
	 */
	private static final int UnitHours = 12;
	private static final int hoursPerDay = 24;
	private static final int sectX = hoursPerDay / UnitHours;
	
	//Record the poem exec log
	public static void RecPoemLog(int poem_id, int exec_seconds, int completed) {
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {		
			Date curdate = new Date();
			Calendar cal = Calendar.getInstance();
			String learnto = DB_Util.dateFormat_Def.format(curdate);
			Date lastlearndate = null;
			Date reviewdate = null;
			int learntime = 0;
			// If no row exists, lastlearndate stays null and the poem starts at FirstStep.
			int ec_step = 0; //0 - No Ready; -1 - Have finished all review steps
			
			String sql = "select learnto,learntime,ec_step,next_review from tb_poem where poem_id = " + poem_id;
			Cursor cr = sd.rawQuery(sql, null);
			if (cr.moveToNext()) {
				lastlearndate = DB_Util.dateFormat_Def.parse(cr.getString(0));
				learntime = cr.getInt(1);
				ec_step = cr.getInt(2);
				reviewdate = DB_Util.dateFormat_Def.parse(cr.getString(3));
			} 
			cr.close();
			
			// learntime counts every study, including ones that leave the step unchanged.
			++learntime;
			
			//calculate next review date and ec_step.
			boolean bCalcReviewDate = true;
			if (lastlearndate == null) {
				//the first time to learn; one day to review.
				ec_step = EbbinghausCurve.FirstStep;
			} else {
				if (ec_step == EbbinghausCurve.BeforeReady) {
					//the first time to learn; one day to review.
					ec_step = EbbinghausCurve.FirstStep;
				} else if (ec_step == EbbinghausCurve.AlreadyFinished) {
					//if already finished all steps, then just the count added.
					bCalcReviewDate = false;
				} else {
					// Studying before next_review only raises learntime; the step and review date
					// stay as they were.
					if (curdate.before(reviewdate)) {						
						//if haven't ready for next review, then bypass to calculate for next_review date
						bCalcReviewDate = false;
					} else{
						int interday = EbbinghausCurve.getStepInterval(ec_step);
						//deadline = last next_review date + step interval * UnitHours hours
						cal.setTime(reviewdate);
						int interhours = interday * UnitHours;
						cal.add(Calendar.HOUR, interhours);
						Date deadLine = cal.getTime();
						// Example: step 3 (4 days) with next_review Monday 08:00 gives a deadline
						// of Tuesday 08:00. Before then the step becomes 4; after it, the step
						// restarts at 1.
						if (curdate.before(deadLine)) {
							//complete this step, go to the next step.
							ec_step =  EbbinghausCurve.nextStep(ec_step);
						} else {
							//complete this step, but missed the dead-line.
							//then restart from the first step.
							ec_step = EbbinghausCurve.FirstStep;
						}
					}
				}
			}
			
			// The new review date counts from now by the new step's interval. Passing step 4
			// yields -1, whose interval is 0, so next_review becomes now, and ec_step -1 keeps the
			// poem out of the review filter.
			if (bCalcReviewDate) {
				cal.setTime(curdate);
				int interday = EbbinghausCurve.getStepInterval(ec_step);
				cal.add(Calendar.DATE, interday);
				reviewdate = cal.getTime();
			}
			String next_review = DB_Util.dateFormat_Def.format(reviewdate);
			
			String sql1 = "update tb_poem set learnto=?, learntime=?, ec_step=?, next_review=? where poem_id=?";
			String[] vs ={learnto,""+learntime,""+ec_step,next_review,""+poem_id};
			sd.execSQL(sql1, vs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}
}
