/*
 * Checks a remote service for a newer build of the app, downloads the package to external storage
 * and hands it to the system installer, with progress and cancel dialogs along the way. Calls must
 * run in order: apk_checkUpdateVersion (or getUpdateVersionInfo), then apk_downloadApk, then
 * apk_installApk. The first stores apkInfo, and the download sets localPath and fileName, which
 * the install step reads. Download progress is posted as messages to the Handler given to the
 * constructor. The download dialog's cancel button and back key set cancelDownloadFlag, which the
 * download loop polls between chunks.
 */
package com.evmelin.dreye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.KeyEvent;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

public class AppInfo {
	/**
	 * Result codes returned by getUpdateVersionInfo and the apk_ methods.
	 */
	public static final int RET_SUCCESS = 0;
	public static final int RET_NONETWORK = 1;
	public static final int RET_NOINTERMEMORY = 2;
	public static final int RET_NOEXTMEMORY = 3;
	public static final int RET_NOUPDATEVER = 4;
	public static final int RET_SAMEVER = 5;
	public static final int RET_UNKONWNERROR = 6;
	
	/**
	 * Sent unchanged as the p_code parameter of the update query, together with updateVersionType
	 * as type.
	 */
	private final String updateVersionPCode = "R0w3NTA7ODAwKjQ4MDs7MDAwQUQwMDA=";
	private final String updateVersionType = "study";
	private ProgressDialog checkVersionProDialog;
	
	private ProgressDialog addfileProDialog;
    private Handler msgHandler;
	/**
	 * Set by the download dialog's cancel button or back key and polled by downloadNetworkFile,
	 * which clears it when it stops so the next download starts uncancelled.
	 */
	private boolean cancelDownloadFlag = false;
	/**
	 * The what value of each progress Message; arg1 carries the bytes received so far and arg2 the
	 * server's content length.
	 */
	private final int DOWNLOADING_APK_MSG = 1;
	private Activity myActivity;
	
	/**
	 * Update details from the last successful getUpdateVersionInfo; null until then, and
	 * apk_downloadApk reads it without a check.
	 */
	private ApkInfo apkInfo;
	/**
	 * Target directory, replaced by "/sdcard/" in apk_downloadApk. With fileName it forms the path
	 * that the download writes, the cancel handlers delete and apk_installApk installs.
	 */
	private String localPath = "/dreye/el/";
	private String fileName = "";
	
	
	
	public AppInfo(Activity context, Handler appHandler) {
		myActivity = context;
		msgHandler = appHandler;
	}
	
	
	 /**
     * 从远程地址下载文件到 localPath
     * @param httpurlString 下载地址
     */
    private int downloadNetworkFile(String httpurlString){
        try {
            int lastidx1 = httpurlString.trim().lastIndexOf("?") + 1;
            int lastidx2 = httpurlString.trim().lastIndexOf("/") + 1;
            if (lastidx1 >= lastidx2) {
            	fileName =  httpurlString.substring(lastidx1);
            } else {
            	fileName =  httpurlString.substring(lastidx2); 
            }
            
            
            URL url = new URL(httpurlString);  
            
            URLConnection con = url.openConnection();
            // This is -1 when the server sends no length; then the final counter >= filelength
            // test passes for any download that ends.
            int filelength = con.getContentLength();
            
            /* 获取Response */  
            InputStream input = con.getInputStream();
            File file = new File(localPath + fileName);
            // Deleting first matters because the stream below opens in append mode and would
            // otherwise extend an older copy.
            if (file.exists()) {
            	file.delete();
            }
            FileOutputStream out = new FileOutputStream(file, true);
            int i = 0,counter = 0;
            byte[] Buff = new byte[1024];
            while((i=input.read(Buff)) != -1){ 

            	// Cancellation is seen only between reads of up to 1 KB; clearing the flag here
            	// resets it for the next download.
            	if (isProgressCancel()){
            		clearProgressCancel();
            		break;
            	}
            	out.write(Buff, 0, i);
                counter +=i;
                // One message goes out per chunk, so a 3 MB file yields at least 3072 messages,
                // each with the running byte count and the total.
                Message curMsg = new Message();
                curMsg.what = DOWNLOADING_APK_MSG;
                curMsg.arg1 = counter;
                curMsg.arg2 = filelength;
                msgHandler.sendMessage(curMsg);
            };
            out.flush();
            input.close();
            out.close();
            
            // A cancelled or short read leaves counter below the length and falls through to
            // RET_NOUPDATEVER, as do all exceptions.
            if (counter >= filelength) {
            	return RET_SUCCESS;
            }
            
        } catch(MalformedURLException e) {
        	System.out.println(" exception : MalformedURLException ");
            e.printStackTrace();
            
        } catch(Exception e) {
        	System.out.println(" exception : IOException ");
            e.printStackTrace();
        }
        return RET_NOUPDATEVER;
    }
    
    
    /**
     * Returns true only when an active network exists and reports itself available; any exception
     * yields false.
     */
    private boolean isNetworkVailable() {
    	boolean result = false;
    	try{
	        ConnectivityManager cManager = (ConnectivityManager) myActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info = cManager.getActiveNetworkInfo();
	        if (info == null || !info.isAvailable()){
	        	result = false;
	        	return result;
	        }
	        result = true;
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	
        return result;
    }
    
    /**
     * Both sizes are in megabytes, but free space is truncated to whole MB. So a 5,242,880-byte
     * file (5.0 MB) needs at least 6 MB reported free to pass. Returns false if the URL cannot be
     * opened or the path cannot be queried.
     */
    public boolean getSpaceResult(String localPath, String strUrl) {
    	boolean result = false;
    	
        try {
        	URL url = new URL(strUrl);  
            
            URLConnection con = url.openConnection();
            int filelength = con.getContentLength();
            float fileSize = filelength/1024.0f/1024;
        	StatFs mStatFs = new StatFs(localPath);
        	long blockSize = mStatFs.getBlockSize();  
        	long availableBlocks = mStatFs.getAvailableBlocks();  
        	long freespace = availableBlocks * blockSize/1024/1024;
        	
        	if (freespace > fileSize) {
        		result = true;
        	}
         }catch(Exception e) {
         	e.printStackTrace();
         }
    	
    	return result;
    }
  
    /**
     * True only when external storage is mounted for writing; a read-only mount reports a
     * different state and gives false.
     */
    private boolean isSDcardVailable() {
    	boolean result = false;
    	String salStorage = Environment.getExternalStorageState();
    	if(salStorage.equals(Environment.MEDIA_MOUNTED)) {
    		result = true;
    	}
    	
    	return result;
    }

	/**
	 * Returns the installed package's versionName, or an empty string if it is missing or the
	 * lookup fails. apk_checkUpdateVersion compares against a string resource, not this value.
	 */
	public String getApkSelfVersion() {
		try {
			PackageInfo pinfo = myActivity.getPackageManager().getPackageInfo(
					myActivity.getPackageName(), 0);
			if (pinfo != null && pinfo.versionName != null) {
				return pinfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";
	}

	

	/**
	 * Compares the signer sets of the archive and of the running app, so order and duplicates are
	 * ignored. Missing signature data or any exception gives false.
	 */
	private boolean hasSameSignature(String apkFileName) {
		try {
			PackageManager pm = myActivity.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFileName, PackageManager.GET_SIGNATURES);
			PackageInfo selfInfo = pm.getPackageInfo(myActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| selfInfo == null || selfInfo.signatures == null || selfInfo.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(selfInfo.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Does nothing when the signatures differ. Otherwise it calls AppEnv.chmod on the file and
	 * starts an ACTION_VIEW intent with the package-archive MIME type, which opens the system
	 * installer for the file URI.
	 */
	public void installApkFile(String apkFileName) {
		if (!hasSameSignature(apkFileName)) {
			return;
		}
		AppEnv.chmod(apkFileName);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(apkFileName)),
				"application/vnd.android.package-archive");
		myActivity.startActivity(i); 
	}
	
	
	/**
	 * Builds a new horizontal dialog on each call; the initial max of 100 is replaced by
	 * setProgressDialogValue with the byte total.
	 */
	public void showProgressDialog() {
		addfileProDialog = new ProgressDialog(myActivity);
		addfileProDialog.setMax(100);
		addfileProDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		addfileProDialog.setTitle(myActivity.getResources().getString(R.string.downloading));
		addfileProDialog.setButton(myActivity.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					// Raises the cancel flag for the download loop and deletes the partial file at
					// localPath + fileName before closing the dialog.
					public void onClick(DialogInterface dialog, int whichButton) {
						setProgressCancel();
						File file = new File(localPath + fileName);
						if (file.exists()) {
				        	file.delete();
				        }
						dialog.cancel();
						
					}
				});
		addfileProDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					setProgressCancel();
					File file = new File(localPath + fileName);
					if (file.exists()) {
			        	file.delete();
			        }
					dialog.cancel();
					
				}
				// Returning false lets the back key's default handling continue after the cleanup.
				return false;
			}
		});
		addfileProDialog.show();
	}
	
	public void dismissProgressDialog(){
		if(addfileProDialog != null)
			addfileProDialog.dismiss();
	}
	
	/**
	 * Requires showProgressDialog to have run first, since addfileProDialog is null otherwise. For
	 * example, maxValue 2048000 with processValue 1024000 shows half progress.
	 */
	public void setProgressDialogValue(int maxValue,int processValue){
		addfileProDialog.setMax(maxValue);
		addfileProDialog.setProgress(processValue);
	}
	
	public boolean isProgressCancel(){
		return cancelDownloadFlag;
	}
	public void setProgressCancel(){
		cancelDownloadFlag = true;
	}
	public void clearProgressCancel(){
		cancelDownloadFlag = false;
	}
	
	/**
	 * The back key only dismisses the dialog and does not interrupt a check in progress.
	 */
	public void showCheckVersionProgressDialog() {
		checkVersionProDialog = ProgressDialog.show(myActivity, null, myActivity.getResources().getString(R.string.getupgradeinfo));
		checkVersionProDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissCheckVersionProgressDialog();
				}
				return false;
			}
		});
	}
	
	/**
	 * Needs showCheckVersionProgressDialog to have run first, as there is no null check here,
	 * unlike dismissProgressDialog.
	 */
	public void dismissCheckVersionProgressDialog(){
		checkVersionProDialog.dismiss();
	}
	
	/**
	 * Returns RET_NONETWORK without a network, and RET_NOUPDATEVER when the service gives no
	 * parsable update. Otherwise it stores the result in apkInfo and returns RET_SUCCESS.
	 */
	public int getUpdateVersionInfo(String updateVersionLang) {
		if(!isNetworkVailable() ){
			return RET_NONETWORK;
		}
		
		DreSoapAdapter soapAdapter = new DreSoapAdapter();
		if(soapAdapter == null)
			return RET_NOUPDATEVER;
		apkInfo = soapAdapter.getAppModifyInfo(updateVersionPCode, updateVersionType, updateVersionLang);
		if(apkInfo == null) 
			return RET_NOUPDATEVER;
		return RET_SUCCESS;
	}
	
	public int apk_checkUpdateVersion(String updateVersionLang) {
		int ret = getUpdateVersionInfo(updateVersionLang);
		if(ret != RET_SUCCESS) {
			return ret;
		}
		String ver = apkInfo.getVersion();
		// Drops the first eight characters of the version string resource, so the resource must
		// carry eight characters before the dotted number.
		String curApkVersion = myActivity.getResources().getString(R.string.version).substring(8);
		
		String[] verArray = ver.split("\\.");
		String[] curverArray = curApkVersion.split("\\.");
		
		// Only the first three dot-separated parts are compared. A non-numeric part makes
		// Integer.parseInt throw NumberFormatException out of this method.
		if(verArray.length < 3 || curverArray.length < 3)
			return RET_NOUPDATEVER;
		
		// Compares the major part, then the minor part, then the third part. For example, remote
		// 1.2.10 against current 1.2.9 ties on 1 and 2 and wins on 10 > 9, while 1.3.0 against
		// 1.2.9 wins on the minor part alone.
		boolean updateFlag = false;
		int updateMainVer = Integer.parseInt(verArray[0]);
		int curMainVer = Integer.parseInt(curverArray[0]);
		if(updateMainVer > curMainVer) {
			updateFlag = true;
		}else if(updateMainVer == curMainVer) {
			int updateSubVer = Integer.parseInt(verArray[1]);
			int curSubVer = Integer.parseInt(curverArray[1]);
			if(updateSubVer > curSubVer) {
				updateFlag = true;
			}else if(updateSubVer == curSubVer) {
				int curBugVer = Integer.parseInt(curverArray[2]);
				int updateBugVer = Integer.parseInt(verArray[2]);
				if(updateBugVer > curBugVer) {
					updateFlag = true;
				}
				}
			}
		if(!updateFlag)
			return RET_NOUPDATEVER;
			
		// ret is RET_SUCCESS here, meaning the remote version is newer.
		return ret;
	}
	
	/**
	 * Must follow a successful getUpdateVersionInfo, since apkInfo is read without a null check.
	 */
	public int apk_downloadApk() {
		
		if(!isNetworkVailable()) {
			return RET_NONETWORK;
		}
		
		 String curStorage = "/sdcard/";
		// An unmounted card is reported as RET_NOINTERMEMORY, and too little free space as
		// RET_NOEXTMEMORY.
		if( !isSDcardVailable()) {
			return RET_NOINTERMEMORY;
		}
		
		if(!getSpaceResult(curStorage, apkInfo.getApkurl())) {
			return RET_NOEXTMEMORY;
		}
		// Set only after the checks pass, so a failed call leaves the previous localPath in place.
		localPath = curStorage;	

		int ret = downloadNetworkFile(apkInfo.getApkurl());
		if(ret != RET_SUCCESS) {
			return ret;
		}
		
		return RET_SUCCESS; 
	}
	
	/**
	 * Installs the file from the last download. The signature check is done here too, so a
	 * mismatch is reported as RET_UNKONWNERROR rather than silently skipped by installApkFile.
	 */
	public int apk_installApk() {
		if (!hasSameSignature(localPath+fileName)) {
			return RET_UNKONWNERROR;
		}
		installApkFile(localPath+fileName);
		return RET_SUCCESS;
	}
	
	/**
	 * Builds the text shown to the user from localized labels and apkInfo fields, separated by
	 * blank lines; it is empty when no update info has been fetched.
	 */
	public String apk_getUpdateVersionDispInfo() {
		String remoteApkInfo = "";
		if(apkInfo != null) {
			remoteApkInfo += myActivity.getResources().getString(R.string.newapkinfo) + "\n\n";
			remoteApkInfo += myActivity.getResources().getString(R.string.newapkname) + apkInfo.getAppname() + "\n\n";
			remoteApkInfo += myActivity.getResources().getString(R.string.newapkversion) + apkInfo.getVersion() + "\n\n";
			remoteApkInfo += myActivity.getResources().getString(R.string.newapktime) + apkInfo.getModifydate() + "\n\n";
			remoteApkInfo += myActivity.getResources().getString(R.string.newapkdesc) + 
				apkInfo.getDescription();
		}
		
		return remoteApkInfo;
	}
	
	
	
}
