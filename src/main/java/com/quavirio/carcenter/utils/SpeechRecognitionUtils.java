/*
 * Wraps an iFlytek SpeechRecognizer for dictation with one fixed setup. The constructor creates
 * the recognizer, optionally reports record and storage permissions that are not yet granted
 * through a callback, then applies the parameters. startListenter clears stored fragments and
 * starts a session. Each onResult parses a JSON fragment into text, stores it under the fragment's
 * "sn" value in arrival order, rebuilds the full text into txt and passes it to the registered
 * SpeechRecognitionUtilsCall. stopListenter returns whatever txt holds at that moment, and
 * onDestroy cancels and destroys the recognizer.
 */
package com.quavirio.carcenter.utils;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quavirio.xframe.utils.PermissionUtils;
import com.youth.xframe.utils.log.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@NBSInstrumented
public class SpeechRecognitionUtils {

	private Context mContext;
	
	//语音配置对象
	private final SpeechRecognizer mIat;
	private String mEngineType = "cloud";
	
	private PermissionUtils.CheckPermissionCall mCall;
	
	/**
	 * Passes no permission callback, so the permission check in the other constructor is skipped.
	 */
	public SpeechRecognitionUtils(Context context){
		this(context, null);
	}

	public SpeechRecognitionUtils(Context context,PermissionUtils.CheckPermissionCall call){
		mContext = context;
        // Field initializers run before the constructor body, so mInitListener is already set here
        // even though it is declared further down.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mCall = call;
		
		if(mCall != null){
			// Holds only the permissions that are still missing; with all granted it stays empty.
			final ArrayList<String> call_ = new ArrayList<String>();
			if(!PermissionUtils.checkPermission(mContext, Manifest.permission.RECORD_AUDIO)){
				call_.add(Manifest.permission.RECORD_AUDIO);
			}
			if(!PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				call_.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if(!PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)){
				call_.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			// The callback gets the list even when it is empty; asking the user for these
			// permissions is left to the caller.
			mCall.Call(call_);
		}
		// Must follow createRecognizer, since setParam uses mIat without a null check.
		setParam();
	}
	
	
	
	//返回结果
	private SpeechRecognitionUtilsCall mTxtCall;
	public interface SpeechRecognitionUtilsCall{
		void txtCall(String txt);
	}
	
	/*开始录音*/
	public void startListenter(){
		// Resets the per-fragment map so a new session does not append to the old text; txt keeps
		// its old value until the first new result arrives.
		mIatResults.clear();//开始录音时清除原来数据
		if (null != mIat) {
			mIat.startListening(mRecoListener);
		}
	}
	
	/*结束监听*/
	public String stopListenter(){
		if (null != mIat) {
			//停止录音
			mIat.stopListening();
		}
		// Does not wait for a final result; fragments arriving after stopListening still update
		// txt and the text callback.
		return txt;
	}
	
	/*参数设置*/
	public void setParam(){
		// Passing null for "params" clears parameters set earlier, so the calls below start from a
		// clean set.
		mIat.setParameter("params", null);
		//设置听写引擎
		mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		
		// lag is fixed to "mandarin", so the else branch always runs and sets language zh_cn with
		// accent mandarin.
		String lag = "mandarin";
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
			} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", lag);
			}
		
		mIat.setParameter("domain", "iat");
		
		//设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");
		//设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter("vad_eos", "1000");
		//设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt","0");
		// 设置音频保存路径和格式
		mIat.setParameter("audio_format","wav");
		// Saves the recorded audio as WAV under the msc folder of external storage; writing there
		// needs the storage permission checked in the constructor.
		mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}
	
	//取消识别回话
	public void cancal(){
		if (null != mIat) {
			mIat.cancel();
		}
	}

	 //退出时释放连接
 public void onDestroy(){
	if (null != mIat) {
		// The session is cancelled before the recognizer is destroyed.
		mIat.cancel();
		mIat.destroy();
		}
 }
	
	/*初始化监听*/
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// Code 0 means success, so only failed initialisation is logged.
			if (code != 0) {
				XLog.d( "初始化失败，错误码："+code);
			}
			}
		};
	
	/*听写监听器*/
	private RecognizerListener mRecoListener = new RecognizerListener() {
		//听写结果回调，完整的识别内容是多次结果的累加
		@Override
		public void onResult(com.iflytek.cloud.RecognizerResult results, boolean isLast) {
			// Every fragment goes through printResult, whatever isLast is, so txt grows as
			// fragments arrive.
			printResult(results);
			XLog.d( "speechError：onResult->"+txt);
		}
		
		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
		}
		
		@Override
		public void onEndOfSpeech() {
		}
		
		
		@Override
		public void onError(SpeechError speechError) {
			XLog.d("speechError："+speechError.getPlainDescription(true));
		}
		
		@Override
		public void onVolumeChanged(int volume, byte[] arg1) {
			
		}
		
		//扩展用接口
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			
		}
		};
		
	 private void printResult(RecognizerResult results) {
		String text = parseIatResult(results.getResultString());
		
		JSONObject resultJson=null;
		String sn = null;
		try {
		// If parsing fails, sn stays null and the text is stored under the null key, which
		// LinkedHashMap accepts.
		resultJson =NBSJSONObjectInstrumentation.init(results.getResultString());
		sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A repeated sn replaces the earlier text but keeps its original position in the map.
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		// Concatenates all fragments in order, e.g. {"1": "你好", "2": "世界"} gives "你好世界".
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		
		txt =resultBuffer.toString();
		if(mTxtCall != null){
			mTxtCall.txtCall(txt);
		}
	}
	 
	 
	 /**
	  * LinkedHashMap keeps first-insertion order, which sets the order of the joined text.
	  */
	 private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	 public String txt ="";
	 
	 /**
	  * Joins the first candidate word of each entry in "ws"; an error stops the loop and returns
	  * what was built so far, e.g. {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab".
	  */
	 public String parseIatResult(String json) {
			StringBuffer ret = new StringBuffer();
			try {
				JSONTokener tokener = new JSONTokener(json);
				JSONObject joResult = new JSONObject(tokener);

				JSONArray words = joResult.getJSONArray("ws");
				for (int i = 0; i < words.length(); i++) {
					// 听写结果的最外层是一个数组，每一个元素，也就是每一句话是一个JSONObject对象
					JSONArray items = words.getJSONObject(i).getJSONArray("cw");
					// Only the first candidate in "cw" is used; any other candidates are ignored.
					JSONObject obj = items.getJSONObject(0);
					ret.append(obj.getString("w"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret.toString();
		}
	 
	 public void setTxtCall(SpeechRecognitionUtilsCall txtCall){
			 mTxtCall = txtCall;
		 }
	
}
