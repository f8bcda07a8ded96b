/*
 * Exposes a native text-to-speech engine to Java: the class loads its JNI library once and
 * declares native calls for setup, teardown, speaking text and reading or writing numbered
 * parameters. Every native call returns a short status where 0 (ivTTS_ERR_OK) means success.
 * getParam and getVersion hand their text result back through a caller-supplied String array
 * rather than the return value. The int fields supply the IDs and values passed to setParam and
 * getParam, plus the error codes to compare results against.
 */
package com.evmelin.dreye;

import com.evmelin.dreye.tts.DictTTSInterface;

/**
 * All constants are instance fields, not static ones, so callers read them through a DreTTS
 * object.
 */
public class DreTTS {
	static {
		// Runs once when the class is first initialised. System.load needs an absolute path, and
		// if the file cannot be loaded the error aborts class initialisation, so later uses of
		// DreTTS fail as well.
		System.load(DictTTSInterface.SO_Path + "/" + "libDreTTS_jni.so");
	}
	
	/**
	 * TTS 初始化
	 * @param resDirs		资源路径
	 * @param initParams	初始化参数
	 * @return TTS错误码，其中： 0 : ivTTS_ERR_OK 成功， 否则为失败
	 */
	public native short initTTS(String resDirs, String initParams);
		
	/**
	 * 销毁TTS
	 * @return TTS错误码，其中： 0 : ivTTS_ERR_OK 成功， 否则为失败
	 */
	public native short destroy();
	
	/**
	 * 合成朗读文本
	 * @param text	朗读文本
	 * @return TTS错误码，其中： 0 : ivTTS_ERR_OK 成功， 否则为失败
	 */
	public native short synthText(String text);
	
	/**
	 * 设置TTS运行参数
	 * @param paramID	参数
	 * @param paramVal	参数值
	 * @return TTS错误码，其中： 0 : ivTTS_ERR_OK 成功， 否则为失败
	 */
	public native short setParam(int paramID, int paramVal);
	
	/**
	 * 获取TTS运行参数
	 * @param paramID	参数
	 * @param paramVal	存储参数值
	 * @return TTS错误码，其中： 0 : ivTTS_ERR_OK 成功， 否则为失败
	 */
	public native short getParam(int paramID, String paramVal[]);
	
	/**
	 * 获取TTS版本号
	 * @param paramVal	存储参数值
	 * @return TTS错误码，其中： 0 : ivTTS_ERR_OK 成功， 否则为失败
	 */
	public native short getVersion(String paramVal[]);
				
	//////////////////////////////////////////////////////////////////////////////
	//  T T S   C O N S T A N T S                                                //
	//////////////////////////////////////////////////////////////////////////////
	
	// TTS error codes
	public final int ivTTS_ERR_OK							= 0x0000;			// TTS 正常
	/**
	 * The natives return short, so compare (result & 0xFFFF) with these ints: a returned 0xFFFF
	 * arrives as -1, which does not equal 65535 after widening to int.
	 */
	public final int ivTTS_ERR_FAILED						= 0xFFFF;			// TTS 错误
	
	/**
	 * These status codes sit below ivTTS_ERR_BASE, so the bit test (result & 0x8000) != 0
	 * separates them from the hard errors.
	 */
	public final int ivTTS_ERR_END_OF_INPUT					= 0x0001;			// 输入文字已结束
	public final int ivTTS_ERR_EXIT							= 0x0002;
	
	/**
	 * Hard errors are this base plus an offset; e.g. ivTTS_ERR_RESOURCE is 0x8000 + 8 = 0x8008,
	 * which a short result carries as -32760.
	 */
	public final int ivTTS_ERR_BASE							= 0x8000;
	public final int ivTTS_ERR_UNIMPEMENTED					= ivTTS_ERR_BASE + 0;				// TTS 未实现
	public final int ivTTS_ERR_UNSUPPORTED					= ivTTS_ERR_BASE + 1;				// TTS不支持，或不支持该选项
	public final int ivTTS_ERR_INVALID_HANDLE				= ivTTS_ERR_BASE + 2;				// TTS无效句柄
	public final int ivTTS_ERR_INVALID_PARAMETER			= ivTTS_ERR_BASE + 3;				// TTS无效参数
	public final int ivTTS_ERR_INSUFFICIENT_HEAP			= ivTTS_ERR_BASE + 4;				// TTS堆空间不够
	public final int ivTTS_ERR_STATE_REFUSE					= ivTTS_ERR_BASE + 5;				// TTS状态拒绝
	public final int ivTTS_ERR_INVALID_PARAM_ID				= ivTTS_ERR_BASE + 6;				// TTS无效参数ID
	public final int ivTTS_ERR_INVALID_PARAM_VALUE			= ivTTS_ERR_BASE + 7;				// TTS无效参数值
	public final int ivTTS_ERR_RESOURCE						= ivTTS_ERR_BASE + 8;				// TTS 资源问题
	
	// TTS setParam/getParam parameter IDs
	public final int ivTTS_PARAM_PARAMCH_CALLBACK			= 0x0000;				
	/**
	 * Parameter IDs are grouped by their high byte: 0x01 text interpretation, 0x02 input and
	 * progress, 0x03 reading rules, 0x04 output, 0x05 voice, 0x06 effects, 0x07 navigation.
	 */
	public final int ivTTS_PARAM_LANGUAGE					= 0x0100;		// int: 语言 ID, 如: ivTTS_LANGUAGE_CHINESE
	public final int ivTTS_PARAM_INPUT_CODEPAGE				= 0x0101;		// int: 输入文字编码, 如: ivTTS_CODEPAGE_GBK 
	public final int ivTTS_PARAM_TEXT_MARK					= 0x0102;		// int: 标记语言处理, 如: ivTTS_TEXTMARK_NONE
	public final int ivTTS_PARAM_USE_PROMPTS				= 0x0104;		// int: 是否使用提示音
	public final int ivTTS_PARAM_RECOGNIZE_PHONEME			= 0x0105;		// int: 是否识别音标文本

	/**
	 * Pairs with ivTTS_INPUT_FIXED_BUFFER (0) or ivTTS_INPUT_CALLBACK (1).
	 */
	public final int ivTTS_PARAM_INPUT_MODE					= 0x0200;		// int: 输入模式, 如: ivTTS_INPUT_FIXED_BUFFER
	public final int ivTTS_PARAM_INPUT_TEXT_BUFFER			= 0x0201;		// 朗读缓冲区
	public final int ivTTS_PARAM_INPUT_TEXT_SIZE			= 0x0202;		// 朗读缓冲区大小
	public final int ivTTS_PARAM_INPUT_CALLBACK				= 0x0203;		// 输入回调函数
	public final int ivTTS_PARAM_PROGRESS_BEGIN				= 0x0204;		// 当前朗读文字的开始位置
	public final int ivTTS_PARAM_PROGRESS_LENGTH			= 0x0205;		// 当前朗读文字的大小
	public final int ivTTS_PARAM_PROGRESS_CALLBACK			= 0x0206;		// 朗读进度回调函数

	public final int ivTTS_PARAM_READ_AS_NAME				= 0x0301;		// 按姓名朗读
	/**
	 * Takes one of the ivTTS_READDIGIT_* values, 0 to 2.
	 */
	public final int ivTTS_PARAM_READ_DIGIT					= 0x0302;		// int: 数字朗读, 如: ivTTS_READDIGIT_AUTO
	public final int ivTTS_PARAM_CHINESE_NUMBER_1			= 0x0303;		// int: 汉字数字“一“是否读"幺", 如: ivTTS_CHNUM1_READ_YAO
	public final int ivTTS_PARAM_MANUAL_PROSODY				= 0x0304;		// int: 是否识别韵律控制参数
	public final int ivTTS_PARAM_ENGLISH_NUMBER_0			= 0x0305;		// int: 英文数字“0“是否读"zero", 如: ivTTS_ENNUM0_READ_ZERO
	
	public final int ivTTS_PARAM_OUTPUT_CALLBACK			= 0x0401;		// 输出回调函数

	public final int ivTTS_PARAM_ROLE						= 0x0500;		// int: 发音人 ID, 如: ivTTS_ROLE_YUFENG
	public final int ivTTS_PARAM_SPEAK_STYLE				= 0x0501;		// int: 说话风格, 如: ivTTS_STYLE_PLAIN
	/**
	 * Speed, pitch and volume each span the full signed 16-bit range -32768 to 32767, with 0 as
	 * the normal midpoint, so any int outside that span lies beyond the documented range.
	 */
	public final int ivTTS_PARAM_VOICE_SPEED				= 0x0502;		// int: 语速, 范围在[ivTTS_SPEED_MIN, ivTTS_SPEED_MAX], 如: ivTTS_SPEED_NORMAL
	public final int ivTTS_PARAM_VOICE_PITCH				= 0x0503;		// int: 音调, 范围在[ivTTS_PITCH_MIN, ivTTS_PITCH_MAX], 如: ivTTS_PITCH_NORMAL
	public final int ivTTS_PARAM_VOLUME						= 0x0504;		// int: 音量, 范围在[ivTTS_VOLUME_MIN, ivTTS_VOLUME_MAX], 如: ivTTS_VOLUME_NORMAL

	public final int ivTTS_PARAM_VEMODE						= 0x0600;		// int: 后期音效效果, 如: ivTTS_VEMODE_NONE
	public final int ivTTS_PARAM_NAVIGATION_MODE			= 0x0701;		// int: 导航模式, 如: ivTTS_USE_NAVIGATION

	// TTS language IDs
	public final int ivTTS_LANGUAGE_CHINESE					= 0x0001;		// 中文
	public final int ivTTS_LANGUAGE_ENGLISH					= 0x0002;		// 英文
	
	// Coding pages
	public final int ivTTS_CODEPAGE_ASCII					= 437;			// ASCII编码
	public final int ivTTS_CODEPAGE_GBK						= 936;			// GBK编码
	public final int ivTTS_CODEPAGE_BIG5					= 950;			// BIG5编码
	public final int ivTTS_CODEPAGE_UTF16LE					= 1200;			// UTF16LE编码
	public final int ivTTS_CODEPAGE_UTF16BE					= 1201;			// UTF16BE编码
	public final int ivTTS_CODEPAGE_UTF8					= 65001;		// UTF8编码

	/**
	 * Aliases share one numeric value: GB2312 and GB18030 both send 936, and UNICODE resolves
	 * through UTF16 to 1200 (little-endian), so the engine cannot tell them apart.
	 */
	public final int ivTTS_CODEPAGE_GB2312					= ivTTS_CODEPAGE_GBK;
	public final int ivTTS_CODEPAGE_GB18030					= ivTTS_CODEPAGE_GBK;			
	public final int ivTTS_CODEPAGE_UTF16					= ivTTS_CODEPAGE_UTF16LE;		// UTF16编码
	public final int ivTTS_CODEPAGE_UNICODE					= ivTTS_CODEPAGE_UTF16;			// UNICODE编码

	/**
	 * Listed with the code pages, for use as an ivTTS_PARAM_INPUT_CODEPAGE value.
	 */
	public final int ivTTS_CODEPAGE_PHONETIC_PLAIN			= 23456;		// 音标文本编码
	
	// Text marks processing modes
	public final int ivTTS_TEXTMARK_NONE					= 0;			// 无
	public final int ivTTS_TEXTMARK_SIMPLE_TAGS				= 1;			// Simple tags and punctuation
	
	// Input modes
	public final int ivTTS_INPUT_FIXED_BUFFER				= 0;			// 固定缓冲区输入方式
	public final int ivTTS_INPUT_CALLBACK					= 1;			// 回调函数输入方式
			
	// How to read digits
	public final int ivTTS_READDIGIT_AUTO					= 0;			// 自动
	public final int ivTTS_READDIGIT_AS_NUMBER				= 1;			// 以数字读
	public final int ivTTS_READDIGIT_AS_VALUE				= 2;			// 以值读
	
	// How to read chinese number 1
	public final int ivTTS_CHNUM1_READ_YAO					= 0;			// 读"幺"
	public final int ivTTS_CHNUM1_READ_YI					= 1;			// 读"一"
	
	// How to read english number 0
	public final int ivTTS_ENNUM0_READ_ZERO					= 0;			// 读"zero"
	public final int ivTTS_ENNUM0_READ_O					= 1;			// 读"o"
	
	// Voice roles
	public final int ivTTS_ROLE_TIANCHANG					= 0x0001;
	public final int ivTTS_ROLE_WENJING						= 0x0002;
	public final int ivTTS_ROLE_XIAOYAN						= 0x0003;
	public final int ivTTS_ROLE_YANPING						= ivTTS_ROLE_XIAOYAN;	
	public final int ivTTS_ROLE_XIAOFENG					= 0x0004;
	public final int ivTTS_ROLE_YUFENG						= ivTTS_ROLE_XIAOFENG;	
	public final int ivTTS_ROLE_SHERRI						= 0x0005;
	public final int ivTTS_ROLE_XIAOJIN						= 0x0006;
	public final int ivTTS_ROLE_NANNAN						= 0x0007;
	public final int ivTTS_ROLE_JINGER						= 0x0008;
	public final int ivTTS_ROLE_JIAJIA						= 0x0009;
	public final int ivTTS_ROLE_YUER						= 0x000A;
	public final int ivTTS_ROLE_XIAOQIAN					= 0x000B;
	public final int ivTTS_ROLE_LAOMA						= 0x000C;
	public final int ivTTS_ROLE_BUSH						= 0x000D;
	public final int ivTTS_ROLE_XIAORONG					= 0x000E;
	public final int ivTTS_ROLE_XIAOMEI					    = 0x000F;
	public final int ivTTS_ROLE_ANNI						= 0x0010;
	public final int ivTTS_ROLE_JOHN						= 0x0011;
	public final int ivTTS_ROLE_ANITA						= 0x0012;
	public final int ivTTS_ROLE_TERRY						= 0x0013;
	public final int ivTTS_ROLE_CATHERINE					= 0x0014;
	public final int ivTTS_ROLE_TERRYW						= 0x0015;
	public final int ivTTS_ROLE_XIAOLIN					    = 0x0016;
	public final int ivTTS_ROLE_JIUXU						= 0x0033;
	public final int ivTTS_ROLE_DUOXU						= 0x0034;
	public final int ivTTS_ROLE_XIAOPING					= 0x0035;
	public final int ivTTS_ROLE_DONALDDUCK                  = 0x0036;
	public final int ivTTS_ROLE_BABYXU						= 0x0037;
	
	/**
	 * 0x63 is 99, set apart from the built-in role IDs.
	 */
	public final int ivTTS_ROLE_USER						= 0x0063;		// 用户自定义音色
	
	// Speaking styles
	public final int ivTTS_STYLE_PLAIN						= 0x0000;		// 无风格
	public final int ivTTS_STYLE_NORMAL						= 0x0001;		// 默认风格
	
	// Speech speed values
	public final int ivTTS_SPEED_MIN						= -32768;		// 最慢 
	public final int ivTTS_SPEED_NORMAL						= 0;			// 普通 
	public final int ivTTS_SPEED_MAX						= 32767;		// 最快
	
	// Spoken pitch values
	public final int ivTTS_PITCH_MIN						= -32768;		// 最低音调
	public final int ivTTS_PITCH_NORMAL						= 0;			// 普通音调
	public final int ivTTS_PITCH_MAX						= 32767;		// 最高音调
	
	// Spoken volume values
	public final int ivTTS_VOLUME_MIN						= -32768;		// 最小音量 
	public final int ivTTS_VOLUME_NORMAL					= 0;			// 默认音量 
	public final int ivTTS_VOLUME_MAX						= 32767;		// 最大音量
	
	// Post processing modes
	public final int ivTTS_VEMODE_NONE						= 0X0000;
	public final int ivTTS_VEMODE_WANDER					= 0X0001;
	public final int ivTTS_VEMODE_ECHO						= 0X0002;
	public final int ivTTS_VEMODE_ROBERT					= 0X0003;
	public final int ivTTS_VEMODE_CHROUS					= 0X0004;
	public final int ivTTS_VEMODE_UNDERWATER				= 0X0005;
	public final int ivTTS_VEMODE_REVERB					= 0X0006;
	public final int ivTTS_VEMODE_ECCENTRIC					= 0X0007;
	
	/**
	 * Values for ivTTS_PARAM_NAVIGATION_MODE: 1 turns the mode on and 0 turns it off, the reverse
	 * of their declaration order.
	 */
	public final int ivTTS_USE_NAVIGATION					= 0X0001;
	public final int ivTTS_UNUSE_NAVIGATION					= 0X0000;
}
