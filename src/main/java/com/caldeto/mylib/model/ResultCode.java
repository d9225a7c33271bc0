/*
 * Holds a server reply's status and remark plus up to two extra values, and builds one from
 * response text through three parseJson overloads that differ only in how many extra keys they
 * copy into resultValue1 and resultValue2. Failures are logged under the "spb" tag rather than
 * thrown.
 */
package com.caldeto.mylib.model;

import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.utils.CommUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 返回结果通用实体
 */
public class ResultCode implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String status;
	private String remark;
	//扩展属性
	private String resultValue1;
	
	private String resultValue2;
	
	public ResultCode() {
		
	}
	
	/**
	 * Returns null for empty content or when the text can't be cut down to braces or parsed.
	 */
	public static ResultCode parseJson(String content) {
		ResultCode result = null;
		if(StringUtils.isEmpty(content)){
			return result;
		}
		try{
			// Keeps everything from the first '{' to the last '}', so wrapper text is dropped,
			// e.g. "ok:{...}\n" becomes "{...}"; with no brace indexOf gives -1 and substring
			// throws into the catch.
			content = content.substring(content.indexOf("{"), content.lastIndexOf("}")+1);
			JSONObject resultJson = new JSONObject(content);
			if(resultJson != null){
				result = new ResultCode();
				// getString throws when status or remark is absent, but result already exists by
				// then, so the caller gets a ResultCode with null fields instead of null.
				String statusTemp = resultJson.getString("status");
				String remarkTemp = resultJson.getString("remark");
				result.setStatus(statusTemp);
				result.setRemark(remarkTemp);	
			}		
		}catch(Exception e){
			CommUtils.log("spb", e);	
			CommUtils.log("spb", content);	
		}
		
		return result;
	}
	

	public static ResultCode parseJson(String content,String key) {
		ResultCode result = null;
		if(StringUtils.isEmpty(content)){
			return result;
		}
		try{
			content = content.substring(content.indexOf("{"), content.lastIndexOf("}")+1);
			JSONObject resultJson = new JSONObject(content);
			if(resultJson != null){
				result = new ResultCode();
				String statusTemp = resultJson.getString("status");
				String remarkTemp = resultJson.getString("remark");
				result.setStatus(statusTemp);
				result.setRemark(remarkTemp);	
				// An empty key skips the extra value; an absent key throws after status and remark
				// are set, leaving resultValue1 null.
				if(!StringUtils.isEmpty(key))
					result.setResultValue1(resultJson.getString(key));
			}		
		}catch(Exception e){
			CommUtils.log("spb", e);	
			CommUtils.log("spb", content);	
		}
		
		return result;
	}
	
	public static ResultCode parseJson(String content,String key1,String key2) {
		ResultCode result = null;
		if(StringUtils.isEmpty(content)){
			return result;
		}
		try{
			content = content.substring(content.indexOf("{"), content.lastIndexOf("}")+1);
			JSONObject resultJson = new JSONObject(content);
			if(resultJson != null){
				result = new ResultCode();
				String statusTemp = resultJson.getString("status");
				String remarkTemp = resultJson.getString("remark");
				result.setStatus(statusTemp);
				result.setRemark(remarkTemp);	
				if(!StringUtils.isEmpty(key1))
					result.setResultValue1(resultJson.getString(key1));
				// An empty key2 only skips resultValue2; an absent key1 throws before this point,
				// so resultValue2 stays null too.
				if(!StringUtils.isEmpty(key2))
					result.setResultValue2(resultJson.getString(key2));
			}		
		}catch(Exception e){
			CommUtils.log("spb", e);	
			CommUtils.log("spb", content);	
		}
		
		return result;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getResultValue1() {
		return resultValue1;
	}

	public void setResultValue1(String resultValue1) {
		this.resultValue1 = resultValue1;
	}

	public String getResultValue2() {
		return resultValue2;
	}

	public void setResultValue2(String resultValue2) {
		this.resultValue2 = resultValue2;
	}

	@Override
	public String toString() {
		return "ResponseResult [status=" + status + ", remark=" + remark + "]";
	}
	
	
}
