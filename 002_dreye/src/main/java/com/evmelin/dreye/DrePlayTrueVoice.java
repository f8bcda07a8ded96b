/*
 * Looks up a word, optionally with a phonetic string, in a sorted voice index on the SD card,
 * unpacks the matching compressed clip into the shared sound file and plays it with MediaPlayer;
 * MakeTTS can fill that file through the TTS engine instead. The normal order of calls is
 * InitTrueVoice, then FindTrueVoiceWave, which binary-searches the key and sets DataFileID and
 * DataFileOffset, then GetMP3Data, which decodes that record into fnSnd, then playSound, and
 * finally FreeTrueVoice. Playback state sits in static fields shared by every instance, and the
 * synchronized static methods guard it.
 */
package com.evmelin.dreye;

import android.media.MediaPlayer;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.tts.DictTTSInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class DrePlayTrueVoice {

	//play well pronunciation
	//pronunciation decompress
    static String fnSnd = "/dreye/el/elrci.snd";
	/**
	 * Static, so one player and one playing flag serve all instances. ReleaseMediaplayer and
	 * playsound change them under the class lock.
	 */
	static MediaPlayer mp = null;
	static boolean bIsPlaying = false;
	
	/**
	 * Set by FindWordDataIndex only when a key matches, and read by GetMP3Data to choose the voice
	 * file. After a failed lookup they keep the values from the previous successful lookup.
	 */
	private int DataFileID ;
	private int DataFileOffset;
	
    /**
     * Index layout as read here: a little-endian key count at offset 0, then a little-endian
     * offset into the list file for key n at byte (n+2)*4.
     */
    private RandomAccessFile fsIdx;
    /**
     * Each list record holds a 2-byte little-endian key length, the key bytes, then two
     * little-endian ints giving the data file number and the offset inside that file.
     */
    private RandomAccessFile fsLst;
    
    /**
     * Returns false if either open throws. In that case fsIdx may already be open while fsLst
     * stays null.
     */
    public boolean InitTrueVoice(){
    	boolean ret = true;
    	try{
    		fsIdx = new RandomAccessFile("/sdcard/dreye/TrueVoice/EN/Male/voice.idx","r");	
 
            fsLst = new RandomAccessFile("/sdcard/dreye/TrueVoice/EN/Male/voice.lst","r");
		}catch(Exception e){
			e.printStackTrace();
			ret = false;
		}
    	return ret;
    }
    
    /**
     * The null checks let this run after a failed or skipped init. If closing fsIdx throws, fsLst
     * is not closed and the method returns false.
     */
    public boolean FreeTrueVoice(){
    	boolean ret = true;
    	try {
    		
    		if(fsIdx != null){
    			fsIdx.close();
    		}
    		
    		if(fsLst != null){
    			fsLst.close();
    		}
    		
		} catch (IOException e) {
			e.printStackTrace();
			ret =  false;
		}
    	
    	return ret;
    }
    
    
	/**tts is available only when the tts folder exists */
	public static boolean CanPlayTTS(){
		File f = new File("/dreye/el");
	    if(!f.exists())
	    	return false;
	    return true;
	}

	/**
	 * When /dreye/el is missing, only fnSnd is moved to the SD card. DictTTSInterface.ttsPath is
	 * set only when the folder exists.
	 */
	public static void InitSnd(){
		File f = new File("/dreye/el");
	    if(!f.exists())
	        fnSnd = "/sdcard/dreye/el/elrci.snd";
	    else
	    {
			//set save path
	        DictTTSInterface.ttsPath = fnSnd;		        	
	    }
	}
	
	/**
	 * Runs init, setParam(0), synthText and free on the shared TTS handle, then applies
	 * AppEnv.chmod to fnSnd. It returns false without touching the engine further when init fails.
	 */
	public static boolean MakeTTS(String txt){
		boolean bCanPlay = false;
		if (DictTTSInterface.getTTSHandle().initTTS())
		{		
			DictTTSInterface.getTTSHandle().setParam(0);
			DictTTSInterface.getTTSHandle().synthText(txt);
			bCanPlay = true;
		}
		// freeTTS and chmod run only after a successful init.
		if(bCanPlay)
			DictTTSInterface.getTTSHandle().freeTTS();
		if(bCanPlay)
			AppEnv.chmod(fnSnd);
		return bCanPlay;
	}
	
    
    /**
     * Turns each character position into the decimal text of one byte and joins the results. For
     * example "abc" has bytes 97, 98 and 99 and gives "979899"; bytes above 0x7f print as negative
     * numbers. Input shorter than three characters returns null, and so does an encoding failure.
     */
    String GetPhonValue(String szPhon){
        String phon = null;
        if(szPhon == null || szPhon.length()<3)
            return phon;
        try{
            byte[] tempbuf1 = szPhon.getBytes("GBK");
            int index = 0;
            int len = szPhon.length();
            int i;
            StringBuilder tempbuff = new StringBuilder(len<<3);
            for(i=0;i<len;i++)
            {
                byte ch = tempbuf1[index];
                // A 0xfa byte is skipped and the byte after it is printed instead, so index can
                // run ahead of i.
                if(ch==(byte)0xfa)
                    ch = tempbuf1[++index];
                String numstr= Integer.toString(ch);
                tempbuff.append(numstr);
                index++;
            }
            phon = tempbuff.toString();
        }catch( Exception e){
        	e.printStackTrace();
		}
        return phon;
    }
    
    /**
     * Tries a case-sensitive search first and, only if that fails to match exactly, a
     * case-insensitive one. On a match it reads the file number and offset stored right after the
     * found key.
     */
    boolean FindWordDataIndex(byte[] keyword){
    	
    	boolean ret = false;
    	
    	try {
	        byte[] retbuf = new byte[256];
	        int KeyNo = SearchWord(keyword,retbuf,true);
	        if(KeyNo != -1 && CompareKeyCase(keyword,retbuf)==0){
	            ret = true;
	            
		        // No seek is made here. The read depends on fsLst sitting just past the key bytes
		        // that SearchWord's last GetKeyByKeyNumber call loaded into retbuf, which is the
		        // key at the returned index.
		        DataFileID = fsLst.readInt();
		        DataFileID = ChangeIntEnding(DataFileID);
		        DataFileOffset = fsLst.readInt();
		        DataFileOffset = ChangeIntEnding(DataFileOffset);

	        }
	        else
	        {
	            // The case-insensitive search can land on a different key than the first search,
	            // and it counts as found only when it equals the keyword ignoring ASCII case.
	            int KeyNo2 = SearchWord(keyword,retbuf,false);
	            if(KeyNo2 != -1){
	                if(CompareKeyNoCase(keyword,retbuf)==0){
	                    ret = true;
	                    
	        		    DataFileID = fsLst.readInt();
	        		    DataFileID = ChangeIntEnding(DataFileID);
	        		    DataFileOffset = fsLst.readInt();
	        		    DataFileOffset = ChangeIntEnding(DataFileOffset);	                        
	                }
	            }
	        }
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}


        return ret;
    }
    /**
     * Builds a zero-terminated byte key, either the word alone or word, '#', then GetPhonValue's
     * digits, and passes it to FindWordDataIndex. The word "go" with phonetic value "979899" gives
     * the key bytes "go#979899" followed by a 0.
     */
    public boolean FindTrueVoiceWave(String szWord,String szPhon)
    {
        szWord.replace('@','\0');
        
        int wordlen;
        wordlen = szWord.length();

        byte[] keyword = null;
        String szPhValue = GetPhonValue(szPhon);
        if(szPhValue == null)
        {
        	keyword = new byte[wordlen + 1];
        	// This getBytes overload keeps only the low byte of each char.
        	szWord.getBytes(0, wordlen, keyword, 0);
        	keyword[wordlen] = '\0';
        }
        else
        {
        	// keyword layout: word '#' phonetic-value '\0'
        	int phonlen = szPhValue.length();
            keyword = new byte[wordlen + phonlen + 2];
        	szWord.getBytes(0, wordlen, keyword, 0);
            keyword[wordlen] = '#';
            szPhValue.getBytes(0, phonlen, keyword, wordlen + 1);
            keyword[wordlen+phonlen+1] = 0;
        }
        return FindWordDataIndex(keyword);
    }
    
    /**
     * Opens voiceN.dat, where N is DataFileID, and reads two little-endian ints at DataFileOffset:
     * the compressed size and the decoded size. It then decodes the compressed bytes and writes
     * the result to fnSnd. It returns false if the file is missing, the header fails the checks or
     * an exception is thrown.
     */
    public boolean GetMP3Data(){
    	boolean ret = false;
        int nMP3DataSize = 0;
        int nRawDataSize = 0;

    	try{
    		String trueFile = "/sdcard/dreye/TrueVoice/EN/Male/voice" + DataFileID + ".dat";
    		
    		File f = new File(trueFile);
    		if(f.exists()){
    			
		    	RandomAccessFile fsData = new RandomAccessFile(trueFile,"r");
		    	
		        fsData.seek(DataFileOffset);
		        nRawDataSize = fsData.readInt();
		        nRawDataSize = ChangeIntEnding(nRawDataSize);
		        
		        nMP3DataSize = fsData.readInt();
		        // The extra byte leaves room for the trailing 0 that GetContent_LZM writes after
		        // its output.
		        nMP3DataSize = ChangeIntEnding(nMP3DataSize) + 1;
		        
		        // Rejects a compressed size that is negative or longer than the rest of the file,
		        // and a decoded size that is not positive.
		        if(nRawDataSize < 0 || nRawDataSize > fsData.length() - fsData.getFilePointer() || nMP3DataSize <= 0){
		        	fsData.close();
		        	return false;
		        }
		
		        byte[] rawbuffer = new byte[nRawDataSize]; 
		        
		        fsData.read(rawbuffer,0,nRawDataSize);
		        
		        fsData.close();
		
		        byte[] buffer = new byte[nMP3DataSize];
		        GetContent_LZM(rawbuffer,nRawDataSize,buffer,nMP3DataSize);
		        
            	// The whole buffer is written, including the terminator byte, whatever length the
            	// decoder returned.
            	FileOutputStream out = new FileOutputStream(fnSnd);  
            	out.write(buffer);  
            	out.close(); 
            	
            	AppEnv.chmod(fnSnd);
            	
            	Thread.sleep(10);
            	        	
            	ret = true;
    		}
    		
    	}catch(Exception e){
    		
			e.printStackTrace();

    	}
    	
    	return ret;
    }
	

    /*stop sound*/
    static synchronized void ReleaseMediaplayer()
    {
        // Frees the native player, clears the reference and resets the flag. The completion
        // listener calls this too, so it must accept mp already being null.
        if(mp != null){
        	try{
        		mp.release();
        	}catch(Exception e){
        		e.printStackTrace();
        	}
            mp = null;
        }
        bIsPlaying = false;
    }
    
    /**
     * Reports the flag rather than asking the player. playsound sets the flag even when bPlay is
     * false.
     */
    public static synchronized boolean IsPlaying(){
    	return bIsPlaying;
    }
    
    /**
     * Returns the clip duration in milliseconds after prepare, or 0 when the file is missing or
     * unreadable or an exception is thrown. With bPlay false the player is prepared but not
     * started.
     */
    static synchronized int playsound(String filename,boolean bPlay){
    	
    	try{
            // Any earlier player is released first, so only one clip plays at a time.
            ReleaseMediaplayer();
            
            mp = new MediaPlayer();
            
            File f = new File(filename);
	        if(f.exists() && f.canRead()){
	            mp.setDataSource(filename);
	        }else{
	        	return 0;
	        }
	        
	        mp.prepare();
	        
	        bIsPlaying = true;
	        
	        // Releases the player as soon as playback ends, which resets bIsPlaying.
	        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	            @Override
	            public void onCompletion(MediaPlayer m) {
	            	ReleaseMediaplayer();
	            }
	        });
	        
	        if(bPlay)
	        	mp.start();

	        return mp.getDuration();
            
    	}catch(Exception e){
    		
    		e.printStackTrace();
    	}
        
        return 0;
    }
    
    public static int playSound(boolean bPlay) {
        return playsound(fnSnd,bPlay);
    }    
    
    
    /**
     * Releases only a player that is flagged and actually playing; a prepared but unstarted player
     * is left alone.
     */
    public static void Stop() {

    	try{
            if(bIsPlaying){
                if(mp != null){
	                if(mp.isPlaying()){
	                    ReleaseMediaplayer();                
	                }
                }
            }
    	}catch(Exception e){
    		
    		e.printStackTrace();
    	}
    }
    
    /** binary search of the index; returns the key number found, or -1 */
    public int SearchWord(byte[] inputkeyword,byte[] returnkeyword,boolean bSame){
    	try {
	        // The key count is read again on every call. An empty index returns -1.
	        fsIdx.seek(0);
	        int dwCount = fsIdx.readInt();
	        dwCount = ChangeIntEnding(dwCount);
	
	
	        int dwMin = 0,dwMid = 0;
	        if(dwCount != 0){
	        	
	            int dwMax = dwCount-1;
	            
	            while(dwMin <= dwMax){
	            	
	                // For example, with 10 keys the first probe is (0+9)>>1 = 4.
	                dwMid = (dwMin + dwMax) >> 1;
	                
	                if(!GetKeyByKeyNumber(dwMid,returnkeyword))
	                    return -1;
	                
	                int Result;
	
	                if(bSame)
	                	
	                    Result = CompareKeyCase(returnkeyword,inputkeyword);
	                
	                else
	                	
	                    Result = CompareKeyNoCase(returnkeyword,inputkeyword);
	                
	
	                if(Result == 0){
	                    return dwMid;
	                }
	                else if(Result > 0){
	                	
	                    // The input sorts before key 0, so 0 is returned with key 0 already
	                    // loaded.
	                    if(dwMid == 0)
	                        return 0;
	                    dwMax = dwMid-1;
	                }
	                else{
	                	
	                    // The input sorts after the last key, which is returned as the nearest
	                    // key.
	                    if(dwMid == dwCount-1){
	                        return dwMid;
	                    }
	                    dwMin = dwMid + 1;
	                }
	            }
	            // With no exact match, dwMin is the first key greater than the input. That key is
	            // reloaded so returnkeyword and the list file position match the returned index;
	            // the caller still compares before accepting it.
	            if(dwMin != dwMid){
	            	
	                if(!GetKeyByKeyNumber(dwMin,returnkeyword))
	                    dwMid = -1;
	                else
	                    dwMid = dwMin;
	            }
	        }
	        else
	            dwMid = -1;
	        
	        return dwMid;
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return -1;
    }

    /**
     * Copies key dwKeyNo into keyword with a 0 after it and leaves fsLst just after the key bytes.
     * It returns false when the length does not fit or on an I/O error.
     */
    boolean GetKeyByKeyNumber(int dwKeyNo,byte[] keyword){
    	boolean ret = true;

    	try{
	        // The +2 skips the count word and one more word before the offset table, so key 0 is
	        // read at byte 8.
	        fsIdx.seek((dwKeyNo+2)*4);
	        int listoffset = fsIdx.readInt();
	
	        listoffset = ChangeIntEnding(listoffset);
	
	        fsLst.seek(listoffset);
	        short keywordlength = (short) fsLst.readUnsignedShort();
	        // readUnsignedShort reads big-endian, so the swap gives the little-endian stored
	        // length; raw bytes 05 00 give 5.
	        keywordlength = ChangeShortEnding(keywordlength);
	        // Lengths must leave one byte for the terminator, so a 256-byte buffer allows up to
	        // 255.
	        if(keywordlength < 0 || keywordlength >= keyword.length)
	        	return false;
	        fsLst.read(keyword,0,keywordlength);
	        keyword[keywordlength] = '\0';
    	}catch(IOException ex){
            ret = false;
    		ex.printStackTrace();
    	}
        
        return ret;
    }
    
    // decodes the compressed voice data into outputbuffer; returns the decoded size or -1
    int GetContent_LZM(byte[] inputbuffer, int inputsize, byte[] outputbuffer, int outputbuffersize){
    	
    	// Holds the compressed input as 32-bit words together with a read cursor: currentpos is
    	// the current word and nBits is the number of its unread high bits.
    	class DECODESTATUS{
    		public int[] lpCurChar;
    		public int nBits;
    		public int currentpos;
    		public int intcounter;
    		
    		
    		public DECODESTATUS(int bufsize){
	    		currentpos = 0;
	    		// The size rounds up to whole words; for example 10 bytes need 3 ints, and the
	    		// missing bytes are padded with zeros.
	    		if(bufsize%4 > 0){
	    			intcounter = bufsize/4+1;
	    		} else{
	    			intcounter = bufsize/4;
	    		}
	    		
	    		lpCurChar = new int[intcounter];
	    		nBits = 0;
    		}
    		
    		public void changtointarray(byte[] src){
    			byte[] input = Arrays.copyOf(src, intcounter*4);
    			for(int i=0;i<intcounter;i++){
    				// Packs 4 bytes little-endian: bytes 01 02 03 04 become 0x04030201.
    				lpCurChar[i] = input[(i*4)+3]<<24 & 0xFF000000 | input[(i*4)+2]<<16 & 0x00FF0000 | input[(i*4)+1]<<8 & 0x0000FF00 | input[(i*4)] & 0x000000FF;
    			}
    		}
    		
    		public short getCode(int nCurBits){
               	// Takes the next nCurBits bits, highest first. When the current word has too few
               	// left, its remaining bits form the high part and the top bits of the next word
               	// fill in the rest.
               	short wCode = (short) (( lpCurChar[currentpos] << (32 - nBits) >> (32 - nCurBits)) &(~((-1)<<nCurBits)));
            	if(nBits > nCurBits){
            		nBits -= nCurBits;
            	}
            	else if(nBits == nCurBits){
            		currentpos++;
            		nBits = 32;
            	}
            	else{
            		currentpos++;
            		nBits = 32 - (nCurBits - nBits);
            		wCode |= (lpCurChar[currentpos] >>> nBits);
            	}
            	
            	return wCode;
            }
    	}
    	
    	
    	DECODESTATUS DecodeStatus = new DECODESTATUS(inputsize); 
    	
    	int curoutputpos = 0;

    	class EXPANDTABLEITEM{
    		public short wCount = 0;
    		public int currentpoint = 0;
    		public byte[] lpStartPos; 
    	};
    	
    	// LZW-style dictionary. Codes below 256 are literal bytes, and entries from 259 up to 4095
    	// record a start position and a length within the output already produced rather than a
    	// copy of the bytes.
    	EXPANDTABLEITEM[] pTable = new EXPANDTABLEITEM[4096];
    	
    	short wNextCode;

        int nCurBits;
        // Codes start 9 bits wide, and the first dictionary code is 259.
        nCurBits = 9;
        wNextCode = 259;
        
        short wCode = 0;
        byte[] 	 lpCurOutput = outputbuffer;
        byte[] lpOldPos = lpCurOutput;
        int oldpospos = curoutputpos;
        
      	DecodeStatus.changtointarray(inputbuffer);
    
        // The first code is the top 9 bits of word 0, leaving 23 unread bits there.
        DecodeStatus.nBits = 23;
        wCode = (short) (DecodeStatus.lpCurChar[DecodeStatus.currentpos]>> 23 & 511);
        lpCurOutput[curoutputpos] = (byte) wCode;
        curoutputpos++;

        if(wCode == 256)
            return -1;

        

        while(true)
        {
        	int tempwCode;
        	// The same three cases as getCode, inlined. The last case masks the low part because
        	// >> keeps the sign.
        	if(DecodeStatus.nBits > nCurBits){
        		tempwCode = DecodeStatus.lpCurChar[DecodeStatus.currentpos] << (32 - DecodeStatus.nBits);
        		tempwCode = (tempwCode >> (32 - nCurBits));
        		tempwCode = tempwCode &(~((-1)<<nCurBits));
        		wCode = (short)tempwCode;
        		DecodeStatus.nBits -= nCurBits;
        	}
        	else if(DecodeStatus.nBits == nCurBits){
        		tempwCode = DecodeStatus.lpCurChar[DecodeStatus.currentpos] << (32 - nCurBits);
        		tempwCode = (tempwCode >> (32 - nCurBits));
        		tempwCode = tempwCode &(~((-1)<<nCurBits));
        		wCode = (short)tempwCode;
        		DecodeStatus.currentpos++;
        		DecodeStatus.nBits = 32;
        	}
        	else{
        		tempwCode = DecodeStatus.lpCurChar[DecodeStatus.currentpos] << (32 - DecodeStatus.nBits);
        		tempwCode = (tempwCode >> (32 - nCurBits));
        		tempwCode = tempwCode &(~((-1)<<nCurBits));
        		wCode = (short)tempwCode;
        		DecodeStatus.currentpos++;
        		DecodeStatus.nBits = 32 - (nCurBits - DecodeStatus.nBits);
        		tempwCode = (DecodeStatus.lpCurChar[DecodeStatus.currentpos] >> DecodeStatus.nBits);
        		tempwCode = tempwCode &(~((-1)<<(32 - DecodeStatus.nBits)));
        		wCode |= tempwCode;
        	}
        
	        // Code 256 ends the stream. A 0 is written after the data, and the decoded length is
	        // returned.
	        if(wCode==256)
	        {
	            lpCurOutput[curoutputpos] = 0;
	            return curoutputpos;
	        }
	        else if(wCode==258)
	        {
	        	// Code 258 empties the dictionary, returns to 9-bit codes and reads the next code
	        	// as a literal.
	        	wNextCode = 259;
	            nCurBits = 9;
	            lpOldPos = lpCurOutput;
	            oldpospos = curoutputpos;
	            wCode = DecodeStatus.getCode(nCurBits);
	            if(wCode==256)
	            {
	                
	                lpCurOutput[curoutputpos] = 0;
	                return curoutputpos;
	            }
	            else
	            {
	                if(curoutputpos+1 >= outputbuffersize)
	                    return -1;
	                lpCurOutput[curoutputpos] = (byte) wCode;
	                curoutputpos++;
	            }
	        }
	        else if(wCode==257)
	        {
	            // Code 257 widens every later code by one bit.
	            ++nCurBits;
	        }
	        else
	        {
	            // The new entry covers the previous string plus one more byte, the first byte of
	            // the current one. Once 4095 is used, wNextCode moves to 4097 and the dictionary
	            // stops growing.
	            if(wNextCode <= 4095)
	            {
	                pTable[wNextCode] = new EXPANDTABLEITEM();
	                pTable[wNextCode].currentpoint = oldpospos;
	                pTable[wNextCode].wCount = (short) (curoutputpos - oldpospos + 1);
	                pTable[wNextCode].lpStartPos = new byte[pTable[wNextCode].wCount];
	                pTable[wNextCode].lpStartPos = lpOldPos;
	                ++wNextCode;
	            }
	            else if(wNextCode == 4096)
	                ++wNextCode;
	            // The code was just defined, so its bytes are the previous string followed by that
	            // string's own first byte, which is copied after it.
	            if(wCode == wNextCode-1)
	            {
	                short wCount = (short) (curoutputpos - oldpospos);
	                if(curoutputpos + wCount + 1 >= outputbuffersize)
	                    return -1;
	                for(int cpcount = 0; cpcount < wCount; ++cpcount)
	                    lpCurOutput[curoutputpos+cpcount] = lpOldPos[oldpospos+cpcount];
	                lpOldPos = lpCurOutput;
	                oldpospos = curoutputpos;
	                curoutputpos += wCount;
	                lpCurOutput[curoutputpos] = lpOldPos[oldpospos];
	                ++curoutputpos;
	            }
	            else
	            {
	                // A literal byte; it also becomes the previous string for the next entry.
	                if(wCode < 256)
	                {
	                    lpOldPos = lpCurOutput;
	                    oldpospos = curoutputpos;
	                    if(curoutputpos+1 >= outputbuffersize)
	                        return -1;
	                    lpCurOutput[curoutputpos] = (byte) wCode;
	                    ++curoutputpos;
	                }
	                else
	                {
	                    // Copies an entry's bytes from earlier output. A code above the last
	                    // defined entry leaves pTable empty at that index.
	                    lpOldPos = lpCurOutput;
	                    oldpospos = curoutputpos;
	                    short wCount = pTable[wCode].wCount;
	                    if(curoutputpos + wCount >= outputbuffersize)
	                        return -1;
	                    for(int cpcount = 0; cpcount < wCount; ++cpcount)
	                        lpCurOutput[curoutputpos+cpcount] = pTable[wCode].lpStartPos[pTable[wCode].currentpoint+cpcount];
	                    curoutputpos += wCount;
	                }
	            }
	        }   
        }
    }
    
    /**
     * Reverses byte order: 0x01020304 becomes 0x04030201.
     */
    int ChangeIntEnding(int changevalue)
    {
        int temp=changevalue;
        temp=((temp<<24)&0xff000000)|((temp<<8)&0x00ff0000)|((temp>>8)&0x0000ff00)|((temp>>24)&0x000000ff);
        return temp;
    }

    /**
     * Swaps the two bytes: 0x0102 becomes 0x0201.
     */
    short  ChangeShortEnding(short changevalue)
    {
        short temp=changevalue;
        temp=(short) ((temp<<8)&0xff00|((temp>>8)&0x00ff));
        return temp;
    }
    
    /**
     * Compares zero-terminated keys byte by byte, ignoring ASCII case, and returns -1, 0 or 1.
     * When one key is a prefix of the other, the shorter one sorts first, so "ab" before "abc"
     * gives -1.
     */
    int CompareKeyNoCase(byte[] front,byte[] end){
    	
    	int rtn = 0;
        int flen = getlength(front);
        int elen = getlength(end);
        
        int len;
        if(flen > elen){
        	len = elen;
        }
        else{
        	len = flen;
        }
        
        for(int index = 0;index < len;index++){
        	
            int cmp = tolower(front[index]) - tolower(end[index]);
            
            if(cmp != 0)
            {
            	
                if(cmp > 0)
                {
                    rtn = 1;
                }
                else
                {
                    rtn = -1;
                }
                return rtn;
            }
        }
        
        if(flen > len)
        {
            rtn = 1;
        }
        else if(elen > len)
        {
            rtn = -1;
        }
        else
        {
            rtn = 0;
        }
        
        return rtn;
    }
    
    
    /**
     * Like CompareKeyNoCase but exact. Bytes compare as signed values, so bytes above 0x7f sort
     * before ASCII.
     */
    int CompareKeyCase(byte[] front,byte[] end){
    	
    	int rtn = 0;
        int flen = getlength(front);
        int elen = getlength(end);
        
        int len;
        if(flen > elen){
        	len = elen;
        }
        else{
        	len = flen;
        }
        for(int index = 0;index < len;index++){
        	
        	if(front[index] != end[index]){
        		
        		if(front[index] > end[index])
                {
                    rtn = 1;
                }
                else
                {
                    rtn = -1;
                }
        		return rtn;
        	}

        }
        
        if(flen > len)
        {
            rtn = 1;
        }
        else if(elen > len)
        {
            rtn = -1;
        }
        else
        {
            rtn = 0;
        }
        
        return rtn;
    }
    
    /**
     * Lowers only A to Z; every other byte is returned unchanged.
     */
    byte tolower(byte  alphabet)
    {
        if     (alphabet >= 'A'  &&   alphabet <= 'Z')
            return  ((byte)(alphabet + 32)) ;
        else
            return  alphabet ;
    }
    
    /**
     * Counts bytes before the first 0. An array with no 0 in it raises
     * ArrayIndexOutOfBoundsException.
     */
    int getlength(byte[] word)
    {
        int rtn = 0;
        for( ; word[rtn] != 0; rtn++)
            ;
        return rtn;
    }

}
