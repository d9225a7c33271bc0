package com.caldeto.mobile.app.business.location;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.CustomMessage;
import com.caldeto.mylib.common.EntityConversionJSON;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.PersonPosition;
import com.caldeto.mylib.model.XMLParam;
import com.caldeto.mylib.model.XmlUtils;
import com.caldeto.mylib.utils.http.MySyncHttpClient;
import com.caldeto.mylib.utils.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 地图操作类
 */
public class MapBusiness {

	private static final String TAG = "[MapBusiness]";
	
	/** 上传坐标 */
	public static boolean uploadCoord()
	{
		boolean uploaded = false;
		
		try{
			List<PersonPosition> listPp = queryPersonPositions();
			
			if (listPp != null)
			{
				if(listPp.size()>0)
				{
					XMLParam rp = XmlUtils.getXMLparam();
					
					StringBuilder sb=new StringBuilder("[");
					StringBuilder sbJson= new StringBuilder();
					for (PersonPosition e :listPp) {
						 
						// 将位置对象转换为JSON对象
						JSONObject json=new JSONObject();
						EntityConversionJSON.entityToJSON(e,json);
						
						sbJson.append(json).append(",");
					}
					
					sb.append(sbJson.substring(0, sbJson.length()-1)).append("]");
					rp.setContent(sb.toString());
					
					String xmlStr = XmlUtils.convertToXml(rp);
					RequestParams rps = new RequestParams();
					rps.put("content", xmlStr);
					rps.put("pointId", LibUtils.getIMEI());	
					MySyncHttpClient shc = new MySyncHttpClient();
					shc.post(SystemParams.URL, rps);
					
					CustomMessage cm=shc.getCustomMessage();
					switch (cm.getCode()) {
					case 1:
						// 更新上传标志
						for (PersonPosition pp : listPp) {
							pp.setItemp(1);
							updatePersonPosition(pp);
						}
						uploaded = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    	return uploaded;
	}
    
	/** 
	 * 查询需要上传的实体
	 * 
	 * @return 实体列表
	 */
    public static List<PersonPosition> queryPersonPositions()
    {
        return LibUtils.getSQLiteDatabase().query(PersonPosition.class, true, "iTemp=0", null, null, null, null);
    }
	
    /**
     * 删除已成功上传的实体
     * 
     * @param pp 实体
     */
    public static void deletePersonPosition(PersonPosition pp)
    {
    	LibUtils.getSQLiteDatabase().delete(pp);
    }
  
    /**
     * 保存处理后的实体
     * 
     * @param pp 实体
     */
    public static void updatePersonPosition(PersonPosition pp)
    {
    	LibUtils.getSQLiteDatabase().update(pp);
    }
    
}
