/*
 * Holds one memo's id, its name text and its last edit time, which SetData sets together.
 */
package com.evmelin.dreye.el.smm;

public final class smmInfo{
	int id;
	String name, lastedittime;
	
	public void SetData(int i,String n,String t){
		id=i;
		name=n;
		lastedittime=t;
	}
	
	public int GetID(){return id;}
	public String GetName(){return name;}
	public String GetTime(){return lastedittime;}
}
