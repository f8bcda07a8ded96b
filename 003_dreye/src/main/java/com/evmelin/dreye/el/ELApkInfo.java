/*
 * Models one bundled app built from a comma-separated info string and its launch class, and
 * chooses between launching and installing it. TestInstall compares the stored version name with
 * one read from the installed package's description. LaunchAPK(act, bInstall) starts the class
 * only on a match; otherwise, if asked, it calls DoInstallApk, which unpacks a zipped APK from a
 * raw resource into apkfile and opens it with the package installer.
 */
package com.evmelin.dreye.el;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ELApkInfo 
{
	int m_pkgid;
	int m_aniid;
	public int m_x;
	public int m_y;
	String m_name;
	String m_cls;
	String m_versionName;
	final static String apkfile = "/data/data/com.evmelin.dreye.el/tmp.apk";
	String m_pkg;
	String m_msg;
	
	public String getMsg(){
		return m_msg;
	}
	public int getIcon()
	{
		return m_aniid;
	}
	public ELApkInfo(String cls,String info,int aniid,int pkgid,String versionName,int x,int y)
	{
		m_cls = cls;
		m_aniid = aniid;
		m_pkgid = pkgid;
		// A second comma-separated piece, if any, becomes the message after the name; with only
		// one piece m_msg stays null.
		String inf[] = info.split(",");
		m_name = inf[0];
		if (inf.length>1){
			m_msg = m_name+"\uff1a"+inf[1]+"   ----";
		}
		// The package is the class name up to its last dot, so com.a.Main gives com.a; a name with
		// no dot makes substring throw.
		int i = m_cls.lastIndexOf(".");
		m_pkg = m_cls.substring(0,i);
		m_versionName = versionName;
		m_x = x;
		m_y = y;
	}
	
	String getPkgVersion(Activity act){
		try{
			PackageManager pkgmanager = act.getPackageManager();
			ApplicationInfo app = pkgmanager.getApplicationInfo(m_pkg, 0);
			if (app!=null){
				String desc = app.loadDescription(pkgmanager).toString();
				// The version is the description text after its first eight characters; a shorter
				// description or any exception gives null.
				if (desc!=null && desc.length()>8)
					return desc.substring(8);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	//return 0 - already Installed;1 - not installed 2 - need update
	public int  TestInstall(Activity act){
		int ret = 1;
		String ver = getPkgVersion(act);
		if (ver!=null){
			// Any mismatch returns 2, not only an older version.
			if (m_versionName.equals(ver))
				ret = 0;
			else
				ret = 2;
		}
		return ret;
	}
	
	public void  LaunchAPK(Activity act){
		ComponentName comp = new ComponentName(m_pkg,m_cls);
		
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.addCategory(Intent.CATEGORY_MONKEY);
		it.setComponent(comp);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		act.startActivity(it);	
	}
	
	public void LaunchAPK(Activity act,boolean bInstall)
	{
		try{
			int tag = TestInstall(act);
			if (tag==0){
				LaunchAPK(act);
			}
			else{
				if (bInstall)
					DoInstallApk(act);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public String GetApkName(){
		return m_name+"("+m_pkg+")";
	}
	
	/**
	 * Copies the first non-directory zip entry into apkfile, then starts the installer with
	 * request code m_pkgid so the result can be matched to this app.
	 */
	public void DoInstallApk(Activity act){
		try 
		{
				InputStream iStream = act.getResources().openRawResource(m_pkgid);
				FileOutputStream const_output = new FileOutputStream(apkfile);  
				ZipInputStream zio = new ZipInputStream(iStream);
				ZipEntry ze = null;
				// extract the first file entry of the archive into the temporary apk
				while((ze = zio.getNextEntry())!=null)
				{
					byte[] buffer = new byte[1024];
					if (!ze.isDirectory()){
						int len = 0;
						while ((len = zio.read(buffer,0,1024)) != -1) {  
							const_output.write(buffer, 0, len);  
						}
						const_output.flush();
						const_output.close();
						break;
					}
				}
				zio.close();
				iStream.close();
				
				Uri uri = Uri.parse("file://"+apkfile);
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setDataAndType(uri, "application/vnd.android.package-archive");
				act.startActivityForResult(it, m_pkgid);
		} 
		catch (Exception e) 
		{  
			e.printStackTrace();
		}
	}
	
	public static void CreateTmpApk(){
		try{
			File f = new File(apkfile);
			f.createNewFile();
			AppEnv.chmod(apkfile);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
