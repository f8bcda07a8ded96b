/*
 * Looks up a word's stored waveform summary in the wave database: sample rate, samples per frame,
 * frame count, and a comma-separated list of per-frame gains parsed into ints. GetWaveInfo resets
 * all four fields first, so after a miss or an error the getters return zeros and null. It returns
 * true only when a row was found and its whole gains list parsed.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrGetWordWave
{
    private int  mSampleRate;
	private int  mSamplesPerFrame;
	private int  numFrames;
	private int[] frameGains;

    public int getSampleRate()
    {
    	return mSampleRate;
    }

    public int getSamplesPerFrame()
    {
    	return mSamplesPerFrame;
    }

    public int getNumFrames()
    {
    	return numFrames;
    }

    public int[] getFrameGains()
    {
    	return frameGains;
    }
    
    private void resetInfo()
    {
    	mSampleRate = 0;
    	mSamplesPerFrame = 0;
    	numFrames = 0;
    	frameGains = null;
    }

	private static final String splitter = ",";
	private int[] parseVector(String info )
	{
		int[] ret;
		String[] ints = info.split(splitter);
		int len = ints.length;
		ret = new int[len];
		for (int i = 0; i < len; i++)
		{
			// A blank or non-numeric entry throws here. GetWaveInfo catches it before frameGains
			// is assigned, so frameGains stays null and the result is false.
			ret[i] = Integer.parseInt(ints[i]);
		}
		return ret;
	}

	public boolean GetWaveInfo(String word)
	{
		resetInfo();
		boolean bFind = false;
		SQLiteDatabase sd = DB_Util.OpenDB_Wave();
		try
		{
			String sql = "select SampleRate,SamplesPerFrame,numFrames,frameGains from tb_allword where word = ?";
			String[] vs = new String[] {  word };
			Cursor cr = sd.rawQuery(sql, vs);

			if (cr.moveToNext())
			{
				mSampleRate = cr.getInt(0);
				mSamplesPerFrame = cr.getInt(1);
				numFrames = cr.getInt(2);

				String v = cr.getString(3);
				frameGains = parseVector(v);
				
				if (frameGains.length>0)
					bFind = true;
			}
			cr.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sd.close();

		return bFind;
	}
}
